/*
 * Keeps a noScroll flag that, when true, makes the pager refuse touch handling, touch interception
 * and horizontal scroll checks, so swipes do not change pages. Paging from code is still possible,
 * since only these touch paths check the flag.
 */
package com.milatra.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param noScroll true禁止滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, super is never reached and false is returned, so the pager itself
        // ignores the gesture.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !noScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches to the child views of the current page.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
