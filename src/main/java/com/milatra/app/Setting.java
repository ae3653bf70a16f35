/*
 * Wraps one private SharedPreferences file, named in the constructor, with typed save and load
 * helpers. saveUrl is the file name that callers pass for app settings.
 */
package com.milatra.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class Setting {

    public static String saveUrl = "setting";

    private SharedPreferences sp;

    public Setting(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // commit writes to disk before returning, so a read right afterwards sees the value.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回""
     */
    public String loadString(String key) {
        return sp.getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 没有保存过时返回false
     */
    public boolean loadBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 没有保存过时返回true
     */
    public boolean loadBooleanTrue(String key) {
        // Used for flags that should count as on until the user turns them off.
        return sp.getBoolean(key, true);
    }
}
