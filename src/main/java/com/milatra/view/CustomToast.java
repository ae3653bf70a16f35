/*
 * Shows a short toast with the given text, using the Context from SysUtil.
 */
package com.milatra.view;

import android.widget.Toast;

import com.milatra.utils.SysUtil;

public class CustomToast {

    public static void showToast(String msg) {
        Toast.makeText(SysUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
