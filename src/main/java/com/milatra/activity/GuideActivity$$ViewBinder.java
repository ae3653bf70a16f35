/*
 * Sets the guide activity's pager field from the given source's view with that id and clears it
 * again on unbind.
 */
package com.milatra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.milatra.R;
import com.milatra.view.NoScrollViewPager;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming field viewpager if that id is absent, so the layout
    // must already be in place.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
  }
}
