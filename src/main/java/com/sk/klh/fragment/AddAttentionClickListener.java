/*
 * Dialog button handler for HealthFragment. It opens AddAttentionActivity for a result under
 * request code 123 and hides the fragment's empty-state layout, so the fragment's result handling
 * must check that same code.
 */
package com.sk.klh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sk.klh.activity.AddAttentionActivity;

class AddAttentionClickListener
  implements DialogInterface.OnClickListener
{
  final HealthFragment fragment;
  
  AddAttentionClickListener(HealthFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.fragment.getActivity(), AddAttentionActivity.class);
    this.fragment.startActivityForResult(intent, 123);
    this.fragment.emptyLayout.setVisibility(View.GONE);
  }
}
