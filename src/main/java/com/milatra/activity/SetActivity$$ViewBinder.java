/*
 * Binds SetActivity's view fields to the views with matching resource ids in the source, and
 * routes clicks on five of them to the activity's single onClick through debouncing listeners.
 * bind must run once the layout holding these ids is in place. unbind clears the same eleven
 * fields that bind set.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up one id in the source and reports the given description if
   * the view is absent. castView then converts it to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup says which binding
    // could not be made.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // The debouncing listener collapses a burst of rapid taps, so the activity's onClick sees one
    // click per burst; the view id in v lets onClick pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title gets no listener; the activity only sets its text.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUpdateVersion, "field 'tvUpdateVersion'");
    target.tvUpdateVersion = finder.castView(view, R.id.tvUpdateVersion, "field 'tvUpdateVersion'");
    // The update row is a LinearLayout, and it is the row rather than the version label that
    // reacts to clicks.
    view = finder.findRequiredView(source, R.id.llUpdateVersion, "field 'llUpdateVersion' and method 'onClick'");
    target.llUpdateVersion = finder.castView(view, R.id.llUpdateVersion, "field 'llUpdateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp' and method 'onClick'");
    target.rlHelp = finder.castView(view, R.id.rlHelp, "field 'rlHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlChangeUser, "field 'rlChangeUser' and method 'onClick'");
    target.rlChangeUser = finder.castView(view, R.id.rlChangeUser, "field 'rlChangeUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two rows are bound but get no listener, so taps on them do nothing here.
    view = finder.findRequiredView(source, R.id.rlSystemIntroduce, "field 'rlSystemIntroduce'");
    target.rlSystemIntroduce = finder.castView(view, R.id.rlSystemIntroduce, "field 'rlSystemIntroduce'");
    view = finder.findRequiredView(source, R.id.rlCopyright, "field 'rlCopyright'");
    target.rlCopyright = finder.castView(view, R.id.rlCopyright, "field 'rlCopyright'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.tvMessage = null;
    target.tvUpdateVersion = null;
    target.llUpdateVersion = null;
    target.rlHelp = null;
    target.rlChangeUser = null;
    target.rlSystemIntroduce = null;
    target.rlCopyright = null;
  }
}
