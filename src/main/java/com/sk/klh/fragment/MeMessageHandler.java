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
  
  MeMessageHandler(MeFragment paramMeFragment)
  {
    this.fragment = paramMeFragment;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 12:
      // the upload sets the account's picture; mine info is fetched again to show it
      HealthApi.fetchMineInfo(this.fragment.handler);
      break;
    case 21:
      if (this.fragment.refreshLayout.isRefreshing()) {
        this.fragment.refreshLayout.refreshComplete();
      }
      try
      {
        JSONObject localResult = new JSONObject((String)paramMessage.obj);
        JSONObject localJSONObject = new JSONObject(localResult.optString("data"));
        if (AppUtils.isResultSuccess(localResult))
        {
          String str = localJSONObject.optString("name");
          String phone = localJSONObject.optString("phone");
          String operator = localJSONObject.optString("operator");
          if ((operator != null) && (!operator.equals("")))
          {
            // "operator" may hold two names separated by ':'
            if (operator.contains(":"))
            {
              String str2 = operator.substring(0, operator.indexOf(":"));
              String str1 = operator.substring(operator.indexOf(":") + 1, operator.length());
              if ((str2 != null) && (!str2.equals("")))
              {
                this.fragment.parentName1Layout.setVisibility(View.VISIBLE);
                this.fragment.name1.setText(str2);
                this.fragment.leftCircle.setText(AppUtils.toPinyinInitials(str2));
              }
              if ((str1 != null) && (!str1.equals("")))
              {
                this.fragment.parentName2Layout.setVisibility(View.VISIBLE);
                this.fragment.name2.setText(str1);
                this.fragment.rightCircle.setText(AppUtils.toPinyinInitials(str1));
              }
            }
            else
            {
              this.fragment.parentName1Layout.setVisibility(View.VISIBLE);
              this.fragment.name1.setText(operator);
              this.fragment.leftCircle.setText(AppUtils.toPinyinInitials(operator));
            }
          }
          String picUri = localJSONObject.optString("picUri");
          if ((picUri != null) && (!picUri.equals("")))
          {
            this.fragment.avatarUrl = picUri;
            x.image().bind(this.fragment.avatar, picUri, this.fragment.imageOptions);
          }
          if ((str != null) && (!str.equals("")))
          {
            this.fragment.userName = str;
            this.fragment.nameAndNum.setText(str);
          }
          if ((phone != null) && (!phone.equals("")))
          {
            this.fragment.phoneNum = phone;
            this.fragment.nameAndNum.append(" " + phone);
          }
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(localJSONObject));
        }
        this.fragment.hideLoading();
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        this.fragment.hideLoading();
        AppUtils.showToast(this.fragment.getActivity(), "网络错误");
      }
      break;
    default:
      break;
    }
  }
}
