/*
 * Binds survey order entries to item_doing rows, showing the id, business number, project name and
 * price. The four TextViews of a row are cached in a ViewHolder stored as the row's tag, so a
 * recycled row skips the findViewById lookups.
 */
package com.milatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.model.DoingSurvey;

import java.util.List;

/**
 * 查勘单列表(正查勘、已查勘)的适配器。点击时调用方从行里读回 tvTaskId(单子 id)、tvTaskNo(业务编号)、
 * tvAddress(项目名称)、tvPrice(价格)，所以这几项只放原值，不加前缀。
 */
public class DoingAdapter extends CustomBaseAdapter<DoingSurvey.DataEntity> {

    public DoingAdapter(Context context, List<DoingSurvey.DataEntity> list) {
        super(context);
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated against
        // parent without attaching it, so the parent's layout params apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doing, parent, false);
            holder = new ViewHolder();
            holder.tvTaskId = (TextView) convertView.findViewById(R.id.tvTaskId);
            holder.tvTaskNo = (TextView) convertView.findViewById(R.id.tvTaskNo);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoingSurvey.DataEntity item = getItemData(position);
        // Numbers become text by concatenation, for example id 105 gives "105". An int passed
        // straight to setText would be taken as a string resource id.
        holder.tvTaskId.setText(item.getId() + "");
        holder.tvTaskNo.setText(item.getBusiness_no());
        holder.tvAddress.setText(item.getProject_name());
        holder.tvPrice.setText(item.getPrice() + "");
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView tvTaskId;
        TextView tvTaskNo;
        TextView tvAddress;
        TextView tvPrice;
    }
}
