/*
 * Keeps a relative row's avatar and name views so recycled rows skip looking them up again.
 */
package com.sk.klh.activity;

import android.widget.TextView;

import com.sk.klh.view.CircleImageView;

/**
 * 关注人头像
 *
 */
class RelativeViewHolder {

    public CircleImageView avatarView;
    public TextView nameView;
    final RelativeListAdapter adapter;

    RelativeViewHolder(RelativeListAdapter adapter) {
        this.adapter = adapter;
    }
}
