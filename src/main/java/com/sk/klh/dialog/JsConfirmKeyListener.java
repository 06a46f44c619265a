package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Logs each key event the confirm dialog receives and returns true, consuming it, so Back and
 * every other key leave the dialog open.
 */
class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
	final ChatWebChromeClient chromeClient;
	JsConfirmKeyListener(ChatWebChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
		return true;
	}
}
