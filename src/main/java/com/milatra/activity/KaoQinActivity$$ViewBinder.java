package com.milatra.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milatra.R;
import com.milatra.view.ZoomControl;

public class KaoQinActivity$$ViewBinder<T extends com.milatra.activity.KaoQinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is missing from the layout. The text is used in that error message.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = (TextView) finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = (TextView) finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn' and method 'onClick'");
    target.llBtn = (LinearLayout) finder.castView(view, R.id.llBtn, "field 'llBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = (MapView) finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.ivLoc, "field 'ivLoc' and method 'onClick'");
    target.ivLoc = (ImageView) finder.castView(view, R.id.ivLoc, "field 'ivLoc'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zc, "field 'zc'");
    target.zc = (ZoomControl) finder.castView(view, R.id.zc, "field 'zc'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'lv'");
    target.lv = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'lv'");
  }

  /**
   * Only the field references are cleared; the click listeners remain on the views.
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
