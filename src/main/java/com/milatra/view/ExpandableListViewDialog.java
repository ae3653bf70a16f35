/*
 * Abstract dialog listing grouped strings in a pinned-header expandable list, shown as soon as it
 * is constructed; subclasses supply the child-click handling. Group clicks go through an accordion
 * rule that keeps at most one group open, tracked in expandFlag. setShow marks a visible row and
 * returns its text.
 */
package com.milatra.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.adapter.PinnedHeaderExpandableAdapter;
import com.milatra.app.ActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ExpandableListViewDialog implements ExpandableListView.OnChildClickListener {
    private PinnedHeaderExpandableListView explistview;
    private PinnedHeaderExpandableAdapter adpter;
    private AlertDialog dialog;
    /**
     * Position of the one expanded group, or -1 when none is open.
     */
    private int expandFlag = -1;

    public ExpandableListViewDialog(String title, HashMap<String, List<String>> childrenData, ArrayList<String> groupData) {
        View view1 = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.expandablelistview_item, null);
        TextView tvTitle = (TextView) view1.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        explistview = (PinnedHeaderExpandableListView) view1.findViewById(R.id.explistview);
        explistview.setHeaderView(ActivityManager.getInstance().getActivity().getLayoutInflater().inflate(R.layout.group_head, explistview, false));
        adpter = new PinnedHeaderExpandableAdapter(childrenData, groupData, ActivityManager.getInstance().getActivity(), explistview);
        explistview.setAdapter(adpter);
        explistview.setOnChildClickListener(this);
        explistview.setOnGroupClickListener(new GroupClickListener());
        dialog = new AlertDialog.Builder(ActivityManager.getInstance().getActivity()).setView(view1).create();
        dialog.show();
    }

    /**
     * 关闭
     */
    public void cancel() {
        dialog.cancel();
    }


    /**
     * 设置选中图标
     *
     * @param position
     * @return
     */
    public String setShow(int position) {
        // position is a flat position in the list. Subtracting the first visible position turns it
        // into an index among the on-screen child views, so only a currently visible row can be
        // marked.
        View view2 = explistview.getChildAt(position - explistview.getFirstVisiblePosition());
        ImageView iv = (ImageView) view2.findViewById(R.id.iv);
        TextView tv = (TextView) view2.findViewById(R.id.tv);
        iv.setVisibility(View.VISIBLE);
        return tv.getText().toString().trim();
    }

    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Example: with nothing open, clicking group 2 expands it and sets expandFlag to 2.
            // Clicking 2 again collapses it back to -1. Clicking 5 while 2 is open collapses 2,
            // expands 5 and sets expandFlag to 5.
            if (expandFlag == -1) {
                // 展开被选的group
                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            } else if (expandFlag == groupPosition) {
                explistview.collapseGroup(expandFlag);
                expandFlag = -1;
            } else {
                explistview.collapseGroup(expandFlag);
                // 展开被选的group
                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            }
            // Returning true marks the click as handled, so the list's own expand/collapse toggle
            // does not also run.
            return true;
        }
    }
}
