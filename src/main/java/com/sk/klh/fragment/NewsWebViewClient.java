/*
 * Keeps every link inside the WebView and, once each page finishes loading, calls refreshComplete
 * on the owning NewsFragment's refreshLayout.
 */
package com.sk.klh.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient
  extends WebViewClient
{
  final NewsFragment fragment;
  
  NewsWebViewClient(NewsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.fragment.refreshLayout.refreshComplete();
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return false;
  }
}
