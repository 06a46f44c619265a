/*
 * Ends the pull-to-refresh animation when a page finishes, and decides which tapped links the
 * WebView may follow.
 */
package com.sk.klh.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载网页Client
 * 
 */
class MyWebViewClient extends WebViewClient {

    final MyWebViewActivity myWebViewActivity;

    MyWebViewClient(MyWebViewActivity myWebViewActivity) {
        super();
        this.myWebViewActivity = myWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        myWebViewActivity.refreshLayout.refreshComplete();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // A URL containing "notify.html" returns true, so the WebView stays where it is and
        // nothing else happens; one containing closeUrl closes the activity; any other returns
        // false and loads in place.
        boolean shouldOverride = true;

        if (!url.contains("notify.html")) {
            if (url.contains(myWebViewActivity.closeUrl)) {
                myWebViewActivity.finish();
                shouldOverride = true;
            } else {
                shouldOverride = false;
            }
        }

        return shouldOverride;
    }
}
