/*
 * Feeds ChatActivity's links list to a list view, one row per map, reading each map's picUri,
 * title and pushId keys. Every row holds a right and a left layout, and getView shows one and
 * hides the other, so a recycled row never keeps both visible. Row views are recycled through a
 * ChatViewHolder kept as the view's tag, and images load through the xUtils image binder with the
 * activity's imageOptions. The adapter reads links live on each call, so the activity has to call
 * notifyDataSetChanged after changing that list.
 */
package com.sk.klh.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;

import org.xutils.x;

class ChatAdapter extends BaseAdapter{
	final ChatActivity chatActivity;
	ChatAdapter(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public int getCount() {
		return chatActivity.links.size();
	}

	@Override
	public Object getItem(int position) {
		return chatActivity.links.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot, not the message, when links
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		String pic = chatActivity.links.get(position).get("picUri");
		String title = chatActivity.links.get(position).get("title");
		String pushId = chatActivity.links.get(position).get("pushId");
		// A fresh row inflates item_frame and caches its six child views in the holder tag; a
		// recycled row takes that holder back, so the lookups run once per row view.
		if (convertView == null) {
			holder = new ChatViewHolder(this);
			convertView = LayoutInflater.from(chatActivity).inflate(
					R.layout.item_frame, null);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.r);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.l);
			holder.rightText = (TextView) convertView.findViewById(R.id.link_r);	
			holder.leftText = (TextView) convertView.findViewById(R.id.link_l);
			holder.rightPic = (ImageView) convertView.findViewById(R.id.chatTitle_r);
			holder.leftPic = (ImageView) convertView.findViewById(R.id.chatTitle_l);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		// A pushId equal to HealthApi.accountId is drawn on the right; a null or different pushId
		// falls to the left.
		if(pushId != null && pushId.equals(HealthApi.accountId)){
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightText.setText(title);
			// With a null or empty picUri no bind happens, and the row shows the default picture.
			if(pic != null && !pic.equals("")){
				x.image().bind(holder.rightPic, pic, chatActivity.imageOptions);
			} else {
				// Setting the default picture matters for recycled rows, which would otherwise
				// keep the image of the row they last showed.
				holder.rightPic.setImageResource(R.drawable.fg);
			}
		} else{
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftText.setText(title);
			if (pic != null && !pic.equals("")) {
				x.image().bind(holder.leftPic, pic, chatActivity.imageOptions);
			} else {
				holder.leftPic.setImageResource(R.drawable.fg);
			}
		}		
		return convertView;
	}

}
