/*
 * Shows a user's profile as read-only text. init hides llBtn, sets the title, reads userid from
 * the intent and calls getMyInfor. getMyInfor GETs the profile with that id and fills the text
 * views when the response parses to a User. A failed request goes to HttpUtil.handleThrowable and
 * leaves the fields untouched.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.base.BaseActivity;
import com.milatra.model.User;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;

import cz.msebera.android.httpclient.Header;

/**
 *
 * @describe 我的资料
 */
public class MyInforActivity extends BaseActivity {

    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;

    @Bind(R.id.etName)
    TextView etName;
    @Bind(R.id.etSex)
    TextView etSex;
    @Bind(R.id.etProfessional)
    TextView etProfessional;
    @Bind(R.id.etCompany)
    TextView etCompany;
    @Bind(R.id.etPlace)
    TextView etPlace;
    @Bind(R.id.etPhone)
    TextView etPhone;

    private String url;
    private String userid;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_infor);
    }

    @Override
    protected void init() {
        llBtn.setVisibility(View.GONE);

        topTitle.setText("编辑资料");

        userid = getIntent().getStringExtra("userid");

        getMyInfor();
    }

    @OnClick({R.id.tvBackTitle})
    public void onClick(View view) {
        // Only tvBackTitle is listed in @OnClick, so this runs the normal back behaviour and
        // nothing else.
        switch (view.getId()) {
            case R.id.tvBackTitle:
                onBackPressed();
                break;
        }
    }

    /**
     * 查询登录用户信息
     */
    private void getMyInfor() {

        url = getResources().getString(R.string.url_my_infor);
        RequestParams params = new RequestParams();
        // userid is sent as the id parameter exactly as it came from the intent.
        params.put("id", userid);
        HttpUtil.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    User user = GsonUtil.parseJson(responseString, User.class);

                    // Fields are filled only when the parsed User is non-null. The identity and
                    // place texts are fixed rather than taken from the response. org is
                    // concatenated with "", so a null org shows as the text "null".
                    if (user != null) {
                        //用户名
                        etName.setText(user.getUserName());

                        //性别
                        switch (user.getGender() + "") {
                            // The gender is turned into a string before the switch. 0 gives 男, 1
                            // gives 女, and any other value clears the field, for example 2 becomes
                            // "2" and falls to the default.
                            case "0":
                                etSex.setText("男");
                                break;
                            case "1":
                                etSex.setText("女");
                                break;
                            default:
                                etSex.setText("");
                                break;
                        }

                        //用户身份
                        etProfessional.setText("查勘员");

                        // 归属
                        etCompany.setText(user.getOrg() + "");

                        //职业地点
                        etPlace.setText("四川成都");

                        //手机号
                        etPhone.setText(user.getPhoneNo());
                    }
                }
            }
        });
    }
}
