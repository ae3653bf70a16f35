/*
 * Binds the guide image and text views to iv and tv, routes clicks on tv to the fragment's
 * onClick, and clears both fields on unbind.
 */
package com.milatra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milatra.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The text view is both stored and given the click listener, so a missing ID stops binding
    // with an error.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // The debouncing listener ignores clicks arriving before the previous one has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv = null;
  }
}
