/*
 * Web view client that ends the pull-to-refresh animation when a page finishes loading and decides
 * which navigations the web view handles itself.
 */
package com.sk.klh.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载网页Client
 * 
 */
class WebViewPageClient extends WebViewClient {

    final WebViewActivity webViewActivity;

    WebViewPageClient(WebViewActivity webViewActivity) {
        super();
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Every finished page load ends the refresh that WebViewRefreshHandler started.
        webViewActivity.refreshLayout.refreshComplete();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean shouldOverride = true;

        // A URL containing "notify.html" returns true and is not loaded. Any other URL containing
        // closeUrl finishes the activity, and everything else returns false and loads in the web
        // view.
        if (!url.contains("notify.html")) {
            if (url.contains(webViewActivity.closeUrl)) {
                webViewActivity.finish();
                shouldOverride = true;
            } else {
                shouldOverride = false;
            }
        }

        return shouldOverride;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
