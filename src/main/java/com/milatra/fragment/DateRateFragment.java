/*
 * Loads a ranking of users by disnum and shows it in a ListView. init reads the type argument and
 * builds an adapter whose rows show name, disnum and rank, with separate drawables for ranks 1, 2
 * and 3 and a shared one for every other rank. It then sets isPrepared and calls lazyLoad, which
 * sends the request only when the fragment is also visible. A successful, non-empty response is
 * ranked by rankModel and bound to the list.
 */
package com.milatra.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.adapter.CustomBaseAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseFragment;
import com.milatra.model.Rate;
import com.milatra.model.RateModel;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class DateRateFragment extends BaseFragment {


    @Bind(R.id.lv)
    ListView lv;

    private CustomBaseAdapter<RateModel.DataEntity> adapter;
    private String url;

    /**
     * Read from the arguments with default 0 and sent as the isdayflag request parameter.
     */
    private int type;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_date_rate;
    }

    @Override
    public void init() {
        // getArguments must be non-null here, or this call throws.
        type = getArguments().getInt("type",0);
        adapter = new CustomBaseAdapter<RateModel.DataEntity>(ActivityManager.getInstance().getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // For a recycled row this fresh holder is dropped in favour of the one stored in
                // the tag.
                ViewHolder holder = new ViewHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.rate_item, parent, false);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                    holder.tvRate = (TextView) convertView.findViewById(R.id.tvRate);
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tvName.setText(getItemData(position).getUserName());
                holder.tvNum.setText(getItemData(position).getDisnum() + "");
                holder.tvRate.setText(getItemData(position).getNum());
                // Switching on a String calls equals on it, so the rank must be non-null;
                // rankModel always sets one. Ranks "4" and above fall to the rate4 drawables.
                switch (getItemData(position).getNum()){
                    case "1":
                        holder.tvRate.setBackgroundResource(R.drawable.rate1_top);
                        holder.iv.setImageResource(R.drawable.rate1_bottom);
                        break;
                    case "2":
                        holder.tvRate.setBackgroundResource(R.drawable.rate2_top);
                        holder.iv.setImageResource(R.drawable.rate2_bottom);
                        break;
                    case "3":
                        holder.tvRate.setBackgroundResource(R.drawable.rate3_top);
                        holder.iv.setImageResource(R.drawable.rate3_bottom);
                        break;
                    default:
                        holder.tvRate.setBackgroundResource(R.drawable.rate4_top);
                        holder.iv.setImageResource(R.drawable.rate4_bottom);
                        break;
                }
                return convertView;
            }

            class ViewHolder {
                TextView tvName;
                TextView tvNum;
                TextView tvRate;
                ImageView iv;
            }
        };
        // Set only after the adapter exists, because a load started by lazyLoad ends in
        // bindAdapter, which uses it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getRateList();
    }

    private void getRateList() {
        // Read on each request; getResources needs the fragment to be attached when this runs.
        url = getResources().getString(R.string.url_rate);
        RequestParams params = new RequestParams();
        params.put("isdayflag", type);
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request leaves the list showing what it showed before.
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body, a null parse result or an empty data list leaves the list as it
                // was.
                if (responseString != null) {
                    Rate rate = GsonUtil.parseJson(responseString, Rate.class);
                    if (rate != null) {
                        List<Rate.DataEntity> data = rate.getData();
                        if (data != null && data.size() != 0) {
                            RateModel model = rankModel(data);
                            bindAdapter(model.getData());
                        }
                    }
                }
            }
        });
    }

    private void bindAdapter(List<RateModel.DataEntity> data) {
        adapter.setData(data);
        // The adapter is set again on every successful load, with the new data already in it.
        lv.setAdapter(adapter);
    }

    /**
     * Dense ranking that assumes equal disnum values are adjacent. For disnum 10,10,8,8,5 the
     * ranks are 1,1,2,2,3. lastSurveyNum starts below any disnum, so the first entry gets rank 1.
     */
    private RateModel rankModel(List<Rate.DataEntity> data) {
        RateModel model = new RateModel();
        List<RateModel.DataEntity> data1 = new ArrayList<>();
        int lastSurveyNum = -1;
        int lastRateNum = 0;
        for (int i = 0; i < data.size(); i++) {
            RateModel.DataEntity dataEntity1 = new RateModel.DataEntity();
            Rate.DataEntity dataEntity = data.get(i);
            dataEntity1.setUserName(dataEntity.getUserName());
            // disnum is copied as text; the ranking below still compares the original numbers.
            dataEntity1.setDisnum(dataEntity.getDisnum() + "");
            if (lastSurveyNum != dataEntity.getDisnum()) {
                // The int sum is computed before the string join, so with lastRateNum 2 this
                // yields "3".
                dataEntity1.setNum(lastRateNum + 1 + "");
                lastRateNum++;
            } else {
                dataEntity1.setNum(lastRateNum + "");
            }
            lastSurveyNum = dataEntity.getDisnum();
            data1.add(dataEntity1);
        }
        model.setData(data1);
        return model;
    }
}
