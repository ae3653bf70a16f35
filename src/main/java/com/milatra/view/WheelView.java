/*
 * The position is given by currentItem, the item at the center, and scrollingOffset, the leftover
 * pixel shift, which change only through doScroll and setCurrentItem. Drags feed doScroll directly
 * from the GestureDetector. Flings and the final snap run the animation Runnable, which reads a
 * Scroller every frame and passes the change to doScroll. justifying tells the Runnable whether a
 * finished animation was the snap, which ends the scroll, or a fling, which starts the snap.
 * isScrollingPerformed pairs each onScrollingStarted with one onScrollingFinished.
 */
package com.milatra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.milatra.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择控件：按 WheelAdapter 画出能放下的各项，中间一项是当前项。手指拖动或快速滑动后停在最近的一项；
 * 当前项改变时通知 OnWheelChangedListener，一次滚动的开始和结束通知 OnWheelScrollListener。
 */
public class WheelView extends View {
    /** 测量高度时按几项算 */
    private static final int VISIBLE_ITEMS = 5;
    /** 滚动后对齐到整项用的时间(毫秒) */
    private static final int JUSTIFY_DURATION = 300;
    /** 滚动动画的帧间隔(毫秒) */
    private static final int FRAME_DELAY = 16;

    private WheelAdapter adapter;
    private int currentItem;
    private final int itemHeight;
    /** 当前项偏离中间的像素，正数为内容下移(前面的项靠近中间) */
    private int scrollingOffset;
    /**
     * This is the Scroller Y from the previous frame; each frame's delta is this value minus the
     * new Y, and it resets to 0 with each new animation.
     */
    private int lastScrollY;
    private boolean isScrollingPerformed;
    private boolean justifying;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0x22FF8800);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        // currentItem and scrollingOffset are kept, so a caller that swaps in a shorter adapter
        // must clamp the index itself.
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的 index 不理会；与当前项不同时通知 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The offset resets here, and doScroll saves and restores it around this call.
        scrollingOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // The width is the width of "0" times the longest item plus two, so four-digit years get
        // six digit widths; the height asks for five items.
        int width = (int) (textPaint.measureText("0") * (maxLength + 2));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, centerPaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centers the text on the band, since ascent is
        // negative; a positive offset moves every item down.
        float baseline = center - (fm.ascent + fm.descent) / 2 + scrollingOffset;
        // One extra item is drawn on each side. For example, height 400 with itemHeight 80 gives
        // center 200 and items -3 to 3, so partly shown items appear while offset.
        int half = center / itemHeight + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline + i * itemHeight, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        // 没有形成快速滑动的抬起：直接对齐；快速滑动则在动画结束后对齐
        if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        // Always returning true keeps the rest of the gesture coming to this view, even with an
        // empty adapter.
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling or snap in progress; isScrollingPerformed stays set, so the
            // scroll that started finishes after the next snap.
            scroller.forceFinished(true);
            removeCallbacks(animation);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so a finger moving down
            // gives a positive delta and moves the content down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The velocity is negated so that y falls during a downward fling and lastScrollY - y
            // comes out positive, matching drags; the bounds leave the range open, and doScroll
            // clamps at the ends.
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postDelayed(animation, FRAME_DELAY);
            return true;
        }
    };

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (justifying) {
                justifying = false;
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    /**
     * 内容移动 delta 像素，每移过一项的高度换一次当前项；两端不能再往外移
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        // Integer division truncates toward zero. With current 5 and itemHeight 80, offset 100
        // gives pos 4 and offset 20, and offset -100 gives pos 6 and offset -20.
        int pos = currentItem - scrollingOffset / itemHeight;
        pos = Math.max(0, Math.min(adapter.getItemsCount() - 1, pos));
        int offset = scrollingOffset - (currentItem - pos) * itemHeight;
        setCurrentItem(pos);
        scrollingOffset = offset;
        // Leftover offset beyond an end is dropped. With 10 items, current 8 and offset -400, pos
        // clamps to 9 and the offset goes from -320 to 0.
        if ((pos == 0 && scrollingOffset > 0) || (pos == adapter.getItemsCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * 把剩下的偏移滚到最近的一项上
     */
    private void justify() {
        int distance = scrollingOffset;
        // Beyond half an item, the neighbour is the target. Offset 50 with itemHeight 80 gives
        // distance -30, and the animation's total delta of +30 brings the offset to 80, one item
        // back with offset 0. Offset 30 simply returns by 30 to 0.
        if (distance > itemHeight / 2) {
            distance -= itemHeight;
        } else if (distance < -itemHeight / 2) {
            distance += itemHeight;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        postDelayed(animation, FRAME_DELAY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // A tap that never scrolled skips this, so listeners never see an unmatched finish.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
