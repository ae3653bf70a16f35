/*
 * Runs the personal settings screen: it shows the app version name, a per-user message-reminder
 * toggle and rows for update check, help, switching user and going back. The reminder state is
 * kept in Setting under the key userid + "message_send". A tap reads that stored value and sends
 * the opposite state to the server through setMsgOn. Only a "suc" reply changes the label, the
 * icon and the stored value. The version row posts to the version URL and either offers the newer
 * package or shows a toast.
 */
package com.milatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.app.Setting;
import com.milatra.base.BaseActivity;
import com.milatra.model.MsgOn;
import com.milatra.model.Version;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.SysUtil;
import com.milatra.view.CustomDialog;
import com.milatra.view.CustomDialogClick;
import com.milatra.view.CustomToast;

import cz.msebera.android.httpclient.Header;

public class SetActivity extends BaseActivity {

    //导航栏标题
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    //标题
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.tvMessage)
    TextView tvMessage;     //消息提醒
    @Bind(R.id.tvUpdateVersion)
    TextView tvUpdateVersion;   //版本更新
    @Bind(R.id.llUpdateVersion)
    LinearLayout llUpdateVersion;
    @Bind(R.id.rlHelp)
    RelativeLayout rlHelp;      //帮助与反馈
    @Bind(R.id.rlChangeUser)
    RelativeLayout rlChangeUser;
    @Bind(R.id.rlSystemIntroduce)
    RelativeLayout rlSystemIntroduce;
    @Bind(R.id.rlCopyright)
    RelativeLayout rlCopyright;

    /**
     * Comes from the "userid" intent extra and prefixes the Setting key. If the extra is absent it
     * is null, and the key becomes "nullmessage_send".
     */
    private String userid;
    /**
     * Cached reminder state; onClick reads it again from Setting rather than trusting this copy.
     */
    private boolean message_send;
    /**
     * Created in init and also used later from the HTTP callback, so init must run before any
     * reminder tap.
     */
    private Setting setting;
    private String url;
    private String msgOnUrl;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void init() {
        userid = getIntent().getStringExtra("userid");
        tvUpdateVersion.setText(SysUtil.getCurVersionName());
        topTitle.setText("个人设置");

        // The store is opened with the activity that ActivityManager currently reports as its
        // context.
        setting = new Setting(ActivityManager.getInstance().getActivity(), Setting.saveUrl);
        message_send = setting.loadBooleanTrue(userid+"message_send");
        // True shows "已开启" with the open icon drawn at the right of the text; false shows "未开启"
        // with the close icon.
        if (message_send) {
            tvMessage.setText("已开启");
            tvMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.open), null);
        } else {
            tvMessage.setText("未开启");
            tvMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.close), null);
        }

    }

    /**
     * The ids listed here must match the five views the binder wires to onClick; any other id
     * falls to default.
     */
    @OnClick({R.id.tvBackTitle, R.id.llUpdateVersion, R.id.rlHelp, R.id.rlChangeUser, R.id.tvMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMessage://消息提醒
                // The value is re-read so that a change saved by an earlier successful reply is
                // picked up.
                message_send = setting.loadBooleanTrue(userid + "message_send");
                // For example, a stored true (reminder on) sends 1, which setMsgOn treats as
                // switching off; the screen keeps showing "on" until the server answers "suc".
                if (message_send) {
                    setMsgOn(1);
                } else {
                    setMsgOn(0);
                }

                break;
            case R.id.llUpdateVersion://版本升级
                isVersionUpdate();
                break;
            case R.id.rlHelp://帮助与反馈
                startActivity(new Intent(ActivityManager.getInstance().getActivity(),
                        SuggestActivity.class));
                break;
            case R.id.rlChangeUser://切换用户
                changeUser();
                break;
            case R.id.tvBackTitle:
                // Back closes the screen through ActivityManager, not through a direct finish
                // call.
                ActivityManager.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否开启消息提醒
     *
     * @param num 1关闭 0开启
     */
    private void setMsgOn(final int num) {
        // The request carries the user id and the requested state, 0 to switch on and 1 to switch
        // off.
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("ismsgon", num);
        msgOnUrl = getResources().getString(R.string.url_msg_on);
        // Asynchronous GET; the result arrives later in onSuccess or onFailure, and num is
        // captured for the reply.
        HttpUtil.get(msgOnUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body or a reply that parses to null is ignored, leaving the UI and the
                // stored value unchanged.
                if (responseString != null) {
                    MsgOn msgOn = GsonUtil.parseJson(responseString, MsgOn.class);
                    if (msgOn != null) {
                        String state = msgOn.getState();
                        switch (state) {
                            case "suc":
                                // For num 0, the label, the icon and the stored true all change
                                // together. For num 1, they change to off and false. Any other num
                                // changes nothing.
                                switch (num) {
                                    case 0:
                                        tvMessage.setText("已开启");
                                        tvMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                getResources().getDrawable(R.drawable.open), null);
                                        setting.saveBoolean(userid + "message_send", true);
                                        break;
                                    case 1:
                                        tvMessage.setText("未开启");
                                        tvMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                getResources().getDrawable(R.drawable.close), null);
                                        setting.saveBoolean(userid + "message_send", false);
                                        break;
                                }
                                break;
                            // A "fail" state, like any state other than "suc", leaves everything
                            // as it was.
                            case "fail":
                                break;
                        }
                    }
                }
            }

        });
    }

    /**
     * 退出应用程序
     */
    private void exitApp() {
        // Confirmation dialog; only the positive button acts, closing every activity through
        // ActivityManager, and the negative button does nothing.
        new CustomDialog(ActivityManager.getInstance().getActivity(), R.layout.custom_dialog_item)
                .setTitle("提示").setMessage("是否退出云估宝查勘软件")
                .setPositiveButton("确定", new CustomDialogClick() {
                    @Override
                    public void click() {
                        ActivityManager.getInstance().finishAllActivityAndClose();
                    }
                }, true).setNegativeButton("取消", new CustomDialogClick() {
            @Override
            public void click() {

            }
        }, false);
    }

    /**
     * 切换用户
     */
    private void changeUser() {
        // Asks before switching. Confirming opens LoginActivity, and cancelling does nothing.
        new CustomDialog(ActivityManager.getInstance().getActivity(), R.layout.custom_dialog_item)
                .setTitle("提示").setMessage("是否切换用户?")
                .setPositiveButton("确定", new CustomDialogClick() {
            @Override
            public void click() {
                startActivity(new Intent(ActivityManager.getInstance().getActivity(),
                        LoginActivity.class));
            }
        }, true).setNegativeButton("取消", new CustomDialogClick() {
            @Override
            public void click() {

            }
        }, false);
    }

    /**
     * 检查是否有版本更新
     */
    private void isVersionUpdate() {
        // The version request is a POST with no parameters.
        RequestParams params = new RequestParams();
        url = getResources().getString(R.string.url_version);
        HttpUtil.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Version version = GsonUtil.parseJson(responseString, Version.class);
                    if (version != null) {
                        // The server version is parsed as a double and truncated to an int before
                        // it is compared with the installed version code. For example, "12.7"
                        // becomes 12, so an installed code of 11 offers the update and 12 does
                        // not.
                        if (SysUtil.getCurVersionCode() < (int)Double.parseDouble(version.getVersion())) {
                            // The package URL is the "milatra.update.url" system property, or a
                            // built-in base when it is unset, followed by "app_android_v0." + the
                            // truncated version + ".apk". For example, version "12" gives
                            // …app_android_v0.12.apk, which is passed to showUpdate along with the
                            // description.
                            showUpdate(System.getProperty("milatra.update.url", "http://downloads.example/") + "app_android_v0." + (int) Double.parseDouble(version.getVersion()) + ".apk",
                                    version.getDescription());
                        } else {
                            // An equal or higher installed code counts as up to date.
                            CustomToast.showToast("当前版本为最新版本");
                        }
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
