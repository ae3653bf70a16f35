/*
 * Binds the completed-task list and its LinearLayout to the lv and ll fields by view ID, and nulls
 * both fields again on unbind.
 */
package com.milatra.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milatra.R;

public class DoneSurveyFragment$$ViewBinder<T extends DoneSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without either ID makes findRequiredView throw, so both must exist in the
    // fragment's view.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.ll = null;
  }
}
