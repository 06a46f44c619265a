/*
 * List adapter over the activity's relatives, a list of Person objects. It shows each person's
 * avatar and name in a recycled row whose view holder is kept in the row's tag. Avatars that have
 * a picture address are loaded into the circular image view through Picasso.
 */
package com.sk.klh.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.model.Person;
import com.sk.klh.view.CircleImageView;

/**
 * 关注人列表适配器
 *
 */
class RelativeListAdapter extends BaseAdapter {

    final RelativeActivity relativeActivity;

    RelativeListAdapter(RelativeActivity relativeActivity) {
        super();
        this.relativeActivity = relativeActivity;
    }

    @Override
    public int getCount() {
        return relativeActivity.relatives.size();
    }

    @Override
    public Object getItem(int position) {
        return relativeActivity.relatives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a slot in the list and not a person.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Person person = relativeActivity.relatives.get(position);
        RelativeViewHolder holder;
        // A new row is inflated and its views looked up only when no recycled row is offered;
        // otherwise the holder in the tag supplies the same views.
        if (convertView == null) {
            holder = new RelativeViewHolder(this);
            convertView = LayoutInflater.from(relativeActivity).inflate(
                    R.layout.item_relative, null);

            holder.avatarView = (CircleImageView) convertView
                    .findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (RelativeViewHolder) convertView.getTag();
        }

        // Null or empty avatars skip the image load; a recycled row drops its last load and shows
        // the default picture.
        if (person.getPic() != null && !person.getPic().equals("")) {
            com.squareup.picasso.Picasso.with(relativeActivity).load(person.getPic()).into(holder.avatarView);
        } else {
            com.squareup.picasso.Picasso.with(relativeActivity).cancelRequest(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.fg);
        }
        // The name is set on every bind, because a recycled row still shows the previous person's
        // name.
        holder.nameView.setText(person.getName());

        return convertView;
    }
}
