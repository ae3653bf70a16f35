/*
 * Fills a choice dialog's list. Each string becomes the tv text of a freshly inflated item_choice
 * row. The row's check mark is left as the layout defines it, and the dialog changes it later.
 */
package com.milatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milatra.R;

import java.util.List;

/**
 * 选择对话框(ListViewDialog)的列表：每行一个选项文字 tv 和一个先隐藏的勾 iv，选中时对话框把勾显示出来。
 */
public class LvDialogAdapter extends CustomBaseAdapter<String> {

    public LvDialogAdapter(Context context, List<String> list) {
        super(context);
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次新建一行，免得复用的行带着上一次显示的勾
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(getItemData(position));
        return view;
    }
}
