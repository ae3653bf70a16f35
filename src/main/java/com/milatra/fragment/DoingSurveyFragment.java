/*
 * Shows the user's pending survey tasks in a pull-to-refresh list and opens a task's detail screen
 * when a row is tapped. init reads the user ID, configures the list and listeners, then marks the
 * fragment prepared and calls lazyLoad, which fetches only once the view is both prepared and
 * visible. Each fetch, whether from lazyLoad, a pull-down or a tap on ll, issues a GET with state
 * 1. It then either fills the list or swaps it for ll when no tasks come back.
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
 * 代办任务
 */
public class DoingSurveyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv)
    PullToRefreshListView lv;
    /**
     * Shown instead of the list when the server returns no tasks; tapping it reloads.
     */
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Replaced by a fresh adapter on every successful non-empty load.
     */
    private DoingAdapter adapter;
    private String userid;
    private String doingSurveyUrl;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unsurvey;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void init() {
        // Requires arguments with a userid; it is sent with every request and forwarded to the
        // detail screen.
        userid = getArguments().getString("userid");
        // Only pull-down gestures are enabled, so the empty onPullUpToRefresh below is never
        // triggered.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setShowIndicator(false);
        lv.setOnItemClickListener(this);
        initListener();
        // Set only after the views are wired, so a lazyLoad call before this point returns without
        // fetching.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags come from BaseFragment; fetching waits until the views exist and the fragment
        // is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getDoingSurveyList();
    }

    private void initListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoingSurveyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDoingSurveyList();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Task details are read back from the tapped row's text views rather than from the
        // adapter's data, so the row layout must contain these four IDs.
        TextView tvTaskId = (TextView) view.findViewById(R.id.tvTaskId);
        final TextView tvTaskNo = (TextView) view.findViewById(R.id.tvTaskNo);
        final TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
        intent.putExtra("projectname", tvAddress.getText().toString().trim());
        intent.putExtra("taskid", tvTaskId.getText().toString().trim());
        intent.putExtra("taskNo", tvTaskNo.getText().toString().trim());
        intent.putExtra("userid", userid);
        // msg is passed through unchanged from the hosting activity's intent.
        intent.putExtra("msg", getActivity().getIntent().getStringExtra("msg"));
        intent.putExtra("price", tvPrice.getText().toString().trim());
        // Request code 1 identifies this launch when SurveyDetailActivity returns a result.
        startActivityForResult(intent, 1);
    }

    /**
     * ListView适配器
     *
     * @param data
     */
    private void bindAdapter(List<DoingSurvey.DataEntity> data) {
        // A new adapter is built from the list on each load, so the previous rows are replaced
        // rather than appended to.
        adapter = new DoingAdapter(SysUtil.getContext(), data);
        lv.setAdapter(adapter);
        lv.onRefreshComplete();
    }

    /**
     * 获取代办任务
     */
    public void getDoingSurveyList() {
        // The endpoint URL is read from string resources on each call, which needs the fragment
        // attached to its activity.
        doingSurveyUrl = getActivity().getResources().getString(R.string.url_doingSurveyUrl);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        // state 1 selects this list; DoneSurveyFragment sends 2 instead.
        params.put("state", "1");
        HttpUtil.get(doingSurveyUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network or HTTP error, the list keeps whatever it showed before and only
                // the refresh indicator is stopped.
                HttpUtil.handleThrowable(throwable);
                lv.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("haha", "正查勘");
                // A null body or a null parse result leaves the current views as they are.
                if (responseString != null) {
                    DoingSurvey doingSurvey = GsonUtil.parseJson(responseString, DoingSurvey.class);
                    if (doingSurvey != null) {
                        List<DoingSurvey.DataEntity> data = doingSurvey.getData();
                        // Example: three tasks hide ll and show them in the list; an empty array
                        // shows ll and hides the list so the user can tap to retry.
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
                // Runs on every success path so the pull-down indicator stops even when nothing
                // was bound.
                lv.onRefreshComplete();
            }
        });
    }
}
