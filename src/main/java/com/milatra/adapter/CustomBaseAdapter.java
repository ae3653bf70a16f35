/*
 * Base for list adapters that hold one data item per row. Subclasses write only getView and read
 * row data through getItemData, while the count, item and id all come from the same list.
 */
package com.milatra.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：持有一行一项的数据列表，子类只写 getView，用 getItemData 取该行的数据。
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> data;

    public CustomBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存调用方的列表本身(不复制)，之后对该列表的增删在 notifyDataSetChanged 后显示出来。
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        // setData must have been given a non-null list before the list view asks for this.
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift when items are inserted or removed.
        return position;
    }
}
