/*
 * Connects OrderFragment's annotated fields to views in its inflated layout and sends clicks on
 * four of them to the fragment's single onClick method. bind looks up each id in source, casts the
 * view to the field's declared type and assigns it. unbind clears the same twelve fields. bind
 * must run after the layout exists, because every lookup is required and fails when an id is
 * missing.
 */
package com.milatra.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. vTopBg is a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.vTopBg, "field 'vTopBg'");
    target.vTopBg = view;
    view = finder.findRequiredView(source, R.id.ivPersonIcon, "field 'ivPersonIcon'");
    target.ivPersonIcon = finder.castView(view, R.id.ivPersonIcon, "field 'ivPersonIcon'");
    // The same view fills the field and also gets the click listener, which is why the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.rlDateRate, "field 'rlDateRate' and method 'onClick'");
    target.rlDateRate = finder.castView(view, R.id.rlDateRate, "field 'rlDateRate'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // starts only one screen or request. onClick tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMouthRate, "field 'rlMouthRate' and method 'onClick'");
    target.rlMouthRate = finder.castView(view, R.id.rlMouthRate, "field 'rlMouthRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMyInfor, "field 'rlMyInfor' and method 'onClick'");
    target.rlMyInfor = finder.castView(view, R.id.rlMyInfor, "field 'rlMyInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws if the layout holds a view of another type under this id, since the field is
    // a PullToRefreshListView.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onClick'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDayRate, "field 'tvDayRate'");
    target.tvDayRate = finder.castView(view, R.id.tvDayRate, "field 'tvDayRate'");
    view = finder.findRequiredView(source, R.id.tvDaySurvey, "field 'tvDaySurvey'");
    target.tvDaySurvey = finder.castView(view, R.id.tvDaySurvey, "field 'tvDaySurvey'");
    view = finder.findRequiredView(source, R.id.tvMouthRate, "field 'tvMouthRate'");
    target.tvMouthRate = finder.castView(view, R.id.tvMouthRate, "field 'tvMouthRate'");
    view = finder.findRequiredView(source, R.id.tvMouthSurvey, "field 'tvMouthSurvey'");
    target.tvMouthSurvey = finder.castView(view, R.id.tvMouthSurvey, "field 'tvMouthSurvey'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  /**
   * Nulls the same fields bind set, so the fragment holds no views once its layout is gone. The
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.vTopBg = null;
    target.ivPersonIcon = null;
    target.rlDateRate = null;
    target.rlMouthRate = null;
    target.rlMyInfor = null;
    target.lv = null;
    target.ll = null;
    target.tvDayRate = null;
    target.tvDaySurvey = null;
    target.tvMouthRate = null;
    target.tvMouthSurvey = null;
    target.tvName = null;
  }
}
