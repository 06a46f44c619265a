/*
 * Applies server replies to MeFragment. Message 12 triggers another mine-info fetch. Message 21
 * parses the profile and fills the operator names with their initials, the avatar, and the name
 * and phone label. It also stores avatarUrl, userName and phoneNum on the fragment and ends both
 * the pull-to-refresh and the loading dialog.
 */
package com.sk.klh.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

class MeMessageHandler extends Handler
{
  final MeFragment fragment;
  
  MeMessageHandler(MeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 12:
      // the upload sets the account's picture; mine info is fetched again to show it
      HealthApi.fetchMineInfo(this.fragment.handler);
      break;
    case 21:
      // The refresh header is closed before parsing, so it closes even when parsing fails.
      if (this.fragment.refreshLayout.isRefreshing()) {
        this.fragment.refreshLayout.refreshComplete();
      }
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        JSONObject data = new JSONObject(json.optString("data"));
        if (AppUtils.isResultSuccess(json))
        {
          String name = data.optString("name");
          String phone = data.optString("phone");
          String operator = data.optString("operator");
          // An empty operator leaves both name rows at whatever visibility they already had.
          if ((operator != null) && (!operator.equals("")))
          {
            // "operator" may hold two names separated by ':'
            if (operator.contains(":"))
            {
              // Only the first ':' splits the value: "A:B" gives "A" and "B", "A:B:C" gives "A"
              // and "B:C", and ":B" fills only the second row.
              String firstOperator = operator.substring(0, operator.indexOf(":"));
              String secondOperator = operator.substring(operator.indexOf(":") + 1, operator.length());
              if ((firstOperator != null) && (!firstOperator.equals("")))
              {
                this.fragment.parentName1Layout.setVisibility(View.VISIBLE);
                this.fragment.name1.setText(firstOperator);
                this.fragment.leftCircle.setText(AppUtils.toPinyinInitials(firstOperator));
              }
              if ((secondOperator != null) && (!secondOperator.equals("")))
              {
                this.fragment.parentName2Layout.setVisibility(View.VISIBLE);
                this.fragment.name2.setText(secondOperator);
                this.fragment.rightCircle.setText(AppUtils.toPinyinInitials(secondOperator));
              }
            }
            else
            {
              this.fragment.parentName1Layout.setVisibility(View.VISIBLE);
              this.fragment.name1.setText(operator);
              this.fragment.leftCircle.setText(AppUtils.toPinyinInitials(operator));
            }
          }
          String picUri = data.optString("picUri");
          if ((picUri != null) && (!picUri.equals("")))
          {
            this.fragment.avatarUrl = picUri;
            x.image().bind(this.fragment.avatar, picUri, this.fragment.imageOptions);
          }
          // The name replaces the label text and the phone is appended after it, so name "Ann"
          // with phone "123" reads "Ann 123". With an empty name, the phone is appended to the
          // text already there.
          if ((name != null) && (!name.equals("")))
          {
            this.fragment.userName = name;
            this.fragment.nameAndNum.setText(name);
          }
          if ((phone != null) && (!phone.equals("")))
          {
            this.fragment.phoneNum = phone;
            this.fragment.nameAndNum.append(" " + phone);
          }
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(data));
        }
        // The loading dialog is hidden on both the success and failure paths; the catch block also
        // hides it and adds a network-error toast.
        this.fragment.hideLoading();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        this.fragment.hideLoading();
        AppUtils.showToast(this.fragment.getActivity(), "网络错误");
      }
      break;
    default:
      break;
    }
  }
}
