/*
 * Binds the ranking screen's views into a RateActivity. It looks up eight views by id, stores them
 * in the activity's fields, and routes taps on the back title and the two tab labels to the
 * activity's onClick. unbind clears those same fields.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;
import com.milatra.view.NoScrollViewPager;

public class RateActivity$$ViewBinder<T extends com.milatra.activity.RateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the description text when the layout lacks an id, so this must run
   * after the content view is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.tvDateRate, "field 'tvDateRate' and method 'onClick'");
    target.tvDateRate = finder.castView(view, R.id.tvDateRate, "field 'tvDateRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vSurvey and vDoneSurvey are declared as plain View, so they are stored without a cast; the
    // activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.vSurvey, "field 'vSurvey'");
    target.vSurvey = view;
    view = finder.findRequiredView(source, R.id.tvMouthRate, "field 'tvMouthRate' and method 'onClick'");
    target.tvMouthRate = finder.castView(view, R.id.tvMouthRate, "field 'tvMouthRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vDoneSurvey, "field 'vDoneSurvey'");
    target.vDoneSurvey = view;
    // castView fails with the description text if the view with this id is not a
    // NoScrollViewPager.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.llBtn = null;
    target.tvDateRate = null;
    target.vSurvey = null;
    target.tvMouthRate = null;
    target.vDoneSurvey = null;
    target.viewpager = null;
  }
}
