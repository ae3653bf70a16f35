// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a view wrapping a scrollable
// view that starts a refresh when the user drags down at its top (mode PULL_FROM_START) or up at its
// bottom (PULL_FROM_END) past a threshold and lets go, or when setRefreshing() is called.
// A label above / below the view shows the pull label while dragging and "正在刷新..." while refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Only two modes exist here; the library's Mode also has DISABLED, BOTH and
     * MANUAL_REFRESH_ONLY, among others.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** getLoadingLayoutProxy() 返回的标签设置 */
    public interface LoadingLayout {
        void setPullLabel(CharSequence label);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private CharSequence pullLabel;
    private float downY;
    private boolean atStart;
    private boolean atEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        label.setVisibility(GONE);
        return label;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** 这里不画指示箭头 */
    public void setShowIndicator(boolean show) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * The label setter here offers only the pull label; the library's ILoadingLayout also sets the
     * refreshing, release and last-updated labels.
     */
    public LoadingLayout getLoadingLayoutProxy() {
        return new LoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                pullLabel = label;
            }
        };
    }

    /** 按当前模式的方向开始刷新，与用户拉动一样调用监听 */
    public void setRefreshing() {
        if (!refreshing) {
            refresh(mode == Mode.PULL_FROM_START);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atStart = !refreshableView.canScrollVertically(-1);
                atEnd = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    int pull = pull(ev.getY() - downY);
                    showPullLabel(header, pull > 0);
                    showPullLabel(footer, pull < 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!refreshing) {
                    int pull = pull(ev.getY() - downY);
                    if (pull != 0) {
                        refresh(pull > 0);
                    } else {
                        onRefreshComplete();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    onRefreshComplete();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 1：在顶部向下拉过阈值；-1：在底部向上拉过阈值；0：都不是或当前模式不允许 */
    private int pull(float dy) {
        if (mode == Mode.PULL_FROM_START && atStart && dy > threshold) {
            return 1;
        }
        if (mode == Mode.PULL_FROM_END && atEnd && dy < -threshold) {
            return -1;
        }
        return 0;
    }

    private void showPullLabel(TextView label, boolean show) {
        label.setText(pullLabel != null ? pullLabel : (label == header ? "下拉刷新" : "上拉加载"));
        label.setVisibility(show ? VISIBLE : GONE);
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? header : footer;
        label.setText("正在刷新...");
        label.setVisibility(VISIBLE);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
