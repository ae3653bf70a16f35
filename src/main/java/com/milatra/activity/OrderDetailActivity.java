/*
 * Shows one order's owner, phone, address, project and task number, lets the user pick a record
 * time and write a note, then books the order or returns it through the server. init fills the
 * views from intent extras and, when ispush is "0", replaces them with details fetched by taskid.
 * onClick routes the bound views: the phone row opens the dialer, ll opens a date-time picker
 * whose listener fills tvRecordTime, and the two buttons run order or exitOrder. Each of those two
 * requests disables its button until a response arrives and, on success, opens MainActivity with
 * the userid and msg extras.
 */
package com.milatra.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.Complete;
import com.milatra.model.DoOrder;
import com.milatra.model.OrderId;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.view.CustomToast;

import cz.msebera.android.httpclient.Header;

import datetimepicker.SlideDateTimeListener;
import datetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity {


    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tvOwerName)
    TextView tvOwerName;
    @Bind(R.id.tvOwerPhone)
    TextView tvOwerPhone;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.rlPhone)
    RelativeLayout rlPhone;

    @Bind(R.id.tvRecordTime)
    TextView tvRecordTime;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tvBuildName)
    TextView tvBuildName;
    @Bind(R.id.tvTaskId)
    TextView tvTaskId;


    @Bind(R.id.tvBuildType)
    TextView tvBuildType;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tvNote)
    EditText tvNote;

    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    @Bind(R.id.tvBtnRight)
    TextView tvBtnRight;
    @Bind(R.id.tvBranch)
    TextView tvBranch;

    /**
     * Each endpoint URL is read from string resources just before its request and kept only in
     * these fields.
     */
    private String orderUrl;
    private String exitUrl;

    /**
     * HH gives the 24-hour hour (00–23) and aa the AM/PM marker; order() depends on the 年/月/日
     * characters and on the marker being 上午 or 下午.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm aa", Locale.CHINA);
    private String orderIdUrl;
    /**
     * msg and userid are never shown here; they are passed on unchanged to MainActivity after a
     * successful booking or return.
     */
    private String msg;
    /**
     * ispush selects the data source in init: "0" triggers a fetch by taskid, while "1", any other
     * value or null keeps the values taken from the extras.
     */
    private String ispush;
    private String taskid;
    private String userid;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_trim_detail);
    }

    @Override
    protected void init() {
        topTitle.setText("预约");
        tvOwerName.setText(getIntent().getStringExtra("ower_name"));
        tvOwerPhone.setText(getIntent().getStringExtra("ower_phonenum"));
        tvBuildName.setText(getIntent().getStringExtra("project_name"));
        tvTaskId.setText(getIntent().getStringExtra("task_id"));
        tvAddress.setText(getIntent().getStringExtra("address"));
        msg = getIntent().getStringExtra("msg");
        ispush = getIntent().getStringExtra("ispush");
        taskid = getIntent().getStringExtra("taskid");
        userid = getIntent().getStringExtra("userid");
        // The fetch is asynchronous, so the extras' values appear first and are replaced only when
        // a response with data arrives.
        if (ispush != null){
            switch (ispush){
                case "0":
                    getInforById();
                    break;
                case "1":
                    break;
            }
        }

        // tvBranch starts blank and is filled only by the fetch; the building type is always shown
        // as 住宅.
        tvBranch.setText("");
        tvBuildType.setText("住宅");
    }

    /**
     * All five clickable views share this handler and are told apart by id; the generated binder
     * attaches one listener per id listed here.
     */
    @OnClick({R.id.tvBackTitle, R.id.tvBtnLeft, R.id.rlPhone, R.id.ll, R.id.tvBtnRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBackTitle:
                onBackPressed();
                break;
            case R.id.rlPhone:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call; the number is whatever tvOwerPhone shows, from the extras or
                // the fetch.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvOwerPhone.getText().toString().trim()));
                startActivity(intent);
                break;
            case R.id.ll:
                // The picker starts at the current moment in 24-hour mode; a chosen time reaches
                // tvRecordTime through listener.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .setIs24HourTime(true)
                        .build()
                        .show();
                break;
            case R.id.tvBtnLeft:
                // Disabling before the request stops a second tap from sending a second booking;
                // order re-enables the button on the empty-time check and on both response paths.
                tvBtnLeft.setClickable(false);
                order();
                break;
            case R.id.tvBtnRight:
                // Same guard as the booking button; exitOrder re-enables it on the empty-remark
                // check and on both response paths.
                tvBtnRight.setClickable(false);
                exitOrder();
                break;
        }
    }

    /**
     * Queries the order with taskid sent as surveydisid and overwrites owner, phone, branch, task
     * number and address from the response, while the project name is cleared. A failure, a null
     * body, or a parse or data that comes back null changes nothing on screen.
     */
    private void getInforById() {
        final RequestParams params = new RequestParams();
        params.put("surveydisid", taskid);
        orderIdUrl = getResources().getString(R.string.url_order_id);
        HttpUtil.get(orderIdUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null){
                    OrderId orderId = GsonUtil.parseJson(responseString, OrderId.class);
                    if (orderId != null){
                        OrderId.DataEntity data = orderId.getData();
                        if (data != null){
                            tvOwerName.setText(data.getOwner());
                            tvOwerPhone.setText(data.getOwner_phone());
                            tvBuildName.setText("");
                            tvBranch.setText(data.getBranch());
                            tvTaskId.setText(data.getObj_no());
                            tvAddress.setText(data.getAddress());
                        }
                    }
                }
            }
        });
    }

    //点击按钮
    private void order() {
        // The record time is required; tvRecordTime is filled only by the picker, so an empty
        // value means no time was chosen.
        String recordTime = tvRecordTime.getText().toString().trim();
        if (recordTime.length() == 0) {
            CustomToast.showToast("请选择记录时间");
            tvBtnLeft.setClickable(true);
            return;
        }
        // Turns the mFormatter text into a dash-separated date with seconds. For example
        // "yyyy年MM月dd日 HH:mm 下午" becomes "yyyy-MM-dd HH:mm:00". The marker is removed and the hour
        // stays as HH produced it. Only the 上午/下午 markers are rewritten.
        String date = recordTime.replace("年", "-").replace("月","-").replace("日","").replace(" 上午",":00").replace(" 下午", ":00");
        RequestParams params = new RequestParams();
        // "id" is the order's id: the list sets it, and MyReceiver sets it to the pushed taskid.
        params.put("id", getIntent().getStringExtra("id"));
        params.put("date", date);
        // The note is optional when booking, unlike when returning an order.
        params.put("remark", tvNote.getText().toString().trim());
        orderUrl = getResources().getString(R.string.url_order);
        HttpUtil.get(orderUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    tvBtnLeft.setClickable(true);
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                tvBtnLeft.setClickable(true);
                if (responseString != null) {
                    DoOrder doOrder = GsonUtil.parseJson(responseString, DoOrder.class);
                    if (doOrder != null) {
                        // The booking endpoint reports success as "suc"; "fail" and any other
                        // state do nothing, leaving the user on this screen with the button
                        // enabled again.
                        switch (doOrder.getState()) {
                            case "suc":
                                // MainActivity is started from the activity ActivityManager
                                // returns, carrying userid and msg onward, and ActivityManager is
                                // then asked to finish an activity.
                                Intent intent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
                                intent.putExtra("userid", userid);
                                intent.putExtra("msg", msg);
                                startActivity(intent);
                                ActivityManager.getInstance().finishActivity();
                                break;
                            case "fail":

                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* 退单
    * */
    private void exitOrder() {
        // A remark is mandatory for returning an order and is sent as returnremark; the same id
        // extra used for booking is sent as returndisid.
        String remark = tvNote.getText().toString().trim();
        if (remark.length() == 0) {
            CustomToast.showToast("退单需添加备注");
            tvBtnRight.setClickable(true);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("returndisid", getIntent().getStringExtra("id"));
        params.put("returnremark", tvNote.getText().toString().trim());
        exitUrl = getResources().getString(R.string.url_exit_order);
        HttpUtil.get(exitUrl, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                tvBtnRight.setClickable(true);
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                tvBtnRight.setClickable(true);
                if (responseString != null) {
                    Complete complete = GsonUtil.parseJson(responseString, Complete.class);
                    if (complete == null) {
                        return;
                    }
                    // This endpoint uses "0" for success and "1" for failure, unlike the "suc" and
                    // "fail" states of the booking call; any other state is ignored.
                    switch (complete.getState()) {
                        case "0":
                            Intent intent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
                            intent.putExtra("userid", userid);
                            intent.putExtra("msg", msg);
                            startActivity(intent);
                            ActivityManager.getInstance().finishActivity();
                            break;
                        case "1":
                            CustomToast.showToast("退单失败，请重试");
                            break;
                    }
                }

            }
        });
    }

    /**
     * Formats the picked date with mFormatter, so tvRecordTime holds the text that order later
     * rewrites into the request date; cancelling leaves the earlier text in place.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            tvRecordTime.setText(mFormatter.format(date));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityManager.getInstance().finishActivity();
    }
}
