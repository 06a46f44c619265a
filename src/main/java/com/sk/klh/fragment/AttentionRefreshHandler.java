/*
 * Pull-to-refresh handler for HealthFragment's attention list. Refresh is always allowed, and each
 * pull resets paging to the first page of ten and queries the list again, with the reply going to
 * the fragment's handler.
 */
package com.sk.klh.fragment;

import android.view.View;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class AttentionRefreshHandler extends PtrDefaultHandler
{
  final HealthFragment fragment;
  
  AttentionRefreshHandler(HealthFragment fragment)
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
    AppUtils.logMessage("ptrFrame :  onrefreshBegin");
    // Paging is reset before the request JSON is built, so every pull asks for page "1" of size
    // "10" rather than a later page.
    this.fragment.pageNum = "1";
    this.fragment.pageSize = "10";
    HealthApi.queryAttention(this.fragment.handler, RequestJson.buildFollowListJson(this.fragment.pageNum, this.fragment.pageSize));
    this.fragment.showLoading();
  }
}
