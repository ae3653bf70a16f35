/*
 * Binds the views of BuildInforActivity to its fields and wires its two click targets. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on the target.
 * The views of tvBackTitle and tvBtnLeft also get a debouncing listener that forwards to the
 * target's onClick. unbind sets every bound field back to null, so bind must run before the
 * activity touches these fields.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class BuildInforActivity$$ViewBinder<T extends BuildInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields in a fixed order. Each lookup is required, so a layout without one of these
   * ids fails during bind instead of leaving a null field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that needed this view; ButterKnife puts it
    // in the error it raises when the id is missing.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // A debouncing listener ignores clicks that come in quick succession and sends the rest to the
    // activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etBuild, "field 'etBuild'");
    target.etBuild = finder.castView(view, R.id.etBuild, "field 'etBuild'");
    view = finder.findRequiredView(source, R.id.etBuild1, "field 'etBuild1'");
    target.etBuild1 = finder.castView(view, R.id.etBuild1, "field 'etBuild1'");
    view = finder.findRequiredView(source, R.id.etHouse, "field 'etHouse'");
    target.etHouse = finder.castView(view, R.id.etHouse, "field 'etHouse'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    // line is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  /**
   * Clears only the field references. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.lv = null;
    target.tvBtnLeft = null;
    target.ll = null;
    target.tvTitle = null;
    target.tv = null;
    target.etAddress = null;
    target.etBuild = null;
    target.etBuild1 = null;
    target.etHouse = null;
    target.etPrice = null;
    target.line = null;
    target.tvCancel = null;
    target.bottom = null;
  }
}
