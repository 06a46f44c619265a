/*
 * Popup menu action in HealthFragment. It dismisses the popup, then either requests the current
 * location of selectedId with the loading dialog shown, or, when built with canLocate false, only
 * shows a long toast refusing the request.
 */
package com.sk.klh.fragment;

import android.view.View;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

class LocateClickListener
  implements View.OnClickListener
{
  private final boolean canLocate;
  final HealthFragment fragment;
  
  LocateClickListener(HealthFragment fragment, boolean canLocate)
  {
    this.fragment = fragment;
    this.canLocate = canLocate;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.fragment.popupWindow != null) && (this.fragment.popupWindow.isShowing())) {
      this.fragment.popupWindow.dismiss();
    }
    // canLocate is fixed at construction, so a change in permission needs a new listener.
    if (this.canLocate)
    {
      HealthApi.queryCurrentLocation(this.fragment.handler, RequestJson.buildDetectionNowJson(this.fragment.selectedId));
      this.fragment.showLoading();
      return;
    }
    AppUtils.showLongToast(this.fragment.getContext(), "~没有权限查看定位!");
  }
}
