/*
 * List adapter that draws the activity's reminders, one row per reminder map, and reuses inflated
 * rows through a view holder kept in each row's tag. Each row shows the sender and receiver names
 * and the remind time. Its play icon gets a new click handler on every bind.
 */
package com.sk.klh.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.reminder.R;

import java.util.HashMap;

/**
 * 提醒列表适配器
 *
 */
class AlertListAdapter extends BaseAdapter {

    final AlertActivity alertActivity;

    AlertListAdapter(AlertActivity alertActivity) {
        super();
        this.alertActivity = alertActivity;
    }

    @Override
    public int getCount() {
        return alertActivity.reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return alertActivity.reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list and not a particular
        // reminder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HashMap<String, String> item = alertActivity.reminders.get(position);

        String remindTime = item.get("remindTime");
        String userName = item.get("userName");
        String memberName = item.get("memberName");

        AlertViewHolder holder;
        if (convertView == null) {
            holder = new AlertViewHolder(this);
            convertView = LayoutInflater.from(alertActivity).inflate(
                    R.layout.item_alert, null);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play);
            holder.fromToText = (TextView) convertView.findViewById(R.id.fromto);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            // A focusable child inside a list row keeps the row itself from receiving item clicks,
            // so the icon is made non-focusable.
            holder.playIcon.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (AlertViewHolder) convertView.getTag();
        }
        holder.fromToText.setText(userName + "发给" + memberName);
        holder.timeText.setText(remindTime);
        int oldTag;
        // An untagged icon gets -100, which no position (0 or above) can equal, so clicking it
        // always fetches the content.
        if (holder.playIcon.getTag() == null) {
            oldTag = -100;
        } else {
            oldTag = (Integer) holder.playIcon.getTag();
        }
        holder.playIcon.setOnClickListener(new AlertItemClickListener(this, oldTag, position));
        return convertView;
    }
}
