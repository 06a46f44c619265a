/*
 * Chrome client that only keeps a reference to its web view activity and overrides no callbacks.
 */
package com.sk.klh.activity;

import android.webkit.WebChromeClient;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity webViewActivity;

    WebViewChromeClient(WebViewActivity webViewActivity) {
        super();
        this.webViewActivity = webViewActivity;
    }
}
