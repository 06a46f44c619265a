/*
 * Caches the child views of one chat row so ChatAdapter can fill a recycled row without looking
 * them up again; the right pair and the left pair are shown one at a time.
 */
package com.sk.klh.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatViewHolder {
	public RelativeLayout rightLayout;
	public LinearLayout leftLayout;
	public TextView rightText;
	public TextView leftText;
	public ImageView rightPic;
	public ImageView leftPic;
	final ChatAdapter adapter;

	public ChatViewHolder(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
