/*
 * Lets a Spinner show plain strings, using the platform's simple spinner item for the closed view
 * and its drop-down item for the open list.
 */
package com.milatra.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉框(Spinner)的适配器：每项显示一个字符串，下拉列表用系统的下拉行样式。
 */
public class AdapterForSpinner extends ArrayAdapter<String> {

    public AdapterForSpinner(Context context, List<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
