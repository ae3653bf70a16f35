/*
 * Binds SmallVideoActivity's seven view fields by resource id and attaches debouncing click
 * listeners to three of them (back, video image and right button) that all call the activity's
 * onClick. unbind clears those seven fields again.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class SmallVideoActivity$$ViewBinder<T extends SmallVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the description if the id is missing from the source; castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    // Taps on this image are routed to onClick, where they start playback.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'onClick'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The right-hand button handles both re-recording and uploading, depending on the activity's
    // state.
    view = finder.findRequiredView(source, R.id.tvBtnRight, "field 'tvBtnRight' and method 'onClick'");
    target.tvBtnRight = finder.castView(view, R.id.tvBtnRight, "field 'tvBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The thumbnail image is only displayed, so it gets no listener.
    view = finder.findRequiredView(source, R.id.ivRl, "field 'ivRl'");
    target.ivRl = finder.castView(view, R.id.ivRl, "field 'ivRl'");
  }

  /**
   * Listeners added in bind stay on the views; only the fields are nulled.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.iv = null;
    target.tvBtnRight = null;
    target.ivRl = null;
  }
}
