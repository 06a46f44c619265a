/*
 * Pull-to-refresh handler for the web view screen. A pull is allowed only when the web view is
 * scrolled to its top, and a refresh reloads the current page.
 */
package com.sk.klh.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新处理器
 * 
 */
class WebViewRefreshHandler implements PtrHandler {

	final WebViewActivity webViewActivity;

	WebViewRefreshHandler(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(
				frame, webViewActivity.webView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		String currentUrl = webViewActivity.webView.getUrl();
		// A page other than the original is reloaded by its URL; a null URL or the original page
		// goes through reloadPage.
		if (currentUrl != null && !currentUrl.equals(webViewActivity.originUrl)) {
			webViewActivity.webView.loadUrl(currentUrl);
		} else {
			webViewActivity.reloadPage();
		}
	}
}
