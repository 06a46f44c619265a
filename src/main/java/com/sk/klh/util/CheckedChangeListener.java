/*
 * Records one grid cell's checkbox changes in its ImageGridAdapter's shared checkedStates and
 * selectedPaths, keeping the selection within maxSelect.
 */
package com.sk.klh.util;

import android.widget.CompoundButton;
import android.widget.Toast;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;
    private final ViewHolder holder;
    private final String path;
    final ImageGridAdapter adapter;

    CheckedChangeListener(ImageGridAdapter adapter,int position, ViewHolder holder, String path) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Animates only when the stored state is missing or false, so a change away from a stored
        // true state plays no animation.
        if (!adapter.checkedStates.containsKey(position) || !adapter.checkedStates.get(position)) {
            adapter.playScaleAnimation(holder.checkBox);
        }
        adapter.checkedStates.put(position, isChecked);
        if (isChecked) {
            if (adapter.selectedPaths.size() < adapter.maxSelect) {
                adapter.selectedPaths.add(path);
            } else {
                Toast.makeText(adapter.context, "最多添加" + adapter.maxSelect + "张图片", Toast.LENGTH_LONG).show();
                // Unchecking re-enters this listener with false, which overwrites the true just
                // stored; the path was never added, so nothing is removed.
                buttonView.setChecked(false);
            }
        } else {
            if (adapter.selectedPaths.contains(path)) {
                adapter.selectedPaths.remove(path);
            }
        }
    }
}
