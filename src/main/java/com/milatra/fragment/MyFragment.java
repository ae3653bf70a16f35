/*
 * Shows the personal center: the user's name taken from the hosting activity's msg extra, plus
 * menu items. The items open the profile, trace and settings screens, a password dialog, or an
 * exit confirmation. init reads userid from the arguments and msg from the activity intent, then
 * sets isPrepared and calls lazyLoad, which here only logs. All five menu taps go to onClick,
 * which dispatches on view ID.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.milatra.R;
import com.milatra.activity.MyInforActivity;
import com.milatra.activity.SetActivity;
import com.milatra.activity.TraceActivity;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseFragment;
import com.milatra.view.CustomDialog;
import com.milatra.view.CustomDialogClick;
import com.milatra.view.FixPwdDialog;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment {

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPwdFx)
    TextView tvPwdFx;
    @Bind(R.id.tvTravelPath)
    TextView tvTravelPath;
    @Bind(R.id.tvSet)
    TextView tvSet;
    @Bind(R.id.tvExit)
    TextView tvExit;
    private String userid;
    /**
     * Dash-separated string from the activity intent; its fifth segment is the display name.
     */
    private String msg;
    private String[] split;
    private Bundle arguments;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void init() {
        arguments = getArguments();
        userid = arguments.getString("userid");
        msg = getActivity().getIntent().getStringExtra("msg");
        if (msg != null) {
            // Example: msg "a-b-c-d-e" splits into five parts and tvName shows "e"; msg must carry
            // at least five segments.
            split = msg.split("-");
            tvName.setText(split[4]);
        }
        // No data is loaded for this screen; lazyLoad only logs once the fragment is prepared and
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        Log.v("haha", "我的");
    }


    @OnClick({R.id.tvName, R.id.tvPwdFx, R.id.tvTravelPath, R.id.tvSet, R.id.tvExit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvName:
                // Each navigation intent carries the userid from the fragment arguments.
                Intent myInforIntent = new Intent(ActivityManager.getInstance().getActivity(), MyInforActivity.class);
                myInforIntent.putExtra("userid", userid);
                startActivity(myInforIntent);
                break;
            case R.id.tvPwdFx:
                updatePwd();
                break;
            case R.id.tvTravelPath:
                Intent traceIntent = new Intent(ActivityManager.getInstance().getActivity(), TraceActivity.class);
                traceIntent.putExtra("userid", userid);
                startActivity(traceIntent);
                break;
            case R.id.tvSet:
                Intent setIntent = new Intent(ActivityManager.getInstance().getActivity(), SetActivity.class);
                setIntent.putExtra("userid", userid);
                startActivity(setIntent);
                break;
            case R.id.tvExit:
                exitApp();
                break;
            default:

                break;
        }
    }

    private void updatePwd() {
        // The dialog takes userid from the hosting activity's intent, not from the field read from
        // the arguments, so that intent must carry it as well.
        new FixPwdDialog(ActivityManager.getInstance().getActivity(), R.layout.fixpwd_dialog_item)
                .setTitle("修改密码前请填写新密码")
                .setMessage("")
                .setPositiveButton("确定", getActivity().getIntent().getStringExtra("userid"))
                .setNegativeButton("取消", new CustomDialogClick() {
                    @Override
                    public void click() {

                    }
                }, false);
    }

    private void exitApp() {
        new CustomDialog(ActivityManager.getInstance().getActivity(), R.layout.custom_dialog_item).setTitle("提示")
                .setMessage("是否退出云估宝查勘软件")
                .setPositiveButton("确定", new CustomDialogClick() {
                    @Override
                    public void click() {
                        // Push is stopped before closing, and only if it is still running.
                        if (!JPushInterface.isPushStopped(ActivityManager.getInstance().getActivity())) {
                            JPushInterface.stopPush(ActivityManager.getInstance().getActivity());
                        }
                        // Runs only after the user confirms; cancelling leaves everything open.
                        ActivityManager.getInstance().finishAllActivityAndClose();
                    }
                }, true).setNegativeButton("取消", new CustomDialogClick() {
            @Override
            public void click() {

            }

        }, false);

    }

}
