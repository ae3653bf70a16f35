/*
 * Wires SurveyDetailActivity to its layout at bind time. Each annotated field is looked up by id
 * in the source, cast to the field's declared type and stored on the target. Each view that the
 * activity's onClick handles also gets a debouncing listener that forwards to that one method.
 * unbind later clears the same fields, so bind must run before the activity reads any of them, and
 * unbind only after it stops doing so.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

/**
 * Generic over the activity type, so the same binder can fill the inherited fields of a subclass
 * of SurveyDetailActivity as well.
 */
public class SurveyDetailActivity$$ViewBinder<T extends com.milatra.activity.SurveyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence, reusing one local. The first id missing from the source
   * ends the bind with an exception, which leaves every field after it unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only goes into the error message when the id is missing. It names
    // both the field and the onClick method that depend on this view.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    // castView casts to the field's declared type. If the layout holds a view of another class
    // under this id, binding fails here rather than at first use.
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap does not launch two screens. doClick receives the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the rows apart by view id. Each
        // id wired here therefore needs a matching case in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    // Views bound without a listener are only displayed or shown and hidden, such as the rows the
    // activity hides in case mode.
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.tvSurveyTitle, "field 'tvSurveyTitle'");
    target.tvSurveyTitle = finder.castView(view, R.id.tvSurveyTitle, "field 'tvSurveyTitle'");
    view = finder.findRequiredView(source, R.id.tvTaskId, "field 'tvTaskId'");
    target.tvTaskId = finder.castView(view, R.id.tvTaskId, "field 'tvTaskId'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition' and method 'onClick'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPosition, "field 'llPosition'");
    target.llPosition = finder.castView(view, R.id.llPosition, "field 'llPosition'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType' and method 'onClick'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Companion of tvPayType, with no listener. The activity stores the text "checked" in it as
    // the section's done flag, and the other fields ending in 1 follow the same pattern.
    view = finder.findRequiredView(source, R.id.tvPayType1, "field 'tvPayType1'");
    target.tvPayType1 = finder.castView(view, R.id.tvPayType1, "field 'tvPayType1'");
    view = finder.findRequiredView(source, R.id.llPayType, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.llPayType, "field 'llPayType'");
    view = finder.findRequiredView(source, R.id.tvBaseInfor, "field 'tvBaseInfor' and method 'onClick'");
    target.tvBaseInfor = finder.castView(view, R.id.tvBaseInfor, "field 'tvBaseInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBaseInfor1, "field 'tvBaseInfor1'");
    target.tvBaseInfor1 = finder.castView(view, R.id.tvBaseInfor1, "field 'tvBaseInfor1'");
    view = finder.findRequiredView(source, R.id.tvBuildInfor, "field 'tvBuildInfor' and method 'onClick'");
    target.tvBuildInfor = finder.castView(view, R.id.tvBuildInfor, "field 'tvBuildInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBuildInfor1, "field 'tvBuildInfor1'");
    target.tvBuildInfor1 = finder.castView(view, R.id.tvBuildInfor1, "field 'tvBuildInfor1'");
    view = finder.findRequiredView(source, R.id.tvPhoto, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = finder.castView(view, R.id.tvPhoto, "field 'tvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhoto1, "field 'tvPhoto1'");
    target.tvPhoto1 = finder.castView(view, R.id.tvPhoto1, "field 'tvPhoto1'");
    view = finder.findRequiredView(source, R.id.tvSmallVideo, "field 'tvSmallVideo' and method 'onClick'");
    target.tvSmallVideo = finder.castView(view, R.id.tvSmallVideo, "field 'tvSmallVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSmallVideo1, "field 'tvSmallVideo1'");
    target.tvSmallVideo1 = finder.castView(view, R.id.tvSmallVideo1, "field 'tvSmallVideo1'");
    view = finder.findRequiredView(source, R.id.llSmallVideo, "field 'llSmallVideo'");
    target.llSmallVideo = finder.castView(view, R.id.llSmallVideo, "field 'llSmallVideo'");
    view = finder.findRequiredView(source, R.id.tvTraficInfor, "field 'tvTraficInfor' and method 'onClick'");
    target.tvTraficInfor = finder.castView(view, R.id.tvTraficInfor, "field 'tvTraficInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTraficInfor1, "field 'tvTraficInfor1'");
    target.tvTraficInfor1 = finder.castView(view, R.id.tvTraficInfor1, "field 'tvTraficInfor1'");
    view = finder.findRequiredView(source, R.id.tvSouroundInfor, "field 'tvSouroundInfor' and method 'onClick'");
    target.tvSouroundInfor = finder.castView(view, R.id.tvSouroundInfor, "field 'tvSouroundInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSouroundInfor1, "field 'tvSouroundInfor1'");
    target.tvSouroundInfor1 = finder.castView(view, R.id.tvSouroundInfor1, "field 'tvSouroundInfor1'");
    view = finder.findRequiredView(source, R.id.tvPriceSurvey, "field 'tvPriceSurvey' and method 'onClick'");
    target.tvPriceSurvey = finder.castView(view, R.id.tvPriceSurvey, "field 'tvPriceSurvey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPriceSurvey1, "field 'tvPriceSurvey1'");
    target.tvPriceSurvey1 = finder.castView(view, R.id.tvPriceSurvey1, "field 'tvPriceSurvey1'");
    // The last click binding: the left button that either submits the task or returns to the
    // caller, also routed to onClick.
    view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity stops holding
   * references to its views. After this call the fields must not be read.
   */
  @Override
  public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.tvSurveyTitle = null;
    target.tvTaskId = null;
    target.tvPosition = null;
    target.llPosition = null;
    target.tvPayType = null;
    target.tvPayType1 = null;
    target.llPayType = null;
    target.tvBaseInfor = null;
    target.tvBaseInfor1 = null;
    target.tvBuildInfor = null;
    target.tvBuildInfor1 = null;
    target.tvPhoto = null;
    target.tvPhoto1 = null;
    target.tvSmallVideo = null;
    target.tvSmallVideo1 = null;
    target.llSmallVideo = null;
    target.tvTraficInfor = null;
    target.tvTraficInfor1 = null;
    target.tvSouroundInfor = null;
    target.tvSouroundInfor1 = null;
    target.tvPriceSurvey = null;
    target.tvPriceSurvey1 = null;
    target.tvBtnLeft = null;
  }
}
