/*
 * Signs a user in. The account and password are read and checked for being non-empty, then posted
 * to the login URL, and the reply is parsed into Login. When the server reports success, both
 * values are saved in the "setting" preferences, MainActivity is started with the login flag, the
 * message and the user id, and the top activity is finished. A server refusal shows the server's
 * message. A network failure goes to HttpUtil.handleThrowable. A reply that parses to null does
 * nothing.
 */
package com.milatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.app.Setting;
import com.milatra.base.BaseActivity;
import com.milatra.model.Login;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.view.CustomToast;

import cz.msebera.android.httpclient.Header;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPwd;
    private Setting setting;
    private String url;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void init() {
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPwd = (EditText) findViewById(R.id.etPwd);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        // BaseActivity.onCreate pushes this activity before calling init, so the stack top used as
        // the context here is this login screen.
        setting = new Setting(ActivityManager.getInstance().getActivity(), Setting.saveUrl);
    }

    @Override
    public void onClick(View view) {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String username = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // The account is checked before the password, so at most one toast appears per tap.
        if (username.length() == 0) {
            CustomToast.showToast("请输入账号");
        } else if (pwd.length() == 0) {
            CustomToast.showToast("请输入密码");
        } else {
            doLogin(username, pwd);
        }
    }

    private void doLogin(final String username, final String pwd) {
        url = getResources().getString(R.string.url_login);
        RequestParams params = new RequestParams();
        params.put("account", username);
        params.put("password", pwd);
        HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Login login = GsonUtil.parseJson(responseString, Login.class);
                // A null parse result is ignored silently, and no toast is shown.
                if (login != null) {
                    if (login.isSuccess()) {
                        // The credentials are stored under "username" and "pwd" only after the
                        // server accepts them.
                        setting.saveString("username", username);
                        setting.saveString("pwd", pwd);
                        Intent intent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
                        intent.putExtra("login", true);
                        intent.putExtra("msg", login.getMsg());
                        // The int id becomes text by concatenation, for example 42 gives "42".
                        intent.putExtra("userid", login.getUserId() + "");
                        startActivity(intent);
                        // Pops and finishes whatever activity is on top of the ActivityManager
                        // stack at the moment the reply arrives.
                        ActivityManager.getInstance().finishActivity();
                    } else {
                        CustomToast.showToast(login.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }
        });
    }
}
