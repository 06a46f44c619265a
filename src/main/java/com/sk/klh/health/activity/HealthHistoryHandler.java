/*
 * Fills the history screen from a server list response. Every message first dismisses the loading
 * dialog and parses obj as JSON; a failed result shows the server's info text and stops. The
 * message code picks which array to read and which fields become value1, value2 and the chart
 * value. Each entry is appended to dataList for the list adapter and to records for the chart. The
 * adapter is then created on first use or refreshed, and addChartView redraws with a unit label.
 * This handler never clears the lists, so a second response adds to the first.
 */
package com.sk.klh.health.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.model.DataPoint;
import com.sk.klh.util.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HealthHistoryHandler extends Handler
{
    final HealthHistoryDataActivity activity;
    HealthHistoryHandler(HealthHistoryDataActivity healthhistorydataactivity)
    {
        super();
        activity = healthhistorydataactivity;
    }

    public void handleMessage(Message message)
    {
    	// The dialog is dismissed before parsing, so it also closes on failures and parse errors.
    	activity.dismissLoadingDialog();
        try
        {
        	JSONObject jsonobject = new JSONObject((String)message.obj);
            // When data is absent, new JSONObject("") throws, which reaches the catch and the
            // network-error toast.
            JSONObject data = new JSONObject(jsonobject.optString("data"));
            if(!AppUtils.isResultSuccess(jsonobject))
            {
            	AppUtils.showToast(activity, AppUtils.getResultInfo(data));
            	return;
            }
            JSONArray jsonarray = null;
            HashMap hashmap;
	        // Codes not listed here do nothing after the success check. A missing or empty array
	        // skips the adapter and chart, leaving both as they were.
	        switch(message.what)
	        {
	        // Blood pressure row: value1 is systolic and value2 diastolic. records holds systolic
	        // and compareRecords diastolic, drawn as a second series.
	        case 32:
	        	jsonarray = data.optJSONArray("bloodList");
	        	if(jsonarray!=null && jsonarray.length()>0)
	            {
	                   for(int j = 0; j < jsonarray.length(); j++)
	                   {
	                 	   hashmap = new HashMap();
	                       hashmap.put("value1", jsonarray.optJSONObject(j).optString("systolicepressure"));
	                       hashmap.put("value2", jsonarray.optJSONObject(j).optString("diastolicpressure"));
	                       hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
	                       activity.dataList.add(hashmap);
	                       activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("systolicepressure")));
	                       activity.compareRecords.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("diastolicpressure")));
	                   }
	                   // The adapter is created once, with showValue2 true because these rows
	                   // carry two values. Later messages reuse it, so its layout mode is set by
	                   // whichever code arrives first.
	                   if(activity.adapter == null)
	                   {
	                       activity.adapter = new HealthHistoryAdapter(activity, true);
	                       activity.historyListView.setAdapter(activity.adapter);
	                   } else
	                   {
	                	   activity.adapter.notifyDataSetChanged();
	                   }
	                   // Example: a bloodList with three entries adds three rows, three systolic
	                   // points to records and three diastolic points to compareRecords before the
	                   // chart is drawn in mmHg.
	                   activity.addChartView(activity.records, "mmHg", activity.compareRecords);
	           }
	    	   break;
	        // One value per row: amount is both the list's value1 and the chart value, the adapter
	        // runs in one-value mode and the chart unit is percent.
	        case 33:
	    	   jsonarray = data.optJSONArray("bloodOxygenList");
	    	   if(jsonarray!=null && jsonarray.length()>0)
               {
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                 	   hashmap = new HashMap();
                       hashmap.put("value1", jsonarray.optJSONObject(j).optString("amount"));
                       hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                       activity.dataList.add(hashmap);
                       activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("amount")));
                   }
                    if(activity.adapter == null)
                    {
                        activity.adapter = new HealthHistoryAdapter(activity, false);
                        activity.historyListView.setAdapter(activity.adapter);
                    } else
                    {
                 	   activity.adapter.notifyDataSetChanged();
                    }
                    activity.addChartView(activity.records, "%", null);
               }
	    	   break;
	    	   
	        // Weight rows show height as value2, but only amount is charted.
	        case 34:
	    	   jsonarray = data.optJSONArray("weightList");
	    	   if(jsonarray!=null && jsonarray.length()>0)
               {
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                 	   hashmap = new HashMap();
                       hashmap.put("value1", jsonarray.optJSONObject(j).optString("amount"));
                       // A missing height defaults to "-1", and "-1", whether sent or defaulted,
                       // becomes an empty string so the second column is blank; an empty height
                       // stays empty.
                       String height = jsonarray.optJSONObject(j).optString("height", "-1");
                       if(height.equals("-1"))
                    	   height = "";
                       hashmap.put("value2", height);
                       hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                       activity.dataList.add(hashmap);
                       activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("amount")));
                   }
                    if(activity.adapter == null)
                    {
                        // Two-value mode gives the height column a place in each row.
                        activity.adapter = new HealthHistoryAdapter(activity, true);
                        activity.historyListView.setAdapter(activity.adapter);
                    } else
                    {
                 	   activity.adapter.notifyDataSetChanged();
                    }
                    activity.addChartView(activity.records, "Kg", null);
               }
	    	   break;
	    	   
	        // Same single-value pattern, reading amount from fatList, with a percent chart.
	        case 35:
	        	jsonarray = data.optJSONArray("fatList");
	        	if(jsonarray!=null && jsonarray.length()>0)
                {
                    for(int j = 0; j < jsonarray.length(); j++)
                    {
                  	   hashmap = new HashMap();
                        hashmap.put("value1", jsonarray.optJSONObject(j).optString("amount"));
                        hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                        activity.dataList.add(hashmap);
                        activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("amount")));
                    }
                     if(activity.adapter == null)
                     {
                         activity.adapter = new HealthHistoryAdapter(activity, false);
                         activity.historyListView.setAdapter(activity.adapter);
                     } else
                     {
                  	   activity.adapter.notifyDataSetChanged();
                     }
                     activity.addChartView(activity.records, "%", null);
                }
	    	   break;
	    	   
	        // Same single-value pattern, reading amount from temperatureList, charted in °C.
	        case 36:
	        	jsonarray = data.optJSONArray("temperatureList");
	        	if(jsonarray!=null && jsonarray.length()>0)
                {
                    for(int j = 0; j < jsonarray.length(); j++)
                    {
                  	   hashmap = new HashMap();
                        hashmap.put("value1", jsonarray.optJSONObject(j).optString("amount"));
                        hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                        activity.dataList.add(hashmap);
                        activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("amount")));
                    }
                     if(activity.adapter == null)
                     {
                         activity.adapter = new HealthHistoryAdapter(activity, false);
                         activity.historyListView.setAdapter(activity.adapter);
                     } else
                     {
                  	   activity.adapter.notifyDataSetChanged();
                     }
                     activity.addChartView(activity.records, "°C", null);
                }
	    	   break;
	    	   
	        // Reads the array under the key bloodSugerList and uses amountPre, not amount, for
	        // both the list and the chart.
	        case 37:
	    	   jsonarray = data.optJSONArray("bloodSugerList");
	    	   if(jsonarray!=null && jsonarray.length()>0)
               {
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                 	   hashmap = new HashMap();
                       hashmap.put("value1", jsonarray.optJSONObject(j).optString("amountPre"));
                       hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                       activity.dataList.add(hashmap);
                       activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("amountPre")));
                   }
                    if(activity.adapter == null)
                    {
                        activity.adapter = new HealthHistoryAdapter(activity, false);
                        activity.historyListView.setAdapter(activity.adapter);
                    } else
                    {
                 	   activity.adapter.notifyDataSetChanged();
                    }
                    activity.addChartView(activity.records, "mmol/L", null);
               }
	    	   break;
	    	   
	        // Reads pulsecount from pulseList for both the list and the chart, with a per-minute
	        // unit.
	        case 38:
	    	   jsonarray = data.optJSONArray("pulseList");
	    	   if(jsonarray!=null && jsonarray.length()>0)
               {
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                 	   hashmap = new HashMap();
                       hashmap.put("value1", jsonarray.optJSONObject(j).optString("pulsecount"));
                       hashmap.put("time", jsonarray.optJSONObject(j).optString("detectiontime"));
                       activity.dataList.add(hashmap);
                       activity.records.add(new DataPoint(jsonarray.optJSONObject(j).optString("detectiontime"), jsonarray.optJSONObject(j).optString("pulsecount")));
                   }
                    if(activity.adapter == null)
                    {
                        activity.adapter = new HealthHistoryAdapter(activity, false);
                        activity.historyListView.setAdapter(activity.adapter);
                    } else
                    {
                 	   activity.adapter.notifyDataSetChanged();
                    }
                    activity.addChartView(activity.records, "次/分", null);
               }
	    	   break;
	        }
        } catch(JSONException jsonexception)
        {
            // Any JSON parse failure, including an obj that is not JSON, is reported as a
            // network-error toast after the stack trace.
            jsonexception.printStackTrace();
            AppUtils.showToast(activity, "网络错误");
        }
    }
}
