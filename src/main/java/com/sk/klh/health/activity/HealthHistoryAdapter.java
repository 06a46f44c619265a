/*
 * Backs the history list with the activity's dataList, one row per map holding time, value1 and,
 * optionally, value2. Count and rows are read from that list on every call, so the handler appends
 * to it and then calls notifyDataSetChanged. showValue2 is fixed in the constructor and picks the
 * two-value or one-value row layout for every row.
 */
package com.sk.klh.health.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk.reminder.R;

class HealthHistoryAdapter extends BaseAdapter
{
    final HealthHistoryDataActivity activity;
    /**
     * Set once by the constructor. Because all rows share one layout, a recycled convertView
     * always has the matching view set.
     */
    boolean showValue2 = false;
    
    public HealthHistoryAdapter(HealthHistoryDataActivity healthhistorydataactivity,boolean isShowValue2)
    {
        super();
        activity = healthhistorydataactivity;
        showValue2 = isShowValue2;
    }

    public int getCount()
    {
        return activity.dataList.size();
    }

    public Object getItem(int i)
    {
        return activity.dataList.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    /**
     * Reuses convertView through its HistoryItemViewHolder tag, so findViewById runs only when a
     * row is first inflated.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        String num1 = activity.dataList.get(position).get("value1");
        String time = activity.dataList.get(position).get("time");
        String num2 = "";
        if(showValue2)
        	num2 = activity.dataList.get(position).get("value2");
        HistoryItemViewHolder itemviewholder;
        View view;
        if(convertView == null)
        {
            itemviewholder = new HistoryItemViewHolder(this);
            if(showValue2)
            {
            	// Inflating with a null parent means the root layout params from the row XML are
            	// not applied.
            	view = LayoutInflater.from(activity).inflate(R.layout.item_historydata2, null);
            	itemviewholder.value2View = (TextView)view.findViewById(R.id.value2);
            }
            else
            	view = LayoutInflater.from(activity).inflate(R.layout.item_historydata1, null);
            itemviewholder.timeView = (TextView)view.findViewById(R.id.time);
            itemviewholder.valueView = (TextView)view.findViewById(R.id.value1);
            view.setTag(itemviewholder);
        } else
        {
            view = convertView;
            itemviewholder = (HistoryItemViewHolder)convertView.getTag();
        }
        itemviewholder.timeView.setText(time);
        itemviewholder.valueView.setText(num1);
        // value2View is null for one-value rows, so this check skips them.
        if(itemviewholder.value2View!=null)
        	itemviewholder.value2View.setText(num2);
        return view;
    }
}
