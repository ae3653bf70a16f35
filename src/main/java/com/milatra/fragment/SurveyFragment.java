/*
 * Hosts DoingSurveyFragment and DoneSurveyFragment as pages 0 and 1 of a pager, under a two-tab
 * header whose underline and text colour follow the current page. init builds both child fragments
 * with the same userid argument, installs them through a CustomPagerAdapter, registers itself as
 * page listener and paints tab 0 as selected. Tab taps, setPage and page changes all end in the
 * same styling. The active tab gets a visible underline and the colour survey_titileline; the
 * other tab gets a hidden underline and font_no_checked.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milatra.R;
import com.milatra.adapter.CustomPagerAdapter;
import com.milatra.base.BaseFragment;
import com.milatra.view.NoScrollViewPager;

import java.util.ArrayList;

public class SurveyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tvDoingSurvey)
    TextView tvDoingSurvey;
    @Bind(R.id.vSurvey)
    View vSurvey;
    @Bind(R.id.tvDoneSurvey)
    TextView tvDoneSurvey;
    @Bind(R.id.vDoneSurvey)
    View vDoneSurvey;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;


    private DoingSurveyFragment doingSurveyFragment;
    private DoneSurveyFragment doneSurveyFragment;

    private ArrayList<Fragment> fragmentList;
    private CustomPagerAdapter adapter;
    private String userid;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_survey;
    }

    @Override
    public void init() {
        viewpager.setNoScroll(true);
        fragmentList = new ArrayList<>();
        // Arguments must be set, or getArguments() returns null and this line throws.
        userid = getArguments().getString("userid");
        doingSurveyFragment = new DoingSurveyFragment();
        Bundle data = new Bundle();
        // One Bundle object is shared by both children, so both receive the same userid.
        data.putString("userid", userid);
        doingSurveyFragment.setArguments(data);
        doneSurveyFragment = new DoneSurveyFragment();
        doneSurveyFragment.setArguments(data);
        fragmentList.add(doingSurveyFragment);
        fragmentList.add(doneSurveyFragment);


        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new CustomPagerAdapter(getChildFragmentManager());
        adapter.setPagers(fragmentList);
        viewpager.setAdapter(adapter);


        viewpager.setOnPageChangeListener(this);

        // The listener is registered after the adapter and fires only when the page changes, so
        // page 0's tab style must be applied here by hand.
        vSurvey.setVisibility(View.VISIBLE);
        vDoneSurvey.setVisibility(View.INVISIBLE);
        tvDoingSurvey.setTextColor(getResources().getColor(R.color.survey_titileline));
        tvDoneSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only logs, and any other code gets only the super call.
        if (requestCode == 1) {
            Log.v("haha", "haha");
        }
    }

    /**
     * Exposes the pager so other code can change or observe its pages directly.
     */
    public NoScrollViewPager getViewPager() {
        return viewpager;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Both flags are inherited, and when both hold, this method only logs.
        if (isPrepared && isVisible) {
            Log.v("haha", "大查勘");
        }
    }

    @OnClick({R.id.tvDoingSurvey, R.id.tvDoneSurvey})
    public void onClick(View view) {
        switch (view.getId()) {
            // Styles the tabs immediately, then moves the pager. If the page actually changes,
            // onPageSelected repeats the same styling, so the two blocks must stay in step.
            case R.id.tvDoingSurvey:
                vSurvey.setVisibility(View.VISIBLE);
                vDoneSurvey.setVisibility(View.INVISIBLE);
                tvDoingSurvey.setTextColor(getResources().getColor(R.color.survey_titileline));
                tvDoneSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                viewpager.setCurrentItem(0);
                break;
            case R.id.tvDoneSurvey:
                vSurvey.setVisibility(View.INVISIBLE);
                vDoneSurvey.setVisibility(View.VISIBLE);
                tvDoingSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                tvDoneSurvey.setTextColor(getResources().getColor(R.color.survey_titileline));
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 跳转页面
     *
     * @param page
     */
    public void setPage(int page) {
        // ViewPager clamps page into 0 to 1, and a change of page fires onPageSelected, which
        // restyles the tabs.
        viewpager.setCurrentItem(page);
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onClick's styling so any page change leaves the header consistent. Positions
        // other than 0 and 1 change nothing.
        switch (position) {
            case 0:
                vSurvey.setVisibility(View.VISIBLE);
                vDoneSurvey.setVisibility(View.INVISIBLE);
                tvDoingSurvey.setTextColor(getResources().getColor(R.color.survey_titileline));
                tvDoneSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 1:
                vSurvey.setVisibility(View.INVISIBLE);
                vDoneSurvey.setVisibility(View.VISIBLE);
                tvDoingSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                tvDoneSurvey.setTextColor(getResources().getColor(R.color.survey_titileline));
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
