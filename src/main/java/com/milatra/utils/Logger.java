/*
 * Debug logging helpers that tag each message with the simple class name of the activity
 * ActivityManager reports, wrapped in marker strings; mDebug gates all output.
 */
package com.milatra.utils;

import android.app.Activity;
import android.util.Log;

import com.milatra.app.ActivityManager;

public class Logger {
    private static boolean mDebug = true;

    private Logger() {
    }

    public static void i(String msg) {
        if (mDebug) {
            Activity activity = ActivityManager.getInstance().getActivity();
            // For an activity class named MainActivity the tag reads "   ---   MainActivity   ---
            // ".
            Log.i("   ---   " + activity.getClass().getSimpleName() + "   ---   ", msg);
        }
    }

    public static void e(String msg) {
        if (mDebug) {
            Activity activity = ActivityManager.getInstance().getActivity();
            Log.e("   !!!   " + activity.getClass().getSimpleName() + "   !!!   ", msg);
        }
    }
}
