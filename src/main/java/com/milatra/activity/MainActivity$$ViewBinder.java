/*
 * Looks up each of MainActivity's seven bound views by resource id in the given source, casts it
 * to the field's declared type and stores it on the target. The description strings name the field
 * in any error ButterKnife reports for an absent view.
 */
package com.milatra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.milatra.R;

public class MainActivity$$ViewBinder<T extends com.milatra.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names must match the @Bind annotations in MainActivity, and every view must
    // exist in the layout, because findRequiredView does not leave a field null.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.rbOrder, "field 'rbOrder'");
    target.rbOrder = finder.castView(view, R.id.rbOrder, "field 'rbOrder'");
    view = finder.findRequiredView(source, R.id.rbSurvey, "field 'rbSurvey'");
    target.rbSurvey = finder.castView(view, R.id.rbSurvey, "field 'rbSurvey'");
    view = finder.findRequiredView(source, R.id.rbKaoQin, "field 'rbKaoQin'");
    target.rbKaoQin = finder.castView(view, R.id.rbKaoQin, "field 'rbKaoQin'");
    view = finder.findRequiredView(source, R.id.rbMy, "field 'rbMy'");
    target.rbMy = finder.castView(view, R.id.rbMy, "field 'rbMy'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
  }

  /**
   * Clears the same seven fields that bind sets, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.topTitle = null;
    target.viewpager = null;
    target.rbOrder = null;
    target.rbSurvey = null;
    target.rbKaoQin = null;
    target.rbMy = null;
    target.rg = null;
  }
}
