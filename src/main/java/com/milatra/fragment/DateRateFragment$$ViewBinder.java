/*
 * Looks up the required view with id lv in the source and assigns it to the fragment's lv field,
 * throwing when it is absent; unbind sets the field back to null.
 */
package com.milatra.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milatra.R;

public class DateRateFragment$$ViewBinder<T extends com.milatra.fragment.DateRateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
