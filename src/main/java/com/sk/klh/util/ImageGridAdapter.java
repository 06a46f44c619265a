/*
 * Feeds a GridView with one image cell per path, each with a selection checkbox. Each time a cell
 * is bound, its checkbox gets a new CheckedChangeListener that writes into this adapter's
 * checkedStates and selectedPaths and reads maxSelect, context and playScaleAnimation, so those
 * members stay package-visible. getSelectedPaths returns the live list that those listeners
 * change.
 */
package com.sk.klh.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.sk.reminder.R;
import com.sk.klh.view.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<String> paths;

    protected LayoutInflater inflater;

    private GridView gridView;

    private ImageLoader imageLoader;

    Context context;

    private Point origin = new Point(0, 0);

    int maxSelect;

    /**
     * Checked flag per grid position; a missing key means unchecked.
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    /**
     * Paths in the order they were checked; the listener adds one only while fewer than maxSelect
     * are held.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();

    public ImageGridAdapter(Context context, List<String> paths, GridView gridView, int maxSelect) {
        this.paths = paths;
        this.gridView = gridView;
        this.context = context;
        this.maxSelect = maxSelect;
        inflater = LayoutInflater.from(context);
        ScreenInfo screenInfo = new ScreenInfo();
        // The loader is sized to the screen dimensions.
        imageLoader = new ImageLoader(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());
    }

    final void playScaleAnimation(View iconImg) {
        // Fourteen keyframes over 150 ms: the view drops to half size, grows past full size to 1.3
        // and settles back at 1.
        final float[] scaleFloats = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1f};
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconImg, "scaleX", scaleFloats);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconImg, "scaleY", scaleFloats);
        set.playTogether(scaleX, scaleY);
        set.setDuration(150);
        set.start();
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if paths is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final String path = paths.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_child_item, null);
            holder = new ViewHolder();
            holder.image = (MyImageView) convertView.findViewById(R.id.child_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image's tag carries the path this cell now shows.
        holder.image.setTag(path);
        imageLoader.display(8, path, holder.image);
        // A recycled row's listener belongs to its old item, so none listens while the row is set.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean isChecked;
        // Restores state by position, so a recycled view shows this item's state rather than its
        // old one.
        if (checkedStates.containsKey(position)) {
            isChecked = checkedStates.get(position);
        } else {
            isChecked = false;
        }
        holder.checkBox.setChecked(isChecked);
        // A new listener binds this position, holder and path.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, holder, path));
        return convertView;
    }


}
