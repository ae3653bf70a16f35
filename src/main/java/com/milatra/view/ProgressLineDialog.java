/*
 * Shows a dialog with a title and a numbered progress bar as soon as it is constructed. Callers
 * set the title, maximum and current progress while work runs, then close it with setCancel.
 */
package com.milatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.milatra.R;
import com.milatra.utils.SysUtil;

public class ProgressLineDialog {
    private TextView tvTitle;
    private NumberProgressBar numberProgressBar;
    private AlertDialog dialog;

    public ProgressLineDialog(Activity activity) {
        View view = LayoutInflater.from(SysUtil.getContext()).inflate(R.layout.progressbar_line, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        numberProgressBar = (NumberProgressBar) view.findViewById(R.id.numberProgressBar);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public ProgressLineDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * The value is passed straight to the bar and is read against the maximum given to setMax.
     */
    public void setProgress(int progress) {
        numberProgressBar.setProgress(progress);
    }

    public void setMax(int max) {
        numberProgressBar.setMax(max);
    }

    public void setCancel() {
        if (null != dialog) {
            dialog.cancel();
        }
    }

}
