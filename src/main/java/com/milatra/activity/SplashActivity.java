/*
 * Runs the startup sequence behind the splash screen: after 500 ms it checks the network, then
 * whether this app version has launched before, then whether a username and password are stored.
 * It routes to the guide, login or main screen from there. The steps are chained through MyHandler
 * messages 100 (network), 300 (first launch) and 200 (stored login), each posting the next. The
 * static setting is shared with doLogin, whose HTTP callback saves the credentials on success and
 * starts the next screen.
 */
package com.milatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.app.Setting;
import com.milatra.base.BaseActivity;
import com.milatra.model.Login;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.NetUtils;
import com.milatra.utils.SysUtil;
import com.milatra.view.CustomDialog;
import com.milatra.view.CustomDialogClick;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

	/**
	 * Drives the startup chain; each message code runs one step and posts the next, so steps never
	 * run out of order.
	 */
	private MyHandler handler;
	/**
	 * Stays null until the no-network dialog has been built once; onResume uses that to restart
	 * the network check.
	 */
	private CustomDialog customDialog;
	private String url;
	private String[] split;
	/**
	 * Static store that the handler reads flags and credentials from and that doLogin writes
	 * credentials to; init must create it before any message is handled.
	 */
	private static Setting setting;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void init() {
		setting = new Setting(ActivityManager.getInstance().getActivity(), Setting.saveUrl);
		handler = new MyHandler(ActivityManager.getInstance().getActivity());
		// Starts the chain with the network check after a 500 ms delay.
		handler.sendEmptyMessageDelayed(100, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (customDialog != null) {
			// Once the dialog has been shown, coming back, for example from system settings,
			// re-queues the network check after 1.5 s. The field is never reset here, so every
			// later resume re-queues it as well.
			handler.sendEmptyMessageDelayed(100, 1500);
		}
	}

	private class MyHandler extends Handler {

		private WeakReference<Activity> weakReference;

		public MyHandler(Activity activity) {
			weakReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:
					// With no network a dialog offers settings or a retry; the retry re-posts 100
					// after 500 ms. Only a connected check moves the chain on to 300.
					if (!NetUtils.isNetworkConnected(SysUtil.getContext())) {
						customDialog = new CustomDialog(ActivityManager.getInstance().getActivity(),
								R.layout.custom_dialog_item).setTitle("提示").setMessage("没有网络，请先设置网络")
								.setPositiveButton("设置", new CustomDialogClick() {
									@Override
									public void click() {
										startActivity(new Intent(Settings.ACTION_SETTINGS));
									}
								}, true).setNegativeButton("请重试", new CustomDialogClick() {
									@Override
									public void click() {
										handler.sendEmptyMessageDelayed(100, 500);
									}
								}, true);
					} else {
						handler.sendEmptyMessage(300);
					}
					break;
				case 300:
					// The flag is keyed by the current version name, so a new version name counts
					// as a first launch and shows the guide again.
					final boolean flag = setting.loadBoolean(SysUtil.getCurVersionName());
					if (flag) {// true不是第一次登陆
						handler.sendEmptyMessage(200);
					} else {// false是第一次登陆
						startActivity(new Intent(ActivityManager.getInstance().getActivity(), GuideActivity.class));
						// Saved right after starting the guide, so the next launch of this version
						// skips the guide and goes to the login check.
						setting.saveBoolean(SysUtil.getCurVersionName(), true);// 保存已经不是第一次登陆
						ActivityManager.getInstance().finishActivity();
					}
					break;
				case 200:
					String username = setting.loadString("username");
					String pwd = setting.loadString("pwd");
					// Auto-login runs only when both values are non-null and non-empty; any other
					// case opens the login screen.
					if (username != null && pwd != null && !username.equals("") && !pwd.equals("")) {
						doLogin(username, pwd);
					} else {
						Activity activity = weakReference.get();
						activity.startActivity(new Intent(activity, LoginActivity.class));
						ActivityManager.getInstance().finishActivity();
					}
					break;
			}
		}
	}

	/**
	 * Posts account and password to the login URL. Only a parsed response with isSuccess() leads
	 * to MainActivity. A null parse, a rejected login or a request failure all open LoginActivity,
	 * and the splash is finished in every case.
	 */
	private void doLogin(String username, String pwd) {
		url = getResources().getString(R.string.url_login);
		RequestParams params = new RequestParams();
		params.put("account", username);
		params.put("password", pwd);
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Login login = GsonUtil.parseJson(responseString, Login.class);
				if (login != null) {
					if (login.isSuccess()) {
						setting.saveString("username", username);
						setting.saveString("pwd", pwd);
						Intent intent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
						intent.putExtra("login", true);
						intent.putExtra("msg", login.getMsg());
						// The user id is appended to an empty string because TraceActivity reads
						// "userid" with getStringExtra.
						intent.putExtra("userid", login.getUserId() + "");
						startActivity(intent);
						ActivityManager.getInstance().finishActivity();
					} else {
						startActivity(new Intent(ActivityManager.getInstance().getActivity(), LoginActivity.class));
						ActivityManager.getInstance().finishActivity();
					}
				} else {
					startActivity(new Intent(ActivityManager.getInstance().getActivity(), LoginActivity.class));
					ActivityManager.getInstance().finishActivity();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The throwable is handed to HttpUtil, and the user is then sent to manual login.
				HttpUtil.handleThrowable(throwable);
				startActivity(new Intent(ActivityManager.getInstance().getActivity(), LoginActivity.class));
				ActivityManager.getInstance().finishActivity();
			}
		});
	}

}
