/*
 * Places a phone call to the number stored in the detail activity's phone field, closing the
 * activity's popup first; when that number is null or empty it only shows a toast and returns.
 */
package com.sk.klh.health.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sk.klh.util.AppUtils;

class HealthDataCallClickListener implements View.OnClickListener
{
    final HealthDataActivity activity;
    HealthDataCallClickListener(HealthDataActivity healthdataactivity)
    {
        super();
        activity = healthdataactivity;
    }

    public void onClick(View view)
    {
        // Setting popupWindow to null after dismissing it means later null checks treat the popup
        // as gone.
        if(activity.popupWindow != null && activity.popupWindow.isShowing())
        {
        	activity.popupWindow.dismiss();
        	activity.popupWindow = null;
        }
        if(activity.phone==null || activity.phone.equals(""))
        {
        	AppUtils.showToast(activity, "电话获取失败，请稍后重试!");
        	return;
        }
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // call-phone permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phone));
        activity.startActivity(intent);
    }
}
