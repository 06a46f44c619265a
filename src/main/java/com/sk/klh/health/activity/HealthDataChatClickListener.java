/*
 * Opens ChatActivity for the person shown on the detail screen. It passes the attention id, name,
 * picture and person, plus the reading currently on screen as label/value extras. Those values are
 * read straight from the activity's text views, so the chat receives whatever the data handler
 * last rendered.
 */
package com.sk.klh.health.activity;

import android.content.Intent;
import android.view.View;

import com.sk.klh.activity.ChatActivity;

class HealthDataChatClickListener implements View.OnClickListener
{
    final HealthDataActivity activity;
    HealthDataChatClickListener(HealthDataActivity healthdataactivity)
    {
        super();
        activity = healthdataactivity;
    }

    public void onClick(View view)
    {
        if(activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("attentionId", activity.attentionId);
        intent.putExtra("name", activity.dataName);
        // A null picture becomes an empty string, so the extra is always a String.
        intent.putExtra("pic", activity.pic == null?"":activity.pic);
        intent.putExtra("type", "1");
        intent.putExtra("person", activity.person);
        intent.putExtra("key1", activity.data1NameView.getText().toString());
        intent.putExtra("value1", activity.data1NumView.getText().toString());
        // The second label/value pair is sent only while data2Layout is visible; readings that
        // hide it send only key1 and value1.
        if(activity.data2Layout.getVisibility()==View.VISIBLE)
        {
        	intent.putExtra("key2", activity.data2NameView.getText().toString());
        	intent.putExtra("value2", activity.data2NumView.getText().toString());
        }
        activity.startActivity(intent);
    }
}
