package com.sk.klh.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NewsRefreshHandler
  implements PtrHandler
{
  final NewsFragment fragment;
  
  NewsRefreshHandler(NewsFragment paramNewsFragment)
  {
    this.fragment = paramNewsFragment;
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView1, View paramView2)
  {
    return PtrDefaultHandler.checkContentCanBePulledDown(paramPtrFrameLayout, this.fragment.webView, paramView2);
  }
  
  @Override
  public void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout)
  {
    String url = this.fragment.webView.getUrl();
    if ((url != null) && (!url.equals(this.fragment.homeUrl))) {
      this.fragment.webView.loadUrl(url);
    } else {
      this.fragment.loadHomeUrl();
    }
  }
}
