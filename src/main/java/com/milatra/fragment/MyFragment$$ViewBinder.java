/*
 * Binds the five menu text views of the profile screen to their fields. Each view gets a click
 * listener that forwards to the single onClick method, which tells the views apart by ID. unbind
 * clears all five fields.
 */
package com.milatra.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up, stored in its field and then given its listener; any missing ID
    // throws before the later views are bound.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    // The debouncing wrapper drops clicks that arrive before the previous one has been dispatched,
    // so a fast double tap opens only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPwdFx, "field 'tvPwdFx' and method 'onClick'");
    target.tvPwdFx = finder.castView(view, R.id.tvPwdFx, "field 'tvPwdFx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTravelPath, "field 'tvTravelPath' and method 'onClick'");
    target.tvTravelPath = finder.castView(view, R.id.tvTravelPath, "field 'tvTravelPath'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onClick'");
    target.tvSet = finder.castView(view, R.id.tvSet, "field 'tvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit item uses the same shared handler; onClick decides what each ID does.
    view = finder.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tvExit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Views are dropped here so the fragment holds no references to them after its view is gone; the
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPwdFx = null;
    target.tvTravelPath = null;
    target.tvSet = null;
    target.tvExit = null;
  }
}
