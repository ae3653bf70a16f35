/*
 * Abstract single-list picker dialog: builds a titled list of strings, shows it as soon as it is
 * constructed and leaves item clicks to the subclass's onItemClick. setShow reveals the icon on a
 * given row and returns that row's trimmed text.
 */
package com.milatra.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.adapter.LvDialogAdapter;
import com.milatra.app.ActivityManager;

import java.util.ArrayList;

public abstract class ListViewDialog implements AdapterView.OnItemClickListener {
    private ListView lv;
    private AlertDialog dialog;
    private LvDialogAdapter adpter;

    public ListViewDialog(String title, ArrayList<String> strings) {
        View view1 = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.toward, null);
        TextView tvTitle = (TextView) view1.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        lv = (ListView) view1.findViewById(R.id.lv);
        adpter = new LvDialogAdapter(ActivityManager.getInstance().getActivity(), strings);
        lv.setAdapter(adpter);
        lv.setOnItemClickListener(this);
        dialog = new AlertDialog.Builder(ActivityManager.getInstance().getActivity()).setView(view1).create();
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    /**
     * False once the dialog has been cancelled.
     */
    public boolean isShow() {
        return dialog.isShowing();
    }

    public String setShow(int position) {
        // position is converted to an index among the on-screen rows, so it must refer to a row
        // that is currently visible.
        View view2 = lv.getChildAt(position - lv.getFirstVisiblePosition());
        ImageView iv = (ImageView) view2.findViewById(R.id.iv);
        TextView tv = (TextView) view2.findViewById(R.id.tv);
        iv.setVisibility(View.VISIBLE);
        return tv.getText().toString().trim();
    }
}
