/*
 * Called when AudioPlayer starts playback and when it stops or finishes.
 */
package com.sk.klh.util;

public interface PlayerCallback {
	
	void onStart();
	void onStop();
}
