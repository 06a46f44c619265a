/*
 * Shows one list row per ECG record, reading the activity's shared dataList directly. Each row
 * shows the measurement time, and tapping the time opens that record's picture. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.sk.klh.health.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk.reminder.R;

class ECGHistoryAdapter extends BaseAdapter {
		
	final ECGHealthHistoryDataActivity activity;
	
	ECGHistoryAdapter(ECGHealthHistoryDataActivity activity){
		this.activity=activity;
	}

		@Override
		public int getCount() {
			// Counted from the shared list, so the handler must call notifyDataSetChanged after
			// every change to it.
			return activity.dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String time = activity.dataList.get(position).get("time");
			String picUrl = activity.dataList.get(position).get("pic");
			ViewHolder holder = null;
			// A row is inflated and its TextView looked up only when no recycled view is offered;
			// otherwise the holder is taken from the tag.
			if (convertView == null) {
				holder = new ViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_ecghistorylist, null);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.timeView.setText("测量时间 ： " + time);
			// A new listener is set on every bind so a recycled row opens the picture of its
			// current position, not the one it showed before.
			holder.timeView.setOnClickListener(new PictureClickListener(this,picUrl));
			return convertView;
		}
	}
