/*
 * Shows a simple message dialog from a caller-chosen layout. It becomes visible, with
 * outside-touch cancelling off, as soon as it is constructed, and is then configured through
 * chained setters. Each button setter installs a listener that runs the optional callback and then
 * cancels the dialog.
 */
package com.milatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.utils.SysUtil;

public class CustomDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvYes;
    private AlertDialog dialog;

    /**
     * The layout given by layId needs views with the ids tvTitle, tvContent, tvCancel and tvYes,
     * since each setter writes to the view found here.
     */
    public CustomDialog(Activity activity, int layId) {
        View view = LayoutInflater.from(SysUtil.getContext()).inflate(layId, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvYes = (TextView) view.findViewById(R.id.tvYes);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public CustomDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        tvContent.setText(message);
        return this;
    }

    public void cancel() {
        dialog.cancel();
    }

    public CustomDialog setPositiveButton(String yes, final CustomDialogClick cc, final boolean haveMethod) {
        tvYes.setText(yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback first, then cancel; when haveMethod is false cc is ignored and may be
                // null.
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

    public CustomDialog setNegativeButton(String cancel, final CustomDialogClick cc, final boolean haveMethod) {
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Reports whether the underlying dialog is currently showing, for example after a button has
     * cancelled it.
     */
    public boolean isShow() {
        return dialog.isShowing();
    }
}
