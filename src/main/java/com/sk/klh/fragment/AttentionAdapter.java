/*
 * Feeds the follow list to a list view: each row reads the shared attentions list owned by
 * AttentionListFragment, so the adapter holds no data of its own and the fragment must call
 * notifyDataSetChanged after changing that list. Rows are recycled through a ViewHolder stored as
 * the row's tag, and each row shows a circular picture and the member's name.
 */
package com.sk.klh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.reminder.R;
import com.sk.klh.model.Person;

import org.xutils.image.ImageOptions;
import org.xutils.x;

class AttentionAdapter extends BaseAdapter {
    final AttentionListFragment fragment;

    AttentionAdapter(AttentionListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.attentions.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row slot, not a member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated once and its child views are cached in the holder; a recycled
        // row reuses them through its tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_attentionlist, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.circularview);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Person person = fragment.attentions.get(position);
        String picUrl = person.getPic();
        String name = person.getName();
        holder.nameView.setText(name + "(亲友讨论组)");
        x.image().bind(holder.icon, picUrl,
                new ImageOptions.Builder()
                        // 设置显示圆形图片
                        .setCircular(true)
                        // 设置支持gif
                        .setIgnoreGif(false)
                        .setLoadingDrawableId(R.drawable.fg)
                        .setFailureDrawableId(R.drawable.fg)
                        .build());
        return convertView;
    }

}
