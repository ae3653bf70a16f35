/*
 * Builds and immediately shows a form dialog with a spinner and four text fields, with
 * outside-touch cancelling turned off. Callers configure it after construction through chained
 * setters that return the same instance, so each setter updates a dialog already on screen. The
 * two button setters bind click handlers that optionally run a CustomDialogClick callback and then
 * cancel the dialog.
 */
package com.milatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.adapter.AdapterForSpinner;
import com.milatra.app.ActivityManager;
import com.milatra.utils.CommonUtils;
import com.milatra.utils.SysUtil;

import java.util.List;

public class AddCaseDialog {
    private TextView tvTitle;
    /**
     * Public so callers can read the spinner's selection directly; its adapter is only set once
     * setContent1 is called.
     */
    public Spinner etAddress;
    private EditText etBuild;
    private EditText etBuild1;
    private EditText etHouse;
    private EditText etPrice;
    private TextView tvCancel;
    private TextView tvYes;
    private AlertDialog dialog;
    private List<String> list;
    private AdapterForSpinner adapterForSpinner;

    public AddCaseDialog(Activity activity) {
        View view = LayoutInflater.from(SysUtil.getContext()).inflate(R.layout.addcase_dialog_item, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etAddress = (Spinner) view.findViewById(R.id.etAddress);
        etBuild = (EditText) view.findViewById(R.id.etBuild);
        etBuild1 = (EditText) view.findViewById(R.id.etBuild1);
        etHouse = (EditText) view.findViewById(R.id.etHouse);
        etPrice = (EditText) view.findViewById(R.id.etPrice);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvYes = (TextView) view.findViewById(R.id.tvYes);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

    }

    public AddCaseDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public AddCaseDialog setContent1(List<String> list) {
        this.list = list;
        bindAdapter(list);
        return this;
    }

    private void bindAdapter(List<String> list) {
        // The adapter is built with the activity ActivityManager reports, not the activity passed
        // to the constructor.
        adapterForSpinner = new AdapterForSpinner(ActivityManager.getInstance().getActivity(), list);
        etAddress.setAdapter(adapterForSpinner);
    }

    public AddCaseDialog setContent2(String text) {
        etBuild.setText(text);
        return this;
    }

    public AddCaseDialog setContent3(String text) {
        etBuild1.setText(text);
        return this;
    }

    public AddCaseDialog setContent4(String text) {
        etHouse.setText(text);
        return this;
    }

    public AddCaseDialog setContent5(String text) {
        etPrice.setText(text);
        // Called after the text is set, so it acts on a field that already holds the new price.
        CommonUtils.setPricePoint(etPrice);
        return this;
    }

    public String getContent5() {
        // Returns the price text with surrounding whitespace removed; an empty field gives an
        // empty string.
        return etPrice.getText().toString().trim();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void cancel() {
        dialog.cancel();
    }

    public AddCaseDialog setPositiveButton(String yes, final CustomDialogClick cc, final boolean haveMethod) {
        tvYes.setText(yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With haveMethod true the callback runs before the dialog is cancelled; with
                // false cc is never touched, so it may be null. Calling this setter again replaces
                // the previous listener.
                if (haveMethod) {
                    cc.click();
                    cancel();
                } else {
                    cancel();
                }
            }
        });
        return this;
    }

    public AddCaseDialog setNegativeButton(String cancel, final CustomDialogClick cc, final boolean haveMethod) {
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the positive button: cc is only called when haveMethod is true.
                if (haveMethod) {
                    cc.click();
                    cancel();
                } else {
                    cancel();
                }
            }
        });
        return this;
    }
}
