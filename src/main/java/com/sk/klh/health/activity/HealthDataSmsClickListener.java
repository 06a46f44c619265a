/*
 * Opens a messaging app addressed to the stored phone number with a prefilled body, closing the
 * popup first; a null or empty number only shows a toast.
 */
package com.sk.klh.health.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sk.klh.util.AppUtils;

class HealthDataSmsClickListener implements View.OnClickListener
{

    final HealthDataActivity activity;
    HealthDataSmsClickListener(HealthDataActivity healthdataactivity)
    {
        super();
        activity = healthdataactivity;
    }

    public void onClick(View view)
    {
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
        // An smsto: URI with ACTION_VIEW opens a compose screen, and sms_body is the extra that
        // messaging apps read as prefilled text.
        Uri uri = Uri.parse("smsto:" + activity.phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", "[康老汇]...");
        activity.startActivity(intent);
    }
}
