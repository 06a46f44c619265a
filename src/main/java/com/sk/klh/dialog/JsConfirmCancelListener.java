/*
 * Completes a confirm dialog's JsResult as cancelled when its cancel button is pressed, so the
 * page's confirm call returns false.
 */
package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener{
	final ChatWebChromeClient chromeClient;
	private final JsResult result;

	JsConfirmCancelListener(ChatWebChromeClient chromeClient,JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
