/*
 * Shows a dialog holding a progress bar as soon as it is constructed, with outside-touch
 * cancelling turned off; the caller closes it with setCancel once the work is done.
 */
package com.milatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.milatra.R;
import com.milatra.utils.SysUtil;

public class ProgressBarDialog {
    private ProgressBar progressBar;
    private AlertDialog dialog;

    public ProgressBarDialog(Activity activity) {
        View view = LayoutInflater.from(SysUtil.getContext()).inflate(R.layout.progressbar_item, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setCancel() {
        dialog.cancel();
    }

}
