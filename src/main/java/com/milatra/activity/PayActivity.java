/*
 * Shows the fee for a survey task, lets the user pick one of three pay methods and sends the
 * choice to the server. init reads the price, task id, page type and a checked flag from the
 * launching intent; if the flag is set, getPayType asks the server for the stored method and shows
 * its check mark. Tapping a method row makes only that row's check mark visible, so the visible
 * check mark is the whole selection state. tvBtnLeft reads that state and calls confirmPay, whose
 * success response hands pagetype back to the caller through setResult and closes the screen.
 */
package com.milatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.Complete;
import com.milatra.model.PayType;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.view.CustomToast;

import cz.msebera.android.httpclient.Header;

/**
 * 支付页面
 */

public class PayActivity extends BaseActivity {
    /**
     * Check marks iv1, iv2 and iv3 stand for pay type codes 0, 1 and 2; getPayType and the
     * tvBtnLeft branch rely on this pairing.
     */
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.llRmb)
    LinearLayout llRmb;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.llBank)
    LinearLayout llBank;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.llWeiXin)
    LinearLayout llWeiXin;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.etPayTime)
    EditText etPayTime;
    @Bind(R.id.llPayTime)
    LinearLayout llPayTime;
    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;

    /**
     * Values from the launching intent. price may be null, taskid is sent as surveyid in both
     * requests, and pagetype is only passed back in the result.
     */
    private String price;
    private String taskid;
    private String pagetype;
    private Boolean checked;
    /**
     * Relative paths handed to HttpUtil.get. Both requests send surveyid, and confirmUrl also
     * sends paytype.
     */
    private String confirmUrl = "/surveydistribut/updateSurveyPriceState.shtml?";
    private String payTypeUrl = "/surveydistribut/getSurveyPayTypeByIdForApp.shtml?";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void init() {
        topTitle.setText("收费");
        // The llBtn area is hidden on this screen.
        llBtn.setVisibility(View.GONE);

        price = getIntent().getStringExtra("price");
        taskid = getIntent().getStringExtra("taskid");
        pagetype = getIntent().getStringExtra("pagetype");
        //已选择时查询当前支付方式
        checked = getIntent().getBooleanExtra("checked", false);
        // A null price leaves tvPay with its layout text; otherwise a price of "30" shows as 30
        // followed by the currency suffix.
        if (price != null)
            tvPay.setText(price + "元");
        // The check marks start as the layout defines them. The saved method is fetched only when
        // the caller passes checked as true; a missing extra counts as false.
        if (checked)
            getPayType();
    }

    @OnClick({R.id.tvBtnLeft, R.id.llRmb, R.id.llBank, R.id.llWeiXin, R.id.tvBackTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBackTitle://返回
                ActivityManager.getInstance().finishActivity();
                break;
            // Each row case shows exactly one check mark and hides the other two, so after any row
            // tap exactly one method is selected.
            case R.id.llWeiXin:
                iv1.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                break;
            case R.id.llRmb:
                iv1.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.VISIBLE);
                break;
            case R.id.llBank:
                iv1.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvBtnLeft:
                // The marks are tested in code order 0, 1, 2, so the first visible one wins; if
                // none is visible, no request is sent.
                int isCheck1 = iv1.getVisibility();
                int isCheck2 = iv2.getVisibility();
                int isCheck3 = iv3.getVisibility();
                if (isCheck1 == View.VISIBLE) {
                    confirmPay(0);
                } else if (isCheck2 == View.VISIBLE) {
                    confirmPay(1);
                } else if (isCheck3 == View.VISIBLE) {
                    confirmPay(2);
                }
                break;

        }
    }

    //查询支付方式
    private void getPayType() {
        RequestParams params = new RequestParams();
        params.put("surveyid", taskid);
        // The result arrives in the handler's callbacks, which set the check marks directly.
        // Failures are passed to HttpUtil.handleThrowable and leave the marks unchanged.
        HttpUtil.get(payTypeUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body or a failed parse leaves the marks as they are, as does any paytype
                // other than "0", "1" or "2".
                if (responseString != null) {
                    PayType payType = GsonUtil.parseJson(responseString, PayType.class);
                    if (payType != null) {
                        switch (payType.getData().getPaytype()) {
                            case "0":
                                iv1.setVisibility(View.VISIBLE);
                                iv2.setVisibility(View.INVISIBLE);
                                iv3.setVisibility(View.INVISIBLE);
                                break;
                            case "1":
                                iv1.setVisibility(View.INVISIBLE);
                                iv2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.INVISIBLE);
                                break;
                            case "2":
                                iv1.setVisibility(View.INVISIBLE);
                                iv2.setVisibility(View.INVISIBLE);
                                iv3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        });
    }

    //确认支付
    private void confirmPay(int num) {
        // num must be 0, 1 or 2, the same codes that getPayType reads back.
        RequestParams params = new RequestParams();
        params.put("surveyid", taskid);
        // For example, a tap with only iv2 visible sends paytype 1 together with this task's
        // surveyid.
        params.put("paytype", num);
        HttpUtil.get(confirmUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Complete complete = GsonUtil.parseJson(responseString, Complete.class);
                    if (complete != null) {
                        // State "0" is success: the intent is returned as RESULT_OK data carrying
                        // pagetype, then ActivityManager finishes the current activity. State "1"
                        // shows a retry toast and keeps the screen open so the user can tap again.
                        // Any other state is ignored.
                        switch (complete.getState()) {
                            case "0":
                                //确认跳转
                                Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
                                intent.putExtra("pagetype", pagetype);
                                setResult(RESULT_OK, intent);
                                ActivityManager.getInstance().finishActivity();
                                break;
                            case "1":
                                CustomToast.showToast("确认收费失败，请再试一下");
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Back runs the default handling and then also asks ActivityManager to finish the current
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityManager.getInstance().finishActivity();
    }
}
