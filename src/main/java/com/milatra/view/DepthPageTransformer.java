/*
 * Sets the alpha, translation and scale of each ViewPager page from its position, where 0 is
 * centered and 1 is one page width to the right.
 */
package com.milatra.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画：当前页向左滑出，下一页从后方放大淡入
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else {
            // For 0 < position <= 1 the page is shifted back against the pager's own slide, so it
            // stays in place while it fades and grows; at 0.5 it has alpha 0.5 and scale 0.875.
            view.setAlpha(1 - position);
            view.setTranslationX(view.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
