/*
 * Keeps one ProgressDialog in a static field. Showing creates and displays a new one; hiding
 * dismisses it if it is showing and clears the field.
 */
package com.milatra.view;

import android.app.ProgressDialog;
import android.content.Context;

public class UIHelper {

    private static ProgressDialog dialog;

    /**
     * 显示加载对话框
     *
     * @param cancelable 能否按返回键取消
     */
    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        // The stored reference is replaced, so a later hide dismisses only the most recently shown
        // dialog.
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Tapping outside never closes the dialog, even when cancelable allows the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public static void hideDialogForLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
