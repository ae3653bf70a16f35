/*
 * Fills one row per order in a list widget. It inflates the row layout only when no recycled view
 * is given, and keeps the row's child views in a ViewHolder stored as the row's tag. getView picks
 * one of two states from the order's completion time: a non-empty time hides the icon image and
 * shows the time, otherwise the image shows and the time is hidden. The remaining fields are
 * copied into the row as text.
 */
package com.milatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.model.Order;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so count and items follow the list as it is at each call; a
     * null list makes getCount throw.
     */
    private List<Order.DataEntity> mlist;
    /**
     * Overwritten on every getView call with the holder of the row being bound, so the
     * constructor's instance is replaced before any use.
     */
    private ViewHolder holder;

    public OrderAdapter(Context context, List<Order.DataEntity> list) {
        this.mContext = context;
        this.mlist = list;
        holder = new ViewHolder();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Order.DataEntity getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oreder_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvProjectName= (TextView) convertView.findViewById(R.id.tvProjectName);
            holder.tvTaskId= (TextView) convertView.findViewById(R.id.tvTaskId);
            holder.tvOwerName= (TextView) convertView.findViewById(R.id.tvOwerName);
            holder.tvOwnerphonenum= (TextView) convertView.findViewById(R.id.tvOwnerphonenum);
            holder.tvAddress= (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvId= (TextView) convertView.findViewById(R.id.tvId);
            holder.tvIcon= (TextView) convertView.findViewById(R.id.tvIcon);
            holder.tvTime= (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivOrderIcon= (ImageView) convertView.findViewById(R.id.ivOrderIcon);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets both visibilities because a recycled row may still carry the other
        // branch's state.
        if(getItem(i).getCompeletetime()!=null&&!getItem(i).getCompeletetime().isEmpty()){
            holder.ivOrderIcon.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            // Needs at least 16 characters, or substring throws. It keeps the hour and minutes at
            // indexes 11 to 15 and turns any '-' into ':'.
            holder.tvTime.setText(getItem(i).getCompeletetime().substring(11,16).replace("-",":"));
            holder.tvIcon.setText("已预约");
        }else{
            holder.ivOrderIcon.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvIcon.setText("预 约");
        }
        holder.tvProjectName.setText(getItem(i).getProject_name());
        holder.tvTaskId.setText("业务编号:" + getItem(i).getBusiness_no());
        holder.tvOwerName.setText(getItem(i).getOwnername());
        holder.tvOwnerphonenum.setText(getItem(i).getOwnerphonenum());
        holder.tvAddress.setText(getItem(i).getAddress());
        // Appending an empty string makes a String, so the CharSequence form of setText is used
        // instead of the int form that looks up a string resource.
        holder.tvId.setText(getItem(i).getId() + "");
        return convertView;
    }

    public class ViewHolder {

        TextView tvProjectName;
        TextView tvTaskId;
        TextView tvOwerName;
        TextView tvOwnerphonenum;
        TextView tvAddress;
        TextView tvId;
        TextView tvIcon;
        TextView tvTime;
        ImageView ivOrderIcon;
    }
}
