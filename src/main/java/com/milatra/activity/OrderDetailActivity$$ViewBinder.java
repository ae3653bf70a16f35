/*
 * Wires OrderDetailActivity's annotated fields to views in its layout and routes clicks to its
 * onClick. bind looks up each of the 19 views by resource id, casts it to the field's declared
 * type and stores it on the target. The five clickable views (back title, phone row, ll, left and
 * right buttons) each get a listener that forwards to the one shared onClick, which tells them
 * apart by view id. unbind clears every field that bind set.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * A view missing from the inflated layout makes findRequiredView fail at once, and the quoted
	 * description names the field and method so the error says which binding broke. castView
	 * checks the found view against the field's type, so a type mismatch between layout and field
	 * fails here rather than later.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvBackTitle, "field 'tvBackTitle' and method 'onClick'");
		target.tvBackTitle = finder.castView(view, R.id.tvBackTitle, "field 'tvBackTitle'");
		// Each forwarding listener is a DebouncingOnClickListener, which ignores clicks that
		// follow one another too quickly, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Views whose description names only a field are display-only; only the views whose
		// description also names onClick get a listener.
		view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
		target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
		view = finder.findRequiredView(source, R.id.tvYes, "field 'tvYes'");
		target.tvYes = finder.castView(view, R.id.tvYes, "field 'tvYes'");
		view = finder.findRequiredView(source, R.id.llBtn, "field 'llBtn'");
		target.llBtn = finder.castView(view, R.id.llBtn, "field 'llBtn'");
		view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
		target.iv = finder.castView(view, R.id.iv, "field 'iv'");
		view = finder.findRequiredView(source, R.id.tvOwerName, "field 'tvOwerName'");
		target.tvOwerName = finder.castView(view, R.id.tvOwerName, "field 'tvOwerName'");
		view = finder.findRequiredView(source, R.id.tvOwerPhone, "field 'tvOwerPhone'");
		target.tvOwerPhone = finder.castView(view, R.id.tvOwerPhone, "field 'tvOwerPhone'");
		view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'onClick'");
		target.rlPhone = finder.castView(view, R.id.rlPhone, "field 'rlPhone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvRecordTime, "field 'tvRecordTime'");
		target.tvRecordTime = finder.castView(view, R.id.tvRecordTime, "field 'tvRecordTime'");
		view = finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onClick'");
		target.ll = finder.castView(view, R.id.ll, "field 'll'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvBuildName, "field 'tvBuildName'");
		target.tvBuildName = finder.castView(view, R.id.tvBuildName, "field 'tvBuildName'");
		view = finder.findRequiredView(source, R.id.tvTaskId, "field 'tvTaskId'");
		target.tvTaskId = finder.castView(view, R.id.tvTaskId, "field 'tvTaskId'");
		view = finder.findRequiredView(source, R.id.tvBranch, "field 'tvBranch'");
		target.tvBranch = finder.castView(view, R.id.tvBranch, "field 'tvBranch'");
		view = finder.findRequiredView(source, R.id.tvBuildType, "field 'tvBuildType'");
		target.tvBuildType = finder.castView(view, R.id.tvBuildType, "field 'tvBuildType'");
		view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
		target.tv = finder.castView(view, R.id.tv, "field 'tv'");
		view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
		target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
		view = finder.findRequiredView(source, R.id.tvBtnLeft, "field 'tvBtnLeft' and method 'onClick'");
		target.tvBtnLeft = finder.castView(view, R.id.tvBtnLeft, "field 'tvBtnLeft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvBtnRight, "field 'tvBtnRight' and method 'onClick'");
		target.tvBtnRight = finder.castView(view, R.id.tvBtnRight, "field 'tvBtnRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets the same 19 fields back to null so the activity no longer holds the views; the click
	 * listeners stay attached to the views, and any field read after unbind yields null.
	 */
	@Override public void unbind(T target) {
		target.tvBackTitle = null;
		target.topTitle = null;
		target.tvYes = null;
		target.llBtn = null;
		target.iv = null;
		target.tvOwerName = null;
		target.tvOwerPhone = null;
		target.tvAddress = null;
		target.rlPhone = null;
		target.tvRecordTime = null;
		target.ll = null;
		target.tvBuildName = null;
		target.tvTaskId = null;
		target.tvBranch = null;
		target.tvBuildType = null;
		target.tv = null;
		target.tvNote = null;
		target.tvBtnLeft = null;
		target.tvBtnRight = null;
	}
}
