/*
 * Answers a prompt dialog with the text of its edit box when OK is pressed; that text becomes the
 * return value of the page's prompt call.
 */
package com.sk.klh.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements android.content.DialogInterface.OnClickListener{
	
	final ChatWebChromeClient chromeClient;
	private final JsPromptResult result;
	private final EditText input;

	JsPromptOkListener(ChatWebChromeClient chromeClient, JsPromptResult result, EditText input) {
		this.chromeClient = chromeClient;
		this.result = result;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The box is read at click time, so edits made after the dialog opened are sent, and an
		// empty box gives an empty string, not a cancel.
		result.confirm(input.getText().toString());
	}

}
