/*
 * Lists the user's completed survey tasks and opens SurveyDetailActivity for a tapped row. It
 * follows the same flow as DoingSurveyFragment: init wires the list, ll and the refresh listener,
 * sets isPrepared and calls lazyLoad, which fetches only when the fragment is also visible.
 * getDoneSurveyList sends state 2 to its own endpoint. It parses the reply into the same
 * DoingSurvey model and DoingAdapter that the pending list uses.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.activity.SurveyDetailActivity;
import com.milatra.adapter.DoingAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseFragment;
import com.milatra.model.DoingSurvey;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.SysUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 已勘查
 */
public class DoneSurveyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv)
    PullToRefreshListView lv;
    @Bind(R.id.ll)
    LinearLayout ll;
    private DoingAdapter adapter;
    private String userid;
    private String doneSurveyUrl;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_donesurvey;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void init() {
        // The userid argument is required; it goes into every request and every detail intent.
        userid = getArguments().getString("userid");
        // Pull-down is the only enabled gesture, so onPullUpToRefresh stays unused.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setShowIndicator(false);
        lv.setOnItemClickListener(this);
        initListener();
        // Tapping the empty-state layout retries the same request.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDoneSurveyList();
            }
        });
        // Marked prepared only after all listeners are set, then an immediate load is attempted.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Skips the request until BaseFragment reports the fragment both prepared and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getDoneSurveyList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row values come from the row's own text views, so the item layout must provide these
        // three IDs.
        TextView tvTaskId = (TextView) view.findViewById(R.id.tvTaskId);
        TextView tvTaskNo = (TextView) view.findViewById(R.id.tvTaskNo);
        TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
        intent.putExtra("projectname", tvAddress.getText().toString().trim());
        intent.putExtra("taskid", tvTaskId.getText().toString().trim());
        intent.putExtra("taskNo", tvTaskNo.getText().toString().trim());
        intent.putExtra("userid", userid);
        intent.putExtra("msg", getActivity().getIntent().getStringExtra("msg"));
        // The doneSurvey flag tells SurveyDetailActivity the task comes from this completed list;
        // unlike the pending list, no price is passed.
        intent.putExtra("doneSurvey", true);
        // Launched without a request code, so no result comes back to this fragment.
        startActivity(intent);
    }

    /**
     * ListView适配器
     *
     * @param data
     */
    private void bindAdapter(List<DoingSurvey.DataEntity> data) {
        // Each successful load swaps in a new adapter over the returned list.
        adapter = new DoingAdapter(SysUtil.getContext(), data);
        lv.setAdapter(adapter);
        lv.onRefreshComplete();
    }

    private void initListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoneSurveyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * 获取已查勘的详细信息
     */
    private void getDoneSurveyList() {
        RequestParams params = new RequestParams();
        params.put("userid", userid);//用户ID
        params.put("state", "2");
        // The URL is resolved from resources on every call, so the fragment must be attached to an
        // activity.
        doneSurveyUrl = getActivity().getResources().getString(R.string.url_doneSurveyUrl);
        HttpUtil.get(doneSurveyUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Errors leave the existing rows in place and only stop the refresh indicator.
                HttpUtil.handleThrowable(throwable);
                lv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("haha", "已查勘");
                // With a null body or a null parse result, the views are left untouched.
                if (responseString != null) {
                    DoingSurvey doingSurvey = GsonUtil.parseJson(responseString, DoingSurvey.class);
                    if (doingSurvey != null) {
                        List<DoingSurvey.DataEntity> data = doingSurvey.getData();
                        // A non-empty list replaces ll with the list; an empty one shows ll so a
                        // tap can reload.
                        if (data.size() != 0) {
                            ll.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            bindAdapter(data);
                        } else {
                            ll.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }
                    }
                }
                // Stops the refresh indicator on every success path, including when nothing
                // changed.
                lv.onRefreshComplete();
            }
        });
    }
}
