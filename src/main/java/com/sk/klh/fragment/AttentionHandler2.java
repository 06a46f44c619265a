package com.sk.klh.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.sk.reminder.R;
import com.sk.klh.activity.MapActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionHandler2 extends Handler
{
  final HealthFragment fragment;
  
  AttentionHandler2(HealthFragment paramHealthFragment)
  {
    this.fragment = paramHealthFragment;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      try
      {
        JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
        if (localJSONObject.optString("errNum").equals("0"))
        {
          JSONObject localRetData = localJSONObject.optJSONObject("retData");
          String weather = localRetData.optString("weather");
          String temp = localRetData.optString("temp");
          this.fragment.weatherView.setText(weather + "/" + temp);
          break;
        }
        this.fragment.weatherView.setText("--");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      break;
    case 6:
      this.fragment.hideLoading();
      if (this.fragment.refreshFrame.isRefreshing()) {
        this.fragment.refreshFrame.refreshComplete();
      }
      try
      {
        JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
        JSONObject localData = new JSONObject(localJSONObject.optString("data"));
        if (AppUtils.isResultSuccess(localJSONObject))
        {
          JSONArray localJSONArray = localData.optJSONArray("attentionList");
          if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
            this.fragment.handleAttentionList(localJSONArray);
          } else {
            this.fragment.showEmptyState(false);
          }
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(localData));
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      break;
    case 7:
      if (this.fragment.refreshFrame.isRefreshing()) {
        this.fragment.refreshFrame.refreshComplete();
      }
      this.fragment.hideLoading();
      try
      {
        JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
        JSONObject localData = new JSONObject(localJSONObject.optString("data"));
        if (AppUtils.isResultSuccess(localJSONObject))
        {
          JSONObject localHealthInfo = localData.optJSONObject("healthInfo");
          JSONObject localJSONObject1 = localHealthInfo.optJSONObject("xueya");
          JSONObject localJSONObject2 = localHealthInfo.optJSONObject("xueyang");
          JSONObject localJSONObject3 = localHealthInfo.optJSONObject("xuetang");
          JSONObject localJSONObject4 = localHealthInfo.optJSONObject("zhifang");
          JSONObject localJSONObject5 = localHealthInfo.optJSONObject("tizhong");
          JSONObject localJSONObject6 = localHealthInfo.optJSONObject("tiwen");
          JSONObject localJSONObject7 = localHealthInfo.optJSONObject("xindian");
          JSONObject localJSONObject8 = localHealthInfo.optJSONObject("maibo");
          int i = AppUtils.countTwos(RequestJson.applyDetectionResult(this.fragment.bloodPressLayout, localJSONObject1), RequestJson.applyDetectionResult(this.fragment.bloodSugarLayout, localJSONObject3), RequestJson.applyDetectionResult(this.fragment.ecgLayout, localJSONObject7), RequestJson.applyDetectionResult(this.fragment.bloodOxygenLayout, localJSONObject2), RequestJson.applyDetectionResult(this.fragment.weightLayout, localJSONObject5), RequestJson.applyDetectionResult(this.fragment.fatLayout, localJSONObject4), RequestJson.applyDetectionResult(this.fragment.temperatureLayout, localJSONObject6), RequestJson.applyDetectionResult(this.fragment.pulseLayout, localJSONObject8));
          if (i == 0) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_ok);
          } else if (i == -1) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_nodata);
          } else if (i > 0) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_notok);
          }
          Log.e("message", "---------><<><----- : " + ((HealthStatusFragment)this.fragment.pagerAdapter.getItem(this.fragment.selectedIndex)).getHealthState());
          ((HealthStatusFragment)this.fragment.pagerAdapter.getItem(this.fragment.selectedIndex)).setHealthState(i);
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(localData));
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      break;
    case 39:
      this.fragment.hideLoading();
      try
      {
        JSONObject localJSONObject9 = new JSONObject((String)paramMessage.obj);
        JSONObject localJSONObject10 = new JSONObject(localJSONObject9.optString("data"));
        Intent localIntent = new Intent(this.fragment.getActivity(), MapActivity.class);
        if (AppUtils.isResultSuccess(localJSONObject9))
        {
          double longitude = localJSONObject10.optDouble("longitude", 0);
          double latitude = localJSONObject10.optDouble("latitude", 0);
          localIntent.putExtra("location", new LatLng(latitude, longitude));
        }
        else
        {
          localIntent.putExtra("info", AppUtils.getResultInfo(localJSONObject10));
        }
        localIntent.putExtra("attentionId", this.fragment.persons.get(this.fragment.selectedIndex).getAttentionId());
        this.fragment.startActivity(localIntent);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      break;
    case 40:
      this.fragment.hideLoading();
      try
      {
        JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
        JSONObject localData = new JSONObject(localJSONObject.optString("data"));
        if (AppUtils.isResultSuccess(localJSONObject))
        {
          AppUtils.showToast(this.fragment.getActivity(), "取消关注成功!");
          this.fragment.pageNum = "1";
          this.fragment.pageSize = "10";
          HealthApi.queryAttention(this.fragment.handler, RequestJson.buildFollowListJson(this.fragment.pageNum, this.fragment.pageSize));
          this.fragment.showLoading();
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(localData));
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      break;
    default:
      break;
    }
  }
}
