/*
 * Completes a confirm dialog's JsResult as confirmed when its OK button is pressed, so the page's
 * confirm call returns true.
 */
package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener{
	final ChatWebChromeClient chromeClient;
	private final JsResult result;

	JsConfirmOkListener(ChatWebChromeClient chromeClient,JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
