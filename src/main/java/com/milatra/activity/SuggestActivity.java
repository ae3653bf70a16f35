/*
 * Shows a feedback form with a content box and a phone box. Submitting checks that the content is
 * non-empty and the phone is 11 characters, then shows a thank-you toast and closes the screen. A
 * failed check shows a toast and keeps the screen open.
 */
package com.milatra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.view.CustomToast;

public class SuggestActivity extends BaseActivity {

	@Bind(R.id.tvBackTitle)
	TextView tvBackTitle;
	@Bind(R.id.top_title)
	TextView topTitle;
	@Bind(R.id.tvYes)
	TextView tvYes;
	@Bind(R.id.llBtn)
	LinearLayout llBtn;
	@Bind(R.id.etSuggestContent)
	EditText etSuggestContent;
	@Bind(R.id.etPhone)
	EditText etPhone;
	@Bind(R.id.btnLogin)
	Button btnLogin;
	private String phone;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_suggestion);
	}

	@Override
	protected void init() {
		topTitle.setText("意见反馈");
	}

	@OnClick({R.id.tvBackTitle, R.id.btnLogin })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvBackTitle:
				ActivityManager.getInstance().finishActivity();
				break;
			case R.id.btnLogin:
				// The && short-circuits, so the phone is checked, and its toast shown, only after
				// the content passes.
				if (checkContent() && checkPhone()) {
					CustomToast.showToast("感谢您的宝贵意见，我们会加紧完善的");
					ActivityManager.getInstance().finishActivity();
				}
				break;
		}
	}

	/**
	 * 检查所填的内容是否是空的
	 */
	private boolean checkContent() {
		// The content is not trimmed, so text made only of spaces passes this check, unlike the
		// phone.
		if (etSuggestContent.getText().toString().equals("")) {
			CustomToast.showToast("请输入反馈意见");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检查电话号码
	 */
	private boolean checkPhone() {
		phone = etPhone.getText().toString().trim();
		if (phone.equals("")) {
			CustomToast.showToast("电话号码不能为空");
		} else {
			// Only the length is tested after trim. For example "1380013800x" has 11 characters
			// and passes, while a 10-digit number fails with the "请输入正确号码" toast.
			if (phone.length() == 11) {
				return true;
			} else {
				CustomToast.showToast("请输入正确号码");
			}
		}
		return false;
	}

}
