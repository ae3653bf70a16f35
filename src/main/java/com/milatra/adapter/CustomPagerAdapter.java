/*
 * Feeds a ViewPager with Fragments from the list given to setPagers, one page per entry, in list
 * order.
 */
package com.milatra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：页面就是 setPagers 给的 Fragment 列表，按列表顺序排页。
 */
public class CustomPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> pagers;

    public CustomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPagers(List<Fragment> pagers) {
        // No change notification is sent here, so the list has to be in place before the ViewPager
        // first asks for getCount.
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position);
    }

    @Override
    public int getCount() {
        return pagers.size();
    }
}
