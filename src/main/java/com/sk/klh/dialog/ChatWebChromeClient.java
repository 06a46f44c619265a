/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with AlertDialogs carrying the app's
 * title, and passes every other callback to the default WebChromeClient. Their key listeners
 * consume every key event, so Back never closes these dialogs. Confirm and prompt finish their
 * JsResult through the button listeners, and a cancel event completes it as cancelled. Returning
 * true from each of the three tells the WebView the call is handled here, so it shows no dialog of
 * its own.
 */
package com.sk.klh.dialog;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class ChatWebChromeClient extends WebChromeClient{

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("安和家园：").setMessage(message)
				.setPositiveButton("确定", null);
		b.setOnKeyListener(new JsAlertKeyListener(this));
		// Not cancelable, plus a key listener that swallows every key, leaves the OK button as the
		// only way to close the alert.
		b.setCancelable(false);
        b.create().show();
        // The alert's result is confirmed right after show returns, not on the button press, so
        // the page carries on while the dialog is still up.
        result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("安和家园：").setMessage(message)
				.setPositiveButton("确定", new JsConfirmOkListener(this,result))
				.setNeutralButton("取消", new JsConfirmCancelListener(this,result));
		// Besides the two buttons, a cancel event also settles the result, so the page's confirm
		// call is answered on every path that closes the dialog.
		b.setOnCancelListener(new JsConfirmDismissListener(this,result));
		b.setOnKeyListener(new JsConfirmKeyListener(this));
		b.create().show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// 构建一个编辑框并设置初始文本
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("安和家园：").setMessage(message);
		// The EditText goes to JsPromptOkListener, so the text it holds when OK is pressed becomes
		// the prompt's answer.
		final EditText ev = new EditText(view.getContext());
		ev.setSingleLine();
		ev.setText(defaultValue);

		b.setView(ev)
				.setPositiveButton("确定", new JsPromptOkListener(this,result,ev))
				.setNeutralButton("取消", new JsPromptCancelListener(this,result));
		// A tap outside cancels the prompt, and the page gets no answer, as with its cancel button.
		b.setOnCancelListener(new JsConfirmDismissListener(this,result));
		b.setOnKeyListener(new JsPromptKeyListener(this));
		b.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

}
