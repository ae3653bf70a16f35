/*
 * Binds the pay screen's views into a PayActivity and wires its taps, and unbind undoes the field
 * part of that. bind looks up each view by its id, casts it to the matching field's type and
 * stores it in the target. Five of the views (tvBackTitle, llRmb, llBank, llWeiXin, tvBtnLeft)
 * also get a debounced listener that forwards to the target's single onClick, which then tells
 * them apart by view id. unbind only nulls the fourteen field references.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class PayActivity$$ViewBinder<T extends com.milatra.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description text if an id is missing from the layout, so
   * bind must run after the content view is set. The descriptions that name both a field and the
   * onClick method mark the views that get a listener; they only change that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // Debounced, so a burst of quick taps does not call onClick once per tap. Each listener
    // forwards the tapped view itself, which is what lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    // llRmb, llBank and llWeiXin are the three pay-method rows; onClick maps taps on them to
    // showing check marks iv2, iv3 and iv1 respectively.
    view = finder.findRequiredView(source, R.id.llRmb, "field 'llRmb' and method 'onClick'");
    target.llRmb = finder.castView(view, R.id.llRmb, "field 'llRmb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.llBank, "field 'llBank' and method 'onClick'");
    target.llBank = finder.castView(view, R.id.llBank, "field 'llBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.llWeiXin, "field 'llWeiXin' and method 'onClick'");
    target.llWeiXin = finder.castView(view, R.id.llWeiXin, "field 'llWeiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPay, etPayTime and llPayTime get no listener, so taps on them never reach onClick.
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.etPayTime, "field 'etPayTime'");
    target.etPayTime = finder.castView(view, R.id.etPayTime, "field 'etPayTime'");
    view = finder.findRequiredView(source, R.id.llPayTime, "field 'llPayTime'");
    target.llPayTime = finder.castView(view, R.id.llPayTime, "field 'llPayTime'");
    view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the activity's field references are cleared; the listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.iv2 = null;
    target.llRmb = null;
    target.iv3 = null;
    target.llBank = null;
    target.iv1 = null;
    target.llWeiXin = null;
    target.tvPay = null;
    target.etPayTime = null;
    target.llPayTime = null;
    target.tvBtnLeft = null;
  }
}
