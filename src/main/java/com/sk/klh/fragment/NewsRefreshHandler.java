/*
 * Pull-to-refresh handler for NewsFragment. A pull is allowed only when the WebView is scrolled to
 * its top. A refresh reloads the current URL, unless it is null or the home URL, in which case the
 * home URL is rebuilt from the current token and loaded.
 */
package com.sk.klh.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NewsRefreshHandler
  implements PtrHandler
{
  final NewsFragment fragment;
  
  NewsRefreshHandler(NewsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.webView, header);
  }
  
  @Override
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    String url = this.fragment.webView.getUrl();
    if ((url != null) && (!url.equals(this.fragment.homeUrl))) {
      this.fragment.webView.loadUrl(url);
    } else {
      this.fragment.loadHomeUrl();
    }
  }
}
