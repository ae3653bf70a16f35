/*
 * Shows a dialog with a DatePicker stacked above a TimePicker, both preset from a Date, and
 * reports the chosen moment or a cancel to a SlideDateTimeListener. Builder collects the
 * FragmentManager, listener, start date and 24-hour flag, and build hands them to the private
 * constructor. show copies them onto a new PickerDialogFragment, which reads them in
 * onCreateDialog, so they must be set before the fragment is shown.
 */
package datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框：一个DatePicker和一个TimePicker，确定时回调onDateTimeSet，取消时回调onDateTimeCancel
 */
public class SlideDateTimePicker {

    private static final String TAG = "SlideDateTimePicker";

    private FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private boolean is24HourTime;

    /**
     * Private, so instances come only from Builder.build; it copies the builder's four settings.
     */
    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate;
        is24HourTime = builder.is24HourTime;
    }

    /**
     * Each call makes a new fragment and sets its fields directly, which the enclosing class may
     * do because the fragment is nested. The fields must be set before fragment.show because
     * onCreateDialog reads them.
     */
    public void show() {
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.is24HourTime = is24HourTime;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        /**
         * Defaults to the moment the Builder was created, so without setInitialDate the pickers
         * open at that time.
         */
        private Date initialDate = new Date();
        private boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /**
         * Left false, the TimePicker uses the 12-hour view.
         */
        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class PickerDialogFragment extends DialogFragment {
        private SlideDateTimeListener listener;
        private Date initialDate;
        private boolean is24HourTime;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
            // unchanged: March is 2 in both.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate);
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(is24HourTime);
            // HOUR_OF_DAY is 0–23 whichever view is shown, so 15 appears as 3 PM in the 12-hour
            // view and is read back as 15.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(datePicker);
            layout.addView(timePicker);
            // The ScrollView lets the two stacked pickers scroll when together they are taller
            // than the dialog.
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(layout);

            return new AlertDialog.Builder(getActivity())
                    .setView(scrollView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts from the current time, then set overwrites year through
                            // second from the pickers.
                            Calendar date = Calendar.getInstance();
                            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                            // Milliseconds are cleared so that two picks of the same minute give
                            // equal Dates.
                            date.set(Calendar.MILLISECOND, 0);
                            listener.onDateTimeSet(date.getTime());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs on back press or a touch outside the dialog. The buttons dismiss rather than
            // cancel, so the negative button does not also reach this and cancel is reported once.
            super.onCancel(dialog);
            listener.onDateTimeCancel();
        }
    }
}
