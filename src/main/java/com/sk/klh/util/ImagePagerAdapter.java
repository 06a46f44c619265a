/*
 * Pages through a caller-supplied list of HealthStatusFragment instances, one per position.
 */
package com.sk.klh.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sk.klh.fragment.HealthStatusFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private ArrayList<HealthStatusFragment> fragments;

    public ImagePagerAdapter(FragmentManager fm, ArrayList<HealthStatusFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop every page and rebuild it from
        // getItem.
        return POSITION_NONE;
    }

}
