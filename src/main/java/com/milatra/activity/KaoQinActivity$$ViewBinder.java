/*
 * Binds the seven view fields of KaoQinActivity to views found in source by id, and sends clicks
 * on the back title, the button bar and the locate icon to the activity's single onClick method;
 * unbind clears those fields again.
 */
package com.milatra.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class KaoQinActivity$$ViewBinder<T extends com.milatra.activity.KaoQinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and the quoted text names the field and method
   * in that error; castView then casts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn' and method 'onClick'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.ivLoc, "field 'ivLoc' and method 'onClick'");
    target.ivLoc = finder.castView(view, R.id.ivLoc, "field 'ivLoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zc, "field 'zc'");
    target.zc = finder.castView(view, R.id.zc, "field 'zc'");
    // The list with id pull_refresh_list is stored in the field named lv.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'lv'");
    target.lv = finder.castView(view, R.id.pull_refresh_list, "field 'lv'");
  }

  /**
   * Each field is set to null, so the activity must not use these views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.llBtn = null;
    target.bmapView = null;
    target.ivLoc = null;
    target.zc = null;
    target.lv = null;
  }
}
