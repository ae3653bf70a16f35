/*
 * Common base for screens. onCreate registers the activity with ActivityManager, sets the subclass
 * layout, binds ButterKnife views and runs init, in that order. onDestroy unregisters it. The
 * class also offers helpers to start or resume JPush and to show the update dialog.
 */
package com.milatra.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import cn.jpush.android.api.JPushInterface;

import com.milatra.app.ActivityManager;
import com.milatra.view.UpdateDialog;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * 设置别名的请求序号
     */
    private static final int ALIAS_SEQUENCE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before init, so code in init sees this activity as ActivityManager's current one.
        ActivityManager.getInstance().addActivity(this);
        initContentView();
        // Must follow initContentView, because ButterKnife finds views in the layout just set.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 设置布局
     */
    protected abstract void initContentView();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 恢复推送
     */
    protected void resumePush() {
        JPushInterface.resumePush(getApplicationContext());
    }

    /**
     * 开启推送，以用户id为别名
     */
    protected void startPush(String userid) {
        // Push is initialised before the alias request, and both use the application context.
        JPushInterface.init(getApplicationContext());
        JPushInterface.setAlias(getApplicationContext(), ALIAS_SEQUENCE, userid);
    }

    /**
     * 版本更新提示
     */
    protected void showUpdate(String url, String description) {
        new UpdateDialog(this, url, description);
    }
}
