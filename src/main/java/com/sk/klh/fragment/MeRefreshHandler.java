package com.sk.klh.fragment;

import android.view.View;

import com.sk.klh.config.HealthApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MeRefreshHandler extends PtrDefaultHandler
{
  final MeFragment fragment;

  MeRefreshHandler(MeFragment paramMeFragment)
  {
    this.fragment = paramMeFragment;
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView1, View paramView2)
  {
    return true;
  }
  
  @Override
  public void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout)
  {
    HealthApi.fetchMineInfo(this.fragment.handler);
    this.fragment.showLoading();
  }
}
