/*
 * Dispatches network replies for HealthFragment by msg.what, and each case parses msg.obj as a
 * JSON string. Case 0 fills the weather label, case 6 fills or empties the attention list, and
 * case 7 writes eight health measurements onto their layouts and sets a status background. Case 39
 * opens MapActivity with either a location or an error message, and case 40 confirms an unfollow
 * and reloads the list. A JSONException is only printed, so the views keep whatever state they had
 * before that point.
 */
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

class HealthFragmentHandler extends Handler
{
  final HealthFragment fragment;
  
  HealthFragmentHandler(HealthFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        // Success means errNum is the string "0". The break inside the try then skips the "--"
        // fallback, which appears for any other errNum or a missing one.
        if (json.optString("errNum").equals("0"))
        {
          JSONObject retData = json.optJSONObject("retData");
          String weather = retData.optString("weather");
          String temp = retData.optString("temp");
          this.fragment.weatherView.setText(weather + "/" + temp);
          break;
        }
        this.fragment.weatherView.setText("--");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 6:
      this.fragment.hideLoading();
      // The refresh header is closed before parsing, so it closes whether the reply succeeds,
      // fails or throws.
      if (this.fragment.refreshFrame.isRefreshing()) {
        this.fragment.refreshFrame.refreshComplete();
      }
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        // "data" is read through optString and parsed again; a missing key gives an empty string,
        // which makes the JSONObject constructor throw.
        JSONObject data = new JSONObject(json.optString("data"));
        if (AppUtils.isResultSuccess(json))
        {
          JSONArray attentionList = data.optJSONArray("attentionList");
          // A null or zero-length list counts as having no attentions and shows the empty state.
          if ((attentionList != null) && (attentionList.length() != 0)) {
            this.fragment.handleAttentionList(attentionList);
          } else {
            this.fragment.showEmptyState(false);
          }
        }
        else
        {
          // The failure reason is read from the nested data object, not from the top-level reply.
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(data));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 7:
      if (this.fragment.refreshFrame.isRefreshing()) {
        this.fragment.refreshFrame.refreshComplete();
      }
      this.fragment.hideLoading();
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        JSONObject data = new JSONObject(json.optString("data"));
        if (AppUtils.isResultSuccess(json))
        {
          JSONObject healthInfo = data.optJSONObject("healthInfo");
          JSONObject bloodPressure = healthInfo.optJSONObject("xueya");
          JSONObject bloodOxygen = healthInfo.optJSONObject("xueyang");
          JSONObject bloodSugar = healthInfo.optJSONObject("xuetang");
          JSONObject fat = healthInfo.optJSONObject("zhifang");
          JSONObject weight = healthInfo.optJSONObject("tizhong");
          JSONObject temperature = healthInfo.optJSONObject("tiwen");
          JSONObject ecg = healthInfo.optJSONObject("xindian");
          JSONObject pulse = healthInfo.optJSONObject("maibo");
          // Each applyDetectionResult call updates one measurement layout and returns a code, and
          // countTwos reduces the eight codes to a single health state.
          int healthState = AppUtils.countTwos(RequestJson.applyDetectionResult(this.fragment.bloodPressLayout, bloodPressure), RequestJson.applyDetectionResult(this.fragment.bloodSugarLayout, bloodSugar), RequestJson.applyDetectionResult(this.fragment.ecgLayout, ecg), RequestJson.applyDetectionResult(this.fragment.bloodOxygenLayout, bloodOxygen), RequestJson.applyDetectionResult(this.fragment.weightLayout, weight), RequestJson.applyDetectionResult(this.fragment.fatLayout, fat), RequestJson.applyDetectionResult(this.fragment.temperatureLayout, temperature), RequestJson.applyDetectionResult(this.fragment.pulseLayout, pulse));
          // The state picks the background: 0 gives bg_ok, -1 gives bg_nodata and any positive
          // value gives bg_notok; any other negative value leaves the current image.
          if (healthState == 0) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_ok);
          } else if (healthState == -1) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_nodata);
          } else if (healthState > 0) {
            this.fragment.showStateBg.setImageResource(R.drawable.bg_notok);
          }
          // The same state is pushed into the page at selectedIndex; the cast requires every
          // pagerAdapter item to be a HealthStatusFragment.
          Log.e("message", "---------><<><----- : " + ((HealthStatusFragment)this.fragment.pagerAdapter.getItem(this.fragment.selectedIndex)).getHealthState());
          ((HealthStatusFragment)this.fragment.pagerAdapter.getItem(this.fragment.selectedIndex)).setHealthState(healthState);
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(data));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 39:
      this.fragment.hideLoading();
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        JSONObject data = new JSONObject(json.optString("data"));
        Intent intent = new Intent(this.fragment.getActivity(), MapActivity.class);
        if (AppUtils.isResultSuccess(json))
        {
          // Missing coordinates default to 0, so an absent location becomes LatLng(0, 0) instead
          // of an error.
          double longitude = data.optDouble("longitude", 0);
          double latitude = data.optDouble("latitude", 0);
          intent.putExtra("location", new LatLng(latitude, longitude));
        }
        else
        {
          // On failure MapActivity receives "info" instead of "location"; in both cases it also
          // receives "attentionId".
          intent.putExtra("info", AppUtils.getResultInfo(data));
        }
        // selectedIndex must be a valid index into persons, or get throws.
        intent.putExtra("attentionId", this.fragment.persons.get(this.fragment.selectedIndex).getAttentionId());
        this.fragment.startActivity(intent);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    case 40:
      this.fragment.hideLoading();
      try
      {
        JSONObject json = new JSONObject((String)msg.obj);
        JSONObject data = new JSONObject(json.optString("data"));
        if (AppUtils.isResultSuccess(json))
        {
          AppUtils.showToast(this.fragment.getActivity(), "取消关注成功!");
          // After a successful unfollow, paging is reset and the list is reloaded from page 1 so
          // the removed entry disappears.
          this.fragment.pageNum = "1";
          this.fragment.pageSize = "10";
          HealthApi.queryAttention(this.fragment.handler, RequestJson.buildFollowListJson(this.fragment.pageNum, this.fragment.pageSize));
          this.fragment.showLoading();
        }
        else
        {
          AppUtils.showToast(this.fragment.getActivity(), AppUtils.getResultInfo(data));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      break;
    default:
      break;
    }
  }
}
