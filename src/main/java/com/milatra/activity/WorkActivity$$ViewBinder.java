/*
 * Connects the views of a WorkActivity to its fields and its click handler. bind looks up each
 * view by id in source through the Finder, casts it to the field's type and stores it on the
 * target. For nine of these views it also sets a debouncing click listener that calls
 * target.onClick with the clicked view. unbind sets the same twenty-six fields back to null, so it
 * belongs after bind, once the views are no longer needed.
 */
package com.milatra.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

//
// Generated code. Do not modify!
//
@SuppressWarnings("ALL")
public class WorkActivity$$ViewBinder<T extends com.milatra.activity.WorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every bound field of target from source in one pass. The description string passed to
   * each lookup names the field, and the method where there is one, so a failure points to the
   * binding that broke.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener is attached right after its own lookup,
    // before the next lookup overwrites view.
    View view;
    // findRequiredView fails with an error carrying this description if source has no view with
    // the id, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    // castView checks the found view against the field's declared type and fails with the
    // description on a mismatch.
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which tells the views apart by
        // getId.
        target.onClick(p0);
      }
    });
    // Views that WorkActivity does not handle clicks for are only looked up and stored.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.tvTimeIcon, "field 'tvTimeIcon'");
    target.tvTimeIcon = finder.castView(view, R.id.tvTimeIcon, "field 'tvTimeIcon'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvAddressIcon, "field 'tvAddressIcon'");
    target.tvAddressIcon = finder.castView(view, R.id.tvAddressIcon, "field 'tvAddressIcon'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    // iv1 to iv4 each get a listener, and WorkActivity opens the photo picker for each of them.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl11, rl22 and rl33 get listeners that remove a photo; rl44 further down is bound but gets
    // no listener, matching the id list on WorkActivity.onClick.
    view = finder.findRequiredView(source, R.id.rl11, "field 'rl11' and method 'onClick'");
    target.rl11 = finder.castView(view, R.id.rl11, "field 'rl11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl22, "field 'rl22' and method 'onClick'");
    target.rl22 = finder.castView(view, R.id.rl22, "field 'rl22'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl33, "field 'rl33' and method 'onClick'");
    target.rl33 = finder.castView(view, R.id.rl33, "field 'rl33'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl44, "field 'rl44'");
    target.rl44 = finder.castView(view, R.id.rl44, "field 'rl44'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    // tvBtnLeft's listener is what starts the attendance submission in the target.
    view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // error1 to error4 and etRemark are plain field bindings with no listener.
    view = finder.findRequiredView(source, R.id.error1, "field 'error1'");
    target.error1 = finder.castView(view, R.id.error1, "field 'error1'");
    view = finder.findRequiredView(source, R.id.error2, "field 'error2'");
    target.error2 = finder.castView(view, R.id.error2, "field 'error2'");
    view = finder.findRequiredView(source, R.id.error3, "field 'error3'");
    target.error3 = finder.castView(view, R.id.error3, "field 'error3'");
    view = finder.findRequiredView(source, R.id.error4, "field 'error4'");
    target.error4 = finder.castView(view, R.id.error4, "field 'error4'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
  }

  /**
   * Clears the references set by bind so the target no longer holds the views; the click listeners
   * set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.tvTimeIcon = null;
    target.tvTime = null;
    target.tvAddressIcon = null;
    target.tvAddress = null;
    target.iv1 = null;
    target.rl11 = null;
    target.rl1 = null;
    target.iv2 = null;
    target.rl22 = null;
    target.rl2 = null;
    target.iv3 = null;
    target.rl33 = null;
    target.rl3 = null;
    target.iv4 = null;
    target.rl44 = null;
    target.rl4 = null;
    target.tvBtnLeft = null;
    target.error1 = null;
    target.error2 = null;
    target.error3 = null;
    target.error4 = null;
    target.etRemark = null;
  }
}
