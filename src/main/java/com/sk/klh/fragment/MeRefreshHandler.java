/*
 * Pull-to-refresh handler for MeFragment. Refresh is always allowed, and each pull fetches mine
 * info again through the fragment's handler with the loading dialog shown; MeMessageHandler later
 * closes the refresh.
 */
package com.sk.klh.fragment;

import android.view.View;

import com.sk.klh.config.HealthApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MeRefreshHandler extends PtrDefaultHandler
{
  final MeFragment fragment;

  MeRefreshHandler(MeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return true;
  }
  
  @Override
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    HealthApi.fetchMineInfo(this.fragment.handler);
    this.fragment.showLoading();
  }
}
