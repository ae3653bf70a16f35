/*
 * Binds SurveyFragment's two tab labels, their underline views and the pager from its layout, and
 * sends taps on both labels to onClick. unbind clears the same five fields.
 */
package com.milatra.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class SurveyFragment$$ViewBinder<T extends SurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and throws if an id is missing. The debounced listener ignores a tap
    // that arrives right after another.
    view = finder.findRequiredView(source, R.id.tvDoingSurvey, "field 'tvDoingSurvey' and method 'onClick'");
    target.tvDoingSurvey = finder.castView(view, R.id.tvDoingSurvey, "field 'tvDoingSurvey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vSurvey, "field 'vSurvey'");
    target.vSurvey = view;
    view = finder.findRequiredView(source, R.id.tvDoneSurvey, "field 'tvDoneSurvey' and method 'onClick'");
    target.tvDoneSurvey = finder.castView(view, R.id.tvDoneSurvey, "field 'tvDoneSurvey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vDoneSurvey, "field 'vDoneSurvey'");
    target.vDoneSurvey = view;
    // castView checks that the pager is the NoScrollViewPager type the field declares.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tvDoingSurvey = null;
    target.vSurvey = null;
    target.tvDoneSurvey = null;
    target.vDoneSurvey = null;
    target.viewpager = null;
  }
}
