/*
 * Logs each key event the alert dialog receives and returns true, consuming it, so Back and every
 * other key leave the dialog open.
 */
package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class JsAlertKeyListener implements DialogInterface.OnKeyListener {

	final ChatWebChromeClient chromeClient;
	JsAlertKeyListener(ChatWebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		Log.v("onJsAlert", "keyCode==" + keyCode + "event="+ event);
		return true;
	}
}
