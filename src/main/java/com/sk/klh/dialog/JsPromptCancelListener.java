/*
 * Completes a prompt dialog's JsPromptResult as cancelled when its cancel button is pressed, so
 * the page's prompt call returns null.
 */
package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements android.content.DialogInterface.OnClickListener{

	final ChatWebChromeClient chromeClient;
	private final JsPromptResult result;

	JsPromptCancelListener(ChatWebChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
