/*
 * Connects PhotoActivity's view fields to the views of its inflated layout, and sends clicks on
 * the slot buttons, the upload button and the back title to the activity's onClick; unbind later
 * drops those references. bind repeats the same steps for each id: findRequiredView looks it up in
 * source, castView converts it to the field's type and stores it on target, and for click targets
 * a DebouncingOnClickListener is attached to that same view. The text passed with each lookup
 * names the field, and the method where one is bound, so a missing or mistyped view is reported
 * against that member.
 */
package com.milatra.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

/**
 * Typed as T extends PhotoActivity, so it accepts that activity or any subclass of it as target.
 * The target's view fields carry no access modifier and this class sits in the same package, which
 * is what lets it assign them directly.
 */
public class PhotoActivity$$ViewBinder<T extends com.milatra.activity.PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view in turn. A listener must be attached before the
    // next lookup overwrites it, which is why every click group sets its listener right after its
    // cast.
    View view;
    // The description names both the field and onClick because this view is a field and a click
    // target at once.
    view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
    target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
    // DebouncingOnClickListener ignores a click that arrives before handling of the previous one
    // has been released on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick tells its sources apart by view id, so this and every other listener can forward
        // the clicked view unchanged.
        target.onClick(p0);
      }
    });
    // Views without a click binding only get the find and cast steps; topTitle, tvYes and llBtn
    // are set this way.
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
    target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
    // llBtn is still required in the layout even though the activity hides it in init.
    view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
    // tvBuild1 forwards its clicks to onClick, which opens the picker for slot 1. tvBuild2 through
    // tvBuild10 below are wired the same way, each to its own slot.
    view = finder.findRequiredView(source, R.id.tvBuild1, "field 'tvBuild1' and method 'onClick'");
    target.tvBuild1 = finder.castView(view, R.id.tvBuild1, "field 'tvBuild1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each slot's grid and container follow its button: recycler_view and ll1 go with tvBuild1,
    // and recycler_view1 and ll2 go with tvBuild2. The recycler suffix therefore runs one below
    // the button and container numbers.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tvBuild2, "field 'tvBuild2' and method 'onClick'");
    target.tvBuild2 = finder.castView(view, R.id.tvBuild2, "field 'tvBuild2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recycler_view1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.tvBuild3, "field 'tvBuild3' and method 'onClick'");
    target.tvBuild3 = finder.castView(view, R.id.tvBuild3, "field 'tvBuild3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.recycler_view2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.tvBuild4, "field 'tvBuild4' and method 'onClick'");
    target.tvBuild4 = finder.castView(view, R.id.tvBuild4, "field 'tvBuild4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view3, "field 'recyclerView3'");
    target.recyclerView3 = finder.castView(view, R.id.recycler_view3, "field 'recyclerView3'");
    view = finder.findRequiredView(source, R.id.ll4, "field 'll4'");
    target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
    view = finder.findRequiredView(source, R.id.tvBuild5, "field 'tvBuild5' and method 'onClick'");
    target.tvBuild5 = finder.castView(view, R.id.tvBuild5, "field 'tvBuild5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view4, "field 'recyclerView4'");
    target.recyclerView4 = finder.castView(view, R.id.recycler_view4, "field 'recyclerView4'");
    view = finder.findRequiredView(source, R.id.ll5, "field 'll5'");
    target.ll5 = finder.castView(view, R.id.ll5, "field 'll5'");
    view = finder.findRequiredView(source, R.id.tvBuild6, "field 'tvBuild6' and method 'onClick'");
    target.tvBuild6 = finder.castView(view, R.id.tvBuild6, "field 'tvBuild6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view5, "field 'recyclerView5'");
    target.recyclerView5 = finder.castView(view, R.id.recycler_view5, "field 'recyclerView5'");
    view = finder.findRequiredView(source, R.id.ll6, "field 'll6'");
    target.ll6 = finder.castView(view, R.id.ll6, "field 'll6'");
    view = finder.findRequiredView(source, R.id.tvBuild7, "field 'tvBuild7' and method 'onClick'");
    target.tvBuild7 = finder.castView(view, R.id.tvBuild7, "field 'tvBuild7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view6, "field 'recyclerView6'");
    target.recyclerView6 = finder.castView(view, R.id.recycler_view6, "field 'recyclerView6'");
    view = finder.findRequiredView(source, R.id.ll7, "field 'll7'");
    target.ll7 = finder.castView(view, R.id.ll7, "field 'll7'");
    // tvBtnLeft uses the same onClick as the slot buttons; there its id leads to an upload instead
    // of a photo picker.
    view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lltv containers, and further down the tv views, get no listener. The activity toggles
    // the containers' visibility and reads the tv views' text as per-slot flags.
    view = finder.findRequiredView(source, R.id.lltv1, "field 'lltv1'");
    target.lltv1 = finder.castView(view, R.id.lltv1, "field 'lltv1'");
    view = finder.findRequiredView(source, R.id.lltv2, "field 'lltv2'");
    target.lltv2 = finder.castView(view, R.id.lltv2, "field 'lltv2'");
    view = finder.findRequiredView(source, R.id.lltv3, "field 'lltv3'");
    target.lltv3 = finder.castView(view, R.id.lltv3, "field 'lltv3'");
    view = finder.findRequiredView(source, R.id.lltv4, "field 'lltv4'");
    target.lltv4 = finder.castView(view, R.id.lltv4, "field 'lltv4'");
    view = finder.findRequiredView(source, R.id.lltv5, "field 'lltv5'");
    target.lltv5 = finder.castView(view, R.id.lltv5, "field 'lltv5'");
    view = finder.findRequiredView(source, R.id.lltv6, "field 'lltv6'");
    target.lltv6 = finder.castView(view, R.id.lltv6, "field 'lltv6'");
    view = finder.findRequiredView(source, R.id.lltv7, "field 'lltv7'");
    target.lltv7 = finder.castView(view, R.id.lltv7, "field 'lltv7'");
    // From slot 8 on, the lltv container is bound between the button and the grid instead of in
    // the block above. Each lookup is independent, so this order only decides which missing id
    // would be reported first.
    view = finder.findRequiredView(source, R.id.tvBuild8, "field 'tvBuild8' and method 'onClick'");
    target.tvBuild8 = finder.castView(view, R.id.tvBuild8, "field 'tvBuild8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lltv8, "field 'lltv8'");
    target.lltv8 = finder.castView(view, R.id.lltv8, "field 'lltv8'");
    view = finder.findRequiredView(source, R.id.recycler_view7, "field 'recyclerView7'");
    target.recyclerView7 = finder.castView(view, R.id.recycler_view7, "field 'recyclerView7'");
    view = finder.findRequiredView(source, R.id.ll8, "field 'll8'");
    target.ll8 = finder.castView(view, R.id.ll8, "field 'll8'");
    view = finder.findRequiredView(source, R.id.tvBuild9, "field 'tvBuild9' and method 'onClick'");
    target.tvBuild9 = finder.castView(view, R.id.tvBuild9, "field 'tvBuild9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lltv9, "field 'lltv9'");
    target.lltv9 = finder.castView(view, R.id.lltv9, "field 'lltv9'");
    view = finder.findRequiredView(source, R.id.recycler_view8, "field 'recyclerView8'");
    target.recyclerView8 = finder.castView(view, R.id.recycler_view8, "field 'recyclerView8'");
    view = finder.findRequiredView(source, R.id.ll9, "field 'll9'");
    target.ll9 = finder.castView(view, R.id.ll9, "field 'll9'");
    view = finder.findRequiredView(source, R.id.tvBuild10, "field 'tvBuild10' and method 'onClick'");
    target.tvBuild10 = finder.castView(view, R.id.tvBuild10, "field 'tvBuild10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lltv10, "field 'lltv10'");
    target.lltv10 = finder.castView(view, R.id.lltv10, "field 'lltv10'");
    view = finder.findRequiredView(source, R.id.recycler_view9, "field 'recyclerView9'");
    target.recyclerView9 = finder.castView(view, R.id.recycler_view9, "field 'recyclerView9'");
    view = finder.findRequiredView(source, R.id.ll10, "field 'll10'");
    target.ll10 = finder.castView(view, R.id.ll10, "field 'll10'");
    // The activity collects tv1 to tv10 into a list by position and pairs each one with tvBuild1
    // to tvBuild10 at the same index, so these ids must keep that slot order.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv7, "field 'tv7'");
    target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'");
    view = finder.findRequiredView(source, R.id.tv8, "field 'tv8'");
    target.tv8 = finder.castView(view, R.id.tv8, "field 'tv8'");
    view = finder.findRequiredView(source, R.id.tv9, "field 'tv9'");
    target.tv9 = finder.castView(view, R.id.tv9, "field 'tv9'");
    view = finder.findRequiredView(source, R.id.tv10, "field 'tv10'");
    target.tv10 = finder.castView(view, R.id.tv10, "field 'tv10'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity keeps no view
   * references after unbinding. The click listeners attached in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvBackTitle = null;
    target.topTitle = null;
    target.tvYes = null;
    target.llBtn = null;
    target.tvBuild1 = null;
    target.recyclerView = null;
    target.ll1 = null;
    target.tvBuild2 = null;
    target.recyclerView1 = null;
    target.ll2 = null;
    target.tvBuild3 = null;
    target.recyclerView2 = null;
    target.ll3 = null;
    target.tvBuild4 = null;
    target.recyclerView3 = null;
    target.ll4 = null;
    target.tvBuild5 = null;
    target.recyclerView4 = null;
    target.ll5 = null;
    target.tvBuild6 = null;
    target.recyclerView5 = null;
    target.ll6 = null;
    target.tvBuild7 = null;
    target.recyclerView6 = null;
    target.ll7 = null;
    target.tvBtnLeft = null;
    target.lltv1 = null;
    target.lltv2 = null;
    target.lltv3 = null;
    target.lltv4 = null;
    target.lltv5 = null;
    target.lltv6 = null;
    target.lltv7 = null;
    target.tvBuild8 = null;
    target.lltv8 = null;
    target.recyclerView7 = null;
    target.ll8 = null;
    target.tvBuild9 = null;
    target.lltv9 = null;
    target.recyclerView8 = null;
    target.ll9 = null;
    target.tvBuild10 = null;
    target.lltv10 = null;
    target.recyclerView9 = null;
    target.ll10 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
  }
}
