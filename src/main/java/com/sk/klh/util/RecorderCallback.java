/*
 * Called when AudioRecorder starts, and given the output file when it stops.
 */
package com.sk.klh.util;

import java.io.File;

public interface RecorderCallback {

	void onStart();
	void onStop(File file);
}
