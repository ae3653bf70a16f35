/*
 * Connects TraceActivity's annotated fields to the map, zoom control, title and date views in its
 * layout. It routes clicks on the back title, "today" and the date picker to the activity's single
 * onClick. unbind clears the same fields.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.milatra.R;
import com.milatra.view.ZoomControl;

public class TraceActivity$$ViewBinder<T extends TraceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description if the id is missing, so all seven ids must
   * exist in activity_trace.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.zc, "field 'zc'");
    target.zc = finder.castView(view, R.id.zc, "field 'zc'");
    view = finder.findRequiredView(source, R.id.tvToday, "field 'tvToday' and method 'onClick'");
    target.tvToday = finder.castView(view, R.id.tvToday, "field 'tvToday'");
    // The today and date views share the back title's handler; onClick tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvInfor, "field 'tvInfor' and method 'onClick'");
    target.tvInfor = finder.castView(view, R.id.tvInfor, "field 'tvInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all seven fields bound above so the activity drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.llBtn = null;
    target.bmapView = null;
    target.zc = null;
    target.tvToday = null;
    target.tvInfor = null;
  }
}
