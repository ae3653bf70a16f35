/*
 * Shows a three-page guide: init builds one guide fragment per page, passes each an image resource
 * and a label resource through its arguments, and hands the list to a pager adapter that is set on
 * the bound view pager.
 */
package com.milatra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.milatra.R;
import com.milatra.adapter.CustomPagerAdapter;
import com.milatra.base.BaseActivity;
import com.milatra.fragment.GuideFragment;
import com.milatra.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    private CustomPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private GuideFragment guideFragment1, guideFragment2, guideFragment3;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void init() {
        // Calls setNoScroll with false before the adapter is attached.
        viewpager.setNoScroll(false);
        fragments = new ArrayList<>();
        guideFragment1 = new GuideFragment();
        Bundle bundle1 = new Bundle();
        // Both "img" and "title" carry resource ids, not the image or text itself.
        bundle1.putInt("img", R.drawable.guide1);
        bundle1.putInt("title", R.string.jump);
        guideFragment1.setArguments(bundle1);
        guideFragment2 = new GuideFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("img", R.drawable.guide2);
        bundle2.putInt("title", R.string.jump);
        guideFragment2.setArguments(bundle2);
        guideFragment3 = new GuideFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("img", R.drawable.guide3);
        // Only the third page gets the next label; the first two both use jump.
        bundle3.putInt("title", R.string.next);
        guideFragment3.setArguments(bundle3);
        // Insertion order fixes page order: guide1 is page 0 and guide3 is page 2.
        fragments.add(guideFragment1);
        fragments.add(guideFragment2);
        fragments.add(guideFragment3);
        // The adapter works through this activity's support fragment manager, so it manages the
        // guide fragments for this activity.
        adapter = new CustomPagerAdapter(this.getSupportFragmentManager());
        // The page list is handed over before setAdapter, so the adapter already holds all three
        // fragments when the pager is attached.
        adapter.setPagers(fragments);
        viewpager.setAdapter(adapter);

    }
}
