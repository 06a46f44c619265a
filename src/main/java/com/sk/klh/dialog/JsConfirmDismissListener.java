package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Any cancel of the confirm or prompt dialog also completes the result as cancelled.
 */
class JsConfirmDismissListener implements android.content.DialogInterface.OnCancelListener{

	final ChatWebChromeClient chromeClient;
	private final JsResult result;


	JsConfirmDismissListener(ChatWebChromeClient chromeClient,JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}

}
