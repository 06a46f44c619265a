/*
 * Turns server responses for one health reading into the detail screen's UI. Message code 21
 * carries the contact lookup: on success it stores phone and picUri on the activity, and the call,
 * SMS and chat listeners read them from there. Every other code first dismisses the loading dialog
 * and parses the reading. It then sets the measure time and suggestion, and picks labels, values,
 * level text and a level picture by message code. Each message obj must be the raw JSON response
 * string; optString("data") yields the nested data as text whether it was sent as a string or an
 * object.
 */
package com.sk.klh.health.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sk.reminder.R;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HealthDataHandler extends Handler
{
    final HealthDataActivity activity;

    HealthDataHandler(HealthDataActivity healthdataactivity)
    {
        super();
        activity = healthdataactivity;
    }

    public void handleMessage(Message message)
    {
        // The contact branch leaves the loading dialog alone; only reading responses dismiss it.
        if(message.what == 21)
        {
            try
            {
            	JSONObject jsonobject = new JSONObject((String)message.obj);
                // When data is absent, optString returns "" and new JSONObject("") throws, so such
                // a response ends in the catch with only a stack trace, even when the result is a
                // failure.
                JSONObject jsondata = new JSONObject(jsonobject.optString("data"));
                if (AppUtils.isResultSuccess(jsonobject))
                {
                	activity.phone = jsondata.optString("phone");
                    activity.pic = jsondata.optString("picUri");
                } else
                {
                	// The error text is read from the nested data object, not from the top-level
                	// response.
                	AppUtils.showToast(activity, AppUtils.getResultInfo(jsondata));
                }
            } catch(JSONException jsonexception1)
            {
                jsonexception1.printStackTrace();
            }
        } else
        {
        	activity.dismissLoadingDialog();
            try
            {
                JSONObject resultObj = new JSONObject((String)message.obj);
                JSONObject jsondata = new JSONObject(resultObj.optString("data"));
                if (AppUtils.isResultSuccess(resultObj))
                {
                    // levelType is shown as-is in whichTextView and also selects the picture in
                    // each case by exact string match.
                    String level = jsondata.optString("levelType");
                    activity.timeView.setText("测量时间："+jsondata.optString("detectiontime"));
                    activity.tipView.setText(jsondata.optString("suggest"));
                    // Codes not listed here leave the value views and picture untouched after the
                    // time and suggestion are set.
                    switch(message.what)
                    {
	                    // Two-value reading: systolicepressure fills the first row and
	                    // diastolicpressure the second. data2Layout visibility is not changed
	                    // here, so the second row shows only if it is still visible. Any level
	                    // other than the two named ones gets the high picture.
	                    case 8:
	                    	activity.data1NameView.setText("收缩压");
	    		        	activity.data2NameView.setText("舒张压");
	                        activity.data1NumView.setText(jsondata.optString("systolicepressure"));
	                        activity.data2NumView.setText(jsondata.optString("diastolicpressure"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("正常血压"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodpress_n);
	                        else if(level.equals("低血压"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodpress_l);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.bloodpress_h);
	                        break;
	                    // Single-value reading, so the second row is hidden. Any level other than
	                    // the two named ones falls through to the bloodoxygen_l_l picture.
	                    case 9:
	                    	activity.data2Layout.setVisibility(View.GONE);
	    		        	activity.data1NameView.setText("血氧");
	                        activity.data1NumView.setText(jsondata.optString("amount"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("正常血氧"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodoxygen_n);
	                        else if(level.equals("低血氧"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodoxygen_l);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.bloodoxygen_l_l);
	                        break;
	                    // Weight is paired with height. An empty height or "-1" means there is no
	                    // height. In that case the second value shows a placeholder, the level
	                    // text and tip are replaced with a missing-height message, and the early
	                    // break skips the level picture.
	                    case 16:
	                    	activity.data1NameView.setText("体重");
	                        activity.data1NumView.setText(jsondata.optString("amount"));
	                        activity.data2NameView.setText("身高");
	                        String height = jsondata.optString("height");
	                        if(height.equals("")||height.equals("-1"))
	                        {
	                        	activity.data2NumView.setText(" - -");
			                    activity.whichTextView.setText("缺少身高数据");
			                    activity.whichPicView.setImageResource(R.drawable.weight_none);
			                    activity.tipView.setText("缺少身高数据");
			                    break;
	                        }
	                        activity.data2NumView.setText(height);
	                        activity.whichTextView.setText(level);
	                        // The five named levels map to weight_1 through weight_5; an unknown
	                        // level sets no picture, so the previous one stays.
	                        if(level.equals("过轻"))
	                        	activity.whichPicView.setImageResource(R.drawable.weight_1);
	                        else if(level.equals("正常"))
	                        	activity.whichPicView.setImageResource(R.drawable.weight_2);
	                        else if(level.equals("偏胖"))
	                        	activity.whichPicView.setImageResource(R.drawable.weight_3);
	                        else if(level.equals("肥胖"))
	                        	activity.whichPicView.setImageResource(R.drawable.weight_4);
	                        else if(level.equals("非常肥胖"))
	                        	activity.whichPicView.setImageResource(R.drawable.weight_5);
	                        break;
	                    // Single-value reading with the second row hidden; any level other than
	                    // the three named ones gets fat_b.
	                    case 17:
	                    	activity.data2Layout.setVisibility(View.GONE);
	    		        	activity.data1NameView.setText("脂肪");
	                        activity.data1NumView.setText(jsondata.optString("amount"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("偏瘦"))
	                        	activity.whichPicView.setImageResource(R.drawable.fat_s);
	                        else if(level.equals("标准"))
	                        	activity.whichPicView.setImageResource(R.drawable.fata_n);
	                        else if(level.equals("微胖"))
	                        	activity.whichPicView.setImageResource(R.drawable.fat_s_b);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.fat_b);
	                        break;
	                    // Four named levels map to temp_1 through temp_4; every other level, an
	                    // empty one included, gets temp_5.
	                    case 18:
	                    	activity.data2Layout.setVisibility(View.GONE);
	    		        	activity.data1NameView.setText("体温");
	                        activity.data1NumView.setText(jsondata.optString("amount"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("正常"))
	                        	activity.whichPicView.setImageResource(R.drawable.temp_1);
	                        else if(level.equals("低热"))
	                        	activity.whichPicView.setImageResource(R.drawable.temp_2);
	                        else if(level.equals("中等热度"))
	                        	activity.whichPicView.setImageResource(R.drawable.temp_3);
	                        else if(level.equals("高热"))
	                        	activity.whichPicView.setImageResource(R.drawable.temp_4);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.temp_5);
	                        break;
	                    // This reading's value comes from amountPre rather than amount; unmatched
	                    // levels get the low picture.
	                    case 19:
	                    	activity.data2Layout.setVisibility(View.GONE);
	    		        	activity.data1NameView.setText("血糖");
	                        activity.data1NumView.setText(jsondata.optString("amountPre"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("正常血糖"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodsugar_n);
	                        else if(level.equals("高血糖"))
	                        	activity.whichPicView.setImageResource(R.drawable.bloodsugar_h);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.bloodsugar_l);
	                        break;
	                    // The value comes from pulsecount; any level other than the two named ones
	                    // gets plus3.
	                    case 20:
	                    	activity.data2Layout.setVisibility(View.GONE);
	    		        	activity.data1NameView.setText("脉搏");
	                        activity.data1NumView.setText(jsondata.optString("pulsecount"));
	                        activity.whichTextView.setText(level);
	                        if(level.equals("心动过缓"))
	                        	activity.whichPicView.setImageResource(R.drawable.plus1);
	                        else if(level.equals("健康"))
	                        	activity.whichPicView.setImageResource(R.drawable.plus2);
	                        else
	                        	activity.whichPicView.setImageResource(R.drawable.plus3);
	                        break;
                    }
                } else
                {
                    // On failure only the weight screen changes: both data rows are hidden, the
                    // time shows a not-measured placeholder and the level text says there is no
                    // data. Other data types keep their views and show no message.
                    if(activity.dataType == HealthDataType.WEIGHT)
                    {
                    	activity.whichPicView.setImageResource(R.drawable.weight_none);
	                    activity.timeView.setText("测量时间："+"未测量");
	                    activity.whichTextView.setText("无数据");
	                    activity.data2Layout.setVisibility(View.GONE);
	                    activity.data1Layout.setVisibility(View.GONE);
                    }
                }
            } catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }
}
