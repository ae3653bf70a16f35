/*
 * Builds its whole layout in code: a title, a row of three WheelView columns each followed by a
 * unit label, and a cancel/confirm row. Wheel indexes map to values by offset: year index i is
 * startYear + i, and the month and day indexes are one less than their numbers. The year and month
 * wheels share one change listener and one scroll listener, both of which drive updateDays; the
 * day wheel has none. The scrolling flag is shared by both wheels.
 */
package com.milatra.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milatra.adapter.WheelAdapter;

import java.util.Calendar;

/**
 * 选日期的对话框：年、月、日三个滚轮，日的个数跟着所选的年月变。点确定后把选中的年月日(不补零的数字)
 * 交给 PriorityListener，它处理完再调 CallBack.execute；点取消只关闭。
 */
public class DateDialog extends Dialog {

    public interface PriorityListener {
        void refreshPriorityUI(String sltYear, String sltMonth, String sltDay, CallBack back);
    }

    public interface CallBack {
        void execute();
    }

    /** 可选的年份：今年及之前十年 */
    private static final int YEARS = 10;

    /**
     * This is the year at wheel index 0; with current year Y the items run from Y-10 to Y, eleven
     * in all.
     */
    private final int startYear;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /** 年或月的滚轮正在滚动时不重算日，停下后再算 */
    private boolean scrolling;

    /**
     * @param month  1..12
     * @param width  屏幕宽度，对话框占它的 4/5
     * @param height 屏幕高度，滚轮区占它的 1/3
     * @param type   调用方只用 1(年月日)，没有别的样式
     */
    public DateDialog(Context context, final PriorityListener listener, final CallBack callBack,
                      int year, int month, int day, int width, int height, String title, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        startYear = endYear - YEARS;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = newText(context, title, Color.BLACK, padding);
        root.addView(tvTitle);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = addWheel(wheels, new NumericAdapter(startYear, endYear), "年", padding);
        monthWheel = addWheel(wheels, new NumericAdapter(1, 12), "月", padding);
        dayWheel = addWheel(wheels, new NumericAdapter(1, 31), "日", padding);
        // The wheel row gets a fixed height of one third of height, for example 640 pixels for a
        // 1920-pixel screen.
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3));

        LinearLayout buttons = new LinearLayout(context);
        TextView tvCancel = newText(context, "取消", Color.GRAY, padding);
        TextView tvOk = newText(context, "确定", 0xFFFF8800, padding);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // setCurrentItem ignores out-of-range values, which leaves that wheel on index 0; a year
        // older than Y-10 therefore shows Y-10.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        // This runs before the day is set so the day wheel already has that month's count. For
        // example, day 31 in February gives index 30, which is out of range, so setCurrentItem
        // ignores it and day 1 stays selected.
        updateDays();
        dayWheel.setCurrentItem(day - 1);

        // The listeners are registered only after the initial selections, so setting the starting
        // date above triggers no recount.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changes during a drag, fling or snap are skipped, and the recount waits for
                // onScrollingFinished; a change outside a scroll recounts at once.
                if (!scrolling) {
                    updateDays();
                }
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateDays();
            }
        };
        yearWheel.addChangingListener(changedListener);
        yearWheel.addScrollingListener(scrollListener);
        monthWheel.addChangingListener(changedListener);
        monthWheel.addScrollingListener(scrollListener);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before refreshPriorityUI runs, and callBack is passed
                // along untouched.
                dismiss();
                listener.refreshPriorityUI(String.valueOf(startYear + yearWheel.getCurrentItem()),
                        String.valueOf(monthWheel.getCurrentItem() + 1),
                        String.valueOf(dayWheel.getCurrentItem() + 1), callBack);
            }
        });

        setContentView(root);
        // The dialog width is four fifths of the width argument, so 1080 gives 864; the height
        // follows the content.
        getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newText(Context context, String text, int color, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private static WheelView addWheel(LinearLayout wheels, WheelAdapter adapter, String label, int padding) {
        WheelView wheel = new WheelView(wheels.getContext());
        wheel.setAdapter(adapter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView tvLabel = newText(wheels.getContext(), label, Color.BLACK, 0);
        tvLabel.setPadding(0, 0, padding, 0);
        wheels.addView(tvLabel);
        return wheel;
    }

    /**
     * 日的个数取所选年月的天数，原来选的日超出时改为该月最后一天
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // After clear(), day 1 keeps set from rolling into the next month, and the month wheel's
        // zero-based index matches Calendar.MONTH directly.
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new NumericAdapter(1, days));
        // setAdapter keeps the old index, so it is clamped here. Switching from the 31st (index
        // 30) to a 28-day month gives index 27, the 28th.
        dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), days - 1));
    }

    /**
     * 从 min 到 max 的整数项
     */
    private static class NumericAdapter implements WheelAdapter {
        private final int min;
        private final int max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(min + index);
        }

        @Override
        public int getMaximumLength() {
            // This is the digit count of max, such as 4 for years and 2 for 31, and WheelView uses
            // it for its measured width.
            return String.valueOf(max).length();
        }
    }
}
