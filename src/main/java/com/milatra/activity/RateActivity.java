/*
 * Shows day and month rankings as two pages of one pager, each a DateRateFragment told its kind
 * through a "type" argument of 0 or 1. Two tab labels, each paired with an indicator view, mirror
 * the current page: the selected tab gets the survey_titileline color and a visible indicator,
 * while the other gets font_no_checked and a hidden one. Tapping a tab sets the page, and
 * onPageSelected keeps the tabs in step when the page changes. The same styling is written in
 * init, onClick and onPageSelected, so all three must stay in agreement. The "state" extra picks
 * the starting page.
 */
package com.milatra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milatra.R;
import com.milatra.adapter.CustomPagerAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.fragment.DateRateFragment;
import com.milatra.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名状态表
 */

public class RateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.tvDateRate)
    TextView tvDateRate;
    @Bind(R.id.vSurvey)
    View vSurvey;
    @Bind(R.id.tvMouthRate)
    TextView tvMouthRate;
    @Bind(R.id.vDoneSurvey)
    View vDoneSurvey;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * The order of fragmentList fixes the page index: index 0 is the type-0 (day) fragment and
     * index 1 is the type-1 (month) one.
     */
    private CustomPagerAdapter adapter;
    private DateRateFragment dateRateFragment, dateRateFragment1;
    private List<Fragment> fragmentList;
    private int state;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_rate);
    }

    @Override
    protected void init() {
        topTitle.setText("排名");
        // Defaults to 0, the day page, when the extra is absent.
        state = getIntent().getIntExtra("state", 0);
        viewpager.setNoScroll(false);
        fragmentList = new ArrayList<>();
        dateRateFragment = new DateRateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        dateRateFragment.setArguments(bundle);

        dateRateFragment1 = new DateRateFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        dateRateFragment1.setArguments(bundle1);

        fragmentList.add(dateRateFragment);
        fragmentList.add(dateRateFragment1);
        adapter = new CustomPagerAdapter(getSupportFragmentManager());
        adapter.setPagers(fragmentList);
        viewpager.setAdapter(adapter);
        // The listener is registered before setCurrentItem below, so a switch to page 1 there also
        // reaches onPageSelected.
        viewpager.setOnPageChangeListener(this);

        // The tabs are styled here directly because starting on page 0 is not a page change and
        // may not reach onPageSelected. A state other than 0 or 1 matches no case, leaving the
        // page and the tab styling at their defaults.
        switch (state) {
            case 0://日排名
                viewpager.setCurrentItem(0);
                vSurvey.setVisibility(View.VISIBLE);
                vDoneSurvey.setVisibility(View.INVISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                tvMouthRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 1://月排名
                viewpager.setCurrentItem(1);
                vSurvey.setVisibility(View.INVISIBLE);
                vDoneSurvey.setVisibility(View.VISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                tvMouthRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                break;
        }
    }

    @OnClick({R.id.tvDateRate, R.id.tvMouthRate, R.id.tvBackTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDateRate:
                vSurvey.setVisibility(View.VISIBLE);
                vDoneSurvey.setVisibility(View.INVISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                tvMouthRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                // The tab is styled first and onPageSelected then applies the same styling when
                // the page changes. Tapping the tab that is already shown changes nothing further.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tvMouthRate:
                vSurvey.setVisibility(View.INVISIBLE);
                vDoneSurvey.setVisibility(View.VISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                tvMouthRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                viewpager.setCurrentItem(1);
                break;
            case R.id.tvBackTitle:
                ActivityManager.getInstance().finishActivity();
                break;
        }
    }

    /**
     * The interface requires all three callbacks; only page selection is used, so the scroll
     * callbacks stay empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the fragmentList indexes, 0 for day and 1 for month; any other position
        // leaves the tabs unchanged.
        switch (position) {
            case 0://日排名
                vSurvey.setVisibility(View.VISIBLE);
                vDoneSurvey.setVisibility(View.INVISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                tvMouthRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 1://月排名
                vSurvey.setVisibility(View.INVISIBLE);
                vDoneSurvey.setVisibility(View.VISIBLE);
                tvDateRate.setTextColor(getResources().getColor(R.color.font_no_checked));
                tvMouthRate.setTextColor(getResources().getColor(R.color.survey_titileline));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
