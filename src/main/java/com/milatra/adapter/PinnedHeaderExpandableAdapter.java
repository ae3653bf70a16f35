/*
 * Adapts grouped choice lists to an expandable list view that keeps the current group's header
 * pinned at the top. Groups are taken from groupData by index, and each group's children are
 * looked up in childrenData by the group's name. The list view asks getHeaderState whether to
 * draw, push up or hide the pinned header. configureHeader writes the group name into that header,
 * and group rows are filled through the same method, so both always show identical text.
 */
package com.milatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分组选择列表(户型)的适配器：组名按 groupData 的顺序，每组的子项是 childrenData 里该组名下的列表。
 * 组行和固定在顶部的组头都用 group_head，组名写在其中的 tv；子项行是 item_choice。
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
    private HashMap<String, List<String>> childrenData;
    private ArrayList<String> groupData;
    private Context context;
    /**
     * Kept only so getHeaderState can ask whether a group is expanded.
     */
    private PinnedHeaderExpandableListView listView;

    public PinnedHeaderExpandableAdapter(HashMap<String, List<String>> childrenData, ArrayList<String> groupData, Context context, PinnedHeaderExpandableListView listView) {
        this.childrenData = childrenData;
        this.groupData = groupData;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found by group name, so every name in groupData needs a list in
        // childrenData. For example, group 0 named "A" mapped to ["x", "y"] gives 2.
        return childrenData.get(groupData.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are recycled, but configureHeader rewrites the name on every call, so a
        // reused row never shows a stale group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_head, parent, false);
        }
        configureHeader(convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows ignore convertView and are inflated fresh each time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 顶部是未展开的组时不画组头；是组的最后一个子项时，下一组会把组头顶上去；其余情况组头固定在顶部。
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // This check comes first. In a group with 3 children, childPosition 2 gives PUSHED_UP. In
        // an empty group, count minus one is -1, so even the group row itself gives PUSHED_UP
        // before the collapsed test below.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        // -1 stands for the group row itself rather than a child.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        }
        // Reached by an expanded group's own row and by any child before the last.
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {
        TextView tv = (TextView) header.findViewById(R.id.tv);
        tv.setText(getGroup(groupPosition));
    }
}
