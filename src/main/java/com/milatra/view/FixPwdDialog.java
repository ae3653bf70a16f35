/*
 * Dialog with one text field that sends its trimmed content as a new password for a given user id
 * through HttpUtil.post, then reports the outcome in toasts. The positive button starts the
 * request and closes the dialog at once. The response handler parses the JSON reply with GsonUtil
 * into FixPwd and shows a success message, the server's message, or a generic failure message.
 */
package com.milatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.model.FixPwd;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.SysUtil;

import cz.msebera.android.httpclient.Header;

public class FixPwdDialog {
    private TextView tvTitle;
    private EditText etContent;
    private TextView tvCancel;
    private TextView tvYes;
    private AlertDialog dialog;
    private String url;
    /**
     * Kept so the request URL can be resolved from string resources when the request is made.
     */
    private Activity activity;

    public FixPwdDialog(Activity activity, int layId) {
        this.activity = activity;
        View view = LayoutInflater.from(SysUtil.getContext()).inflate(layId, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etContent = (EditText) view.findViewById(R.id.etContent);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvYes = (TextView) view.findViewById(R.id.tvYes);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public FixPwdDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public FixPwdDialog setMessage(String message) {
        etContent.setText(message);
        return this;
    }

    public void cancel() {
        dialog.cancel();
    }

    public FixPwdDialog setPositiveButton(String yes, final String userid) {
        tvYes.setText(yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etContent.getText().toString().trim();
                doFixPwd(pwd, userid);
                // The dialog is cancelled right after the asynchronous request is started, without
                // waiting for its response; the result appears only as a toast.
                cancel();
            }
        });
        return this;
    }

    public FixPwdDialog setNegativeButton(String cancel, final CustomDialogClick cc, final boolean haveMethod) {
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cc is only called when haveMethod is true, and always before the dialog is
                // cancelled.
                if (haveMethod) {
                    cc.click();
                    cancel();
                } else {
                    cancel();
                }
            }
        });
        return this;
    }

    private void doFixPwd(final String pwd, String userid) {

        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("password", pwd);

        // A relative path from resources, to which HttpUtil prepends its base URL. If the device
        // is offline, HttpUtil shows its own toast and neither callback below runs.
        url = activity.getResources().getString(R.string.url_fix_pwd);

        HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport and HTTP errors get the shared exception-to-toast mapping.
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                if (responseString != null) {
                    FixPwd fixPwd = GsonUtil.parseJson(responseString, FixPwd.class);
                    if (fixPwd != null) {
                        // There are three outcomes. A null body, or a reply GsonUtil returns as
                        // null, shows the generic failure toast. A success flag closes the dialog
                        // and confirms. A failure flag shows the server's msg text.
                        if (fixPwd.isSuccess()) {
                            FixPwdDialog.this.cancel();
                            CustomToast.showToast("修改密码成功");
                        } else {
                            CustomToast.showToast(fixPwd.getMsg());
                        }

                    } else {
                        CustomToast.showToast("修改密码失败");
                    }
                } else {
                    CustomToast.showToast("修改密码失败");
                }

            }
        });
    }

}
