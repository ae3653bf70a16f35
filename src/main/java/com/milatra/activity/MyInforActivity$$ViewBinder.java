/*
 * Binds MyInforActivity's ten view fields by resource id and casts each one to its declared field
 * type. tvBackTitle also gets a click listener that forwards to target.onClick. unbind nulls the
 * same ten fields.
 */
package com.milatra.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class MyInforActivity$$ViewBinder<T extends com.milatra.activity.MyInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onClick, so a missing tvBackTitle is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps into a single doClick,
    // so a double tap triggers one back navigation rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. p0 is the tapped tvBackTitle,
        // whose id onClick switches on.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etSex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.etSex, "field 'etSex'");
    view = finder.findRequiredView(source, R.id.etProfessional, "field 'etProfessional'");
    target.etProfessional = finder.castView(view, R.id.etProfessional, "field 'etProfessional'");
    view = finder.findRequiredView(source, R.id.etCompany, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.etCompany, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.etPlace, "field 'etPlace'");
    target.etPlace = finder.castView(view, R.id.etPlace, "field 'etPlace'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.etName = null;
    target.etSex = null;
    target.etProfessional = null;
    target.etCompany = null;
    target.etPlace = null;
    target.etPhone = null;
  }
}
