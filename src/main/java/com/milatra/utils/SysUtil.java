/*
 * Gives access to the Context from MyApplication and reads this app's own version name and code
 * from its PackageInfo.
 */
package com.milatra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milatra.app.MyApplication;

public class SysUtil {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * 当前版本名
     */
    public static String getCurVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * 当前版本号
     */
    public static int getCurVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags of 0 request only the basic PackageInfo fields, which include versionName and
            // versionCode.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自身的包一定存在
            throw new IllegalStateException(e);
        }
    }
}
