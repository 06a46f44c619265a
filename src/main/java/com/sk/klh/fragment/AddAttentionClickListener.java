package com.sk.klh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sk.klh.activity.AddAttentionActivity;
import com.sk.klh.activity.HomeActivity;

class AddAttentionClickListener
  implements DialogInterface.OnClickListener
{
  final HealthFragment fragment;
  
  AddAttentionClickListener(HealthFragment paramHealthFragment)
  {
    this.fragment = paramHealthFragment;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    HomeActivity localHomeActivity = (HomeActivity)this.fragment.getActivity();
    Intent localIntent = new Intent(localHomeActivity, AddAttentionActivity.class);
    this.fragment.startActivityForResult(localIntent, 123);
    this.fragment.emptyLayout.setVisibility(View.GONE);
  }
}
