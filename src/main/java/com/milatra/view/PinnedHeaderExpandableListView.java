/*
 * headerView is never added as a child. onMeasure sizes it, configureHeaderView lays it out and
 * sets its visibility whenever the list lays out or scrolls, and dispatchDraw paints it over the
 * rows. Its placement comes from getHeaderState for the group of the first visible row, and
 * headerGroup remembers that group for the tap handling in dispatchTouchEvent. The view installs
 * itself as its own OnScrollListener, so a later setOnScrollListener call replaces it and the
 * header then updates only on layout.
 */
package com.milatra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组头固定在顶部的 ExpandableListView：展开的组往上滚出时，用 setHeaderView 给的视图在顶部画出该组的组头，
 * 下一组上来时把它推上去；点这个组头和点该组的组行一样。适配器须实现 HeaderAdapter。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * @param childPosition 组行时为 -1
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * 把组 groupPosition 的内容填进组头视图
         */
        void configureHeader(View header, int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    /**
     * This is the group last configured into the header, and a tap on the header clicks this
     * group.
     */
    private int headerGroup;
    private int headerWidth;
    private int headerHeight;
    /**
     * Set on a press that lands on the visible header, so only that gesture's release is checked.
     */
    private boolean headerTouched;
    private float downY;
    private final int touchSlop;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // A new measure pass fills headerWidth and headerHeight before the header is laid out.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // 组头高度按内容算，不随列表高度
            measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Placement re-runs after each layout, so the header follows data or expansion changes
        // without a scroll.
        configureHeaderView(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is drawn after the rows so it sits on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    /**
     * 按第一个可见行所在的组决定组头是否显示、显示在哪里
     */
    private void configureHeaderView(int position) {
        // The adapter must implement HeaderAdapter or this cast throws; a null adapter passes the
        // cast and is returned on below.
        HeaderAdapter adapter = (HeaderAdapter) getExpandableListAdapter();
        if (headerView == null || adapter == null) {
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        // Header and footer rows have no group, so no pinned header is shown over them.
        if (group < 0) {
            headerVisible = false;
            return;
        }
        int y = 0;
        // VISIBLE, and any state other than GONE or PUSHED_UP, keeps y at 0.
        switch (adapter.getHeaderState(group, getPackedPositionChild(packed))) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                return;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // When the first row's bottom is above the header height, the header moves up by
                // the difference. A height of 60 and a bottom of 45 give y = -15, laying the
                // header out from -15 to 45.
                if (first != null && first.getBottom() < headerHeight) {
                    y = first.getBottom() - headerHeight;
                }
                break;
        }
        // configureHeader runs on every placement, including each scroll event.
        adapter.configureHeader(headerView, group);
        headerView.layout(0, y, headerWidth, headerHeight + y);
        headerGroup = group;
        headerVisible = true;
    }

    /**
     * 在组头上按下又在组头上抬起(没有拖动)时当作点了该组；拖动仍交给列表滚动。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The header's bottom follows its y offset, so a pushed-up header has a smaller touch
            // area.
            headerTouched = headerVisible && ev.getY() <= headerView.getBottom();
            downY = ev.getY();
        } else if (headerTouched && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            headerTouched = false;
            // Only the release position and the vertical travel are checked; travel under
            // touchSlop counts as a tap.
            if (headerVisible && ev.getY() <= headerView.getBottom() && Math.abs(ev.getY() - downY) < touchSlop) {
                // 取消列表对下面那一行的按下，不让它收到点击
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                // The click uses the group's flat position and id, so ExpandableListView's
                // group-click handling runs.
                performItemClick(headerView, getFlatListPosition(getPackedPositionForGroup(headerGroup)),
                        getExpandableListAdapter().getGroupId(headerGroup));
                // Consuming the release means the list never receives this ACTION_UP.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
