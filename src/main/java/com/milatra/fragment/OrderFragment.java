/*
 * Shows a user's order list under a header of daily and monthly figures, and opens detail, rate
 * and profile screens from it. init reads userid and a dash-separated msg from the host activity's
 * intent, fills the header and wires the pull-to-refresh list. It then marks itself prepared and
 * calls lazyLoad. getUnSurveyList fetches the list over HTTP; its callback either shows the empty
 * placeholder ll or builds a fresh OrderAdapter, and every callback path ends the refresh
 * animation. Pull-down, a tap on ll and lazyLoad all trigger this same request.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.activity.MyInforActivity;
import com.milatra.activity.OrderDetailActivity;
import com.milatra.activity.RateActivity;
import com.milatra.adapter.OrderAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseFragment;
import com.milatra.model.Order;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.vTopBg)
    View vTopBg;
    @Bind(R.id.ivPersonIcon)
    ImageView ivPersonIcon;
    @Bind(R.id.rlDateRate)
    RelativeLayout rlDateRate;
    @Bind(R.id.rlMouthRate)
    RelativeLayout rlMouthRate;
    @Bind(R.id.rlMyInfor)
    RelativeLayout rlMyInfor;
    @Bind(R.id.lv)
    PullToRefreshListView lv;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tvDayRate)
    TextView tvDayRate;
    @Bind(R.id.tvDaySurvey)
    TextView tvDaySurvey;
    @Bind(R.id.tvMouthRate)
    TextView tvMouthRate;
    @Bind(R.id.tvMouthSurvey)
    TextView tvMouthSurvey;
    @Bind(R.id.tvName)
    TextView tvName;

    private String orderUrl;
    private OrderAdapter adapter;
    private String userid;
    /**
     * This flag is set only at the end of init, so lazyLoad cannot send a request before the views
     * are bound.
     */
    private boolean isPrepared;
    private String msg;
    private String[] split;

    @Override

    public int getLayoutRes() {
        return R.layout.fragment_order2;
    }

    @Override
    public void init() {
        // Both extras come from the host activity's intent rather than from fragment arguments.
        userid = getActivity().getIntent().getStringExtra("userid");
        msg = getActivity().getIntent().getStringExtra("msg");
        if (msg!=null) {
            // Parts 0 to 4 go to tvDayRate, tvMouthRate, tvDaySurvey, tvMouthSurvey and tvName.
            // msg must therefore split into at least five pieces, or indexing throws. For example,
            // "12.0-9-3-40-x" shows 12, 9, 3, 40 and x.
            split = msg.split("-");
            // Only a trailing ".0" is removed, so "12.0" shows "12" and "10.05" stays "10.05".
            tvDayRate.setText(split[0].replaceAll("\\.0$",""));
            tvMouthRate.setText(split[1]);
            tvDaySurvey.setText(split[2]);
            tvMouthSurvey.setText(split[3]);
            tvName.setText(split[4]);
        }
        lv.setOnItemClickListener(this);
        // Only pull-down is enabled, which matches the empty onPullUpToRefresh, and the indicator
        // is hidden.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setShowIndicator(false);
        initListener();

        // The flag is set before lazyLoad so the first request can go out now if the page is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initTitleBar() {

    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // A request goes out only when init has run and the inherited isVisible flag is true.
        // Either flag alone does nothing.
        if (isPrepared && isVisible) {
            /**
             * 请求服务器获取订单列表
             */
            getUnSurveyList();

        }
    }

    /**
     * listview的监听
     */
    private void initListener() {
        // OnRefreshListener2 handles the two pull directions separately, and only pull-down
        // reloads. The request callbacks, not this listener, stop the refresh indicator.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUnSurveyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Values are read back from the tapped row's text views rather than from the adapter's
        // data, so the row layout must hold all six ids.
        TextView tvProjectName = (TextView) view.findViewById(R.id.tvProjectName);
        TextView tvTaskId = (TextView) view.findViewById(R.id.tvTaskId);
        TextView tvOwerName = (TextView) view.findViewById(R.id.tvOwerName);
        TextView tvOwnerphonenum = (TextView) view.findViewById(R.id.tvOwnerphonenum);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvId = (TextView) view.findViewById(R.id.tvId);

        Intent intent = new Intent(ActivityManager.getInstance().getActivity(), OrderDetailActivity.class);
        // msg is forwarded unchanged from the host intent.
        intent.putExtra("msg", getActivity().getIntent().getStringExtra("msg"));
        intent.putExtra("project_name", tvProjectName.getText().toString().trim());
        // Drops the first five characters of the trimmed text and trims again, so "ABCDE 42"
        // becomes "42". Text shorter than five characters throws.
        intent.putExtra("task_id", tvTaskId.getText().toString().trim().substring(5).trim());
        intent.putExtra("ower_name", tvOwerName.getText().toString().trim());
        intent.putExtra("ower_phonenum", tvOwnerphonenum.getText().toString().trim());
        intent.putExtra("address", tvAddress.getText().toString().trim());
        intent.putExtra("id", tvId.getText().toString().trim());
        intent.putExtra("userid", userid);
        startActivity(intent);


    }

    @OnClick({R.id.rlMouthRate, R.id.rlDateRate, R.id.rlMyInfor, R.id.ll})
    public void onClick(View v) {
        // This intent is built before the switch but started only by the two rate cases. Those
        // cases differ only in the state extra: 0 for rlDateRate and 1 for rlMouthRate.
        Intent intent = new Intent(ActivityManager.getInstance().getActivity(), RateActivity.class);
        switch (v.getId()) {
            case R.id.ll:
                // ll is the placeholder shown when the list is empty, so tapping it retries the
                // request.
                getUnSurveyList();
                break;
            case R.id.rlMyInfor:
                Intent myIntent = new Intent(ActivityManager.getInstance().getActivity(), MyInforActivity.class);
                myIntent.putExtra("userid", userid);
                startActivity(myIntent);

                break;
            case R.id.rlDateRate:
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
            case R.id.rlMouthRate:
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
        }
    }
    /**
     * Creates a new adapter on each non-empty load instead of updating the old one, then stops the
     * refresh animation.
     */
    private void bindAdapter(List<Order.DataEntity> data) {
        adapter = new OrderAdapter(ActivityManager.getInstance().getActivity(), data);
        lv.setAdapter(adapter);
        lv.onRefreshComplete();
    }

    /**
     * 获取代勘查订单
     */
    private void getUnSurveyList() {
        orderUrl = getActivity().getResources().getString(R.string.url_order_list);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        // state is always "0" here, so only that category of orders is requested.
        params.put("state", "0");
        HttpUtil.get(orderUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the list keeps its previous contents, and only the refresh indicator
                // is stopped.
                HttpUtil.handleThrowable(throwable);
                lv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("haha", "预约");
                // A null body or a null parse result leaves the views as they were, but the
                // refresh still ends below.
                if (responseString != null) {
                    Order order = GsonUtil.parseJson(responseString, Order.class);
                    if (order != null) {
                        List<Order.DataEntity> data = order.getData();
                        // An empty list hides the list and shows ll in its place. Otherwise the
                        // list is shown and rebound.
                        if (data.size() == 0) {

                            ll.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            ll.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);

                            bindAdapter(data);
                        }

                    }
                }
                // This runs on every success path, including the skipped ones, so the pull
                // indicator stops after any successful response.
                lv.onRefreshComplete();

            }

        });
    }

}
