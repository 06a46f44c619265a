package com.sk.klh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sk.klh.activity.AddAttentionActivity;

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
    Intent localIntent = new Intent(this.fragment.getActivity(), AddAttentionActivity.class);
    this.fragment.startActivityForResult(localIntent, 123);
    this.fragment.emptyLayout.setVisibility(View.GONE);
  }
}
