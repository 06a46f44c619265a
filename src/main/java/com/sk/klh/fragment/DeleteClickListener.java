/*
 * Popup menu action in HealthFragment. It dismisses the popup if it is showing, sends a
 * delete-attention request for selectedId to the fragment's handler, and shows the loading dialog
 * until the reply arrives.
 */
package com.sk.klh.fragment;

import android.view.View;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.RequestJson;

class DeleteClickListener
  implements View.OnClickListener
{
  final HealthFragment fragment;
  
  DeleteClickListener(HealthFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.fragment.popupWindow != null) && (this.fragment.popupWindow.isShowing())) {
      this.fragment.popupWindow.dismiss();
    }
    HealthApi.deleteAttention(this.fragment.handler, RequestJson.buildAttentionAccountJson(this.fragment.selectedId));
    this.fragment.showLoading();
  }
}
