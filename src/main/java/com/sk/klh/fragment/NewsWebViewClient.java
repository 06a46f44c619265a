package com.sk.klh.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient
  extends WebViewClient
{
  final NewsFragment fragment;
  
  NewsWebViewClient(NewsFragment paramNewsFragment)
  {
    this.fragment = paramNewsFragment;
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    this.fragment.refreshLayout.refreshComplete();
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    return false;
  }
}
