/*
 * Shows a screen with a live-page entry and two contact entries, whose values are passed in as
 * intent extras. Tapping weixin or qq copies that number to the clipboard, records which was
 * chosen in selectFlag, and shows a notice overlay. Confirming launches the matching app by
 * explicit component, and cancel, a tap on the overlay or Back just hides it. onCreate must run
 * initView before reading the extras, because the text views it fills are looked up there.
 */
package com.alsavo.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.R;
import com.alsavo.util.Logger;

public class McActivity extends FragmentActivity implements View.OnClickListener {

	RelativeLayout backLayout;

	private RelativeLayout mcLayout;

	private RelativeLayout weixinLayout;

	private RelativeLayout qqLayout;

	private RelativeLayout noticeLayout; // 提示框

	private TextView quitButton; // 取消按钮

	private TextView confirmButton; // 确定按钮

	private TextView dialogLineOne; // 提示信息第一行

	private TextView dialogLineTwo; // 提示信息第二行

	private TextView weixinText; // 微信号

	private TextView qqText; // QQ群号

	private String liveUrl;

	private String weixinNumber;

	private String qqNumber;

	/**
	 * -1 means no contact chosen yet; 0 is weixin and 1 is qq. Confirm launches nothing while the
	 * value is -1.
	 */
	private int selectFlag = -1;

	private ClipboardManager clipboardManager;

	private void initView() {
		// back
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		// mc
		mcLayout = (RelativeLayout) findViewById(R.id.mc_layout);
		mcLayout.setOnClickListener(this);
		// weixin
		weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixinLayout.setOnClickListener(this);
		// qq
		qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
		qqLayout.setOnClickListener(this);
		// weixin text
		weixinText = (TextView) findViewById(R.id.weixin_txt);
		// qq text
		qqText = (TextView) findViewById(R.id.qq_txt);

		// 提示框
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
		noticeLayout.setOnClickListener(this);
		dialogLineOne = (TextView) findViewById(R.id.dialog_txt_01);
		dialogLineTwo = (TextView) findViewById(R.id.dialog_txt_02);
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		quitButton = (TextView) findViewById(R.id.quit);
		quitButton.setOnClickListener(this);
	}

	/**
	 * Launches the given activity as a main/launcher entry in a new task. If the package is not
	 * installed, startActivity throws, and the caller's catch logs it.
	 */
	private void openThirdPartyApp2(String packageName, String activityName) {
		Logger.d("openThirdPartyApp() : appName = " + packageName
				+ ", appActivity = " + activityName);

		Intent intent = new Intent();
		ComponentName cn = new ComponentName(packageName, activityName);

		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Intent.FLAG_ACTIVITY_NEW_TASK
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setComponent(cn);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Filled only for the live entry, where it carries liveUrl under the "url" key to
		// ActionActivity.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case R.id.mc_layout:
			bundle.putString("url", liveUrl);
			ActivityLauncher.start(this, ActionActivity.class, bundle);
			break;

		case R.id.weixin_layout:
			selectFlag = 0;
			// The clipboard is obtained in onCreate, so these cases rely on onCreate having
			// finished.
			clipboardManager.setText(weixinNumber);
			dialogLineOne.setText("微信公众号已复制");
			dialogLineTwo.setText("请前往微信粘贴搜索关注");
			noticeLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.qq_layout:
			selectFlag = 1;
			clipboardManager.setText(qqNumber);
			dialogLineOne.setText("QQ群号已复制");
			dialogLineTwo.setText("请前往QQ粘贴搜索关注");
			noticeLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.quit:
			noticeLayout.setVisibility(View.GONE);
			break;

		case R.id.confirm:
			Logger.d("onClick(confirm) : mSelectFlag = " + selectFlag);
			// The overlay is hidden before the launch attempt, so it closes even if the launch
			// fails.
			noticeLayout.setVisibility(View.GONE);
			try {
				if (selectFlag == 0) {
					// weixin
					openThirdPartyApp2("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
				} else if (selectFlag == 1) {
					// qq
					openThirdPartyApp2("com.tencent.mobileqq",
							"com.tencent.mobileqq.activity.SplashActivity");
				}
			} catch (Exception e) {
				Logger.d("onClick(confirm) : exception = " + e);
			}
			break;

		case R.id.notice_layout:
			// Tapping the overlay background closes it.
			if (noticeLayout.isShown()) {
				noticeLayout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity);

		initView();
		// data
		Bundle bundle = this.getIntent().getExtras();
		// getExtras is dereferenced directly, so this screen expects to be started with a bundle
		// holding live, weixin and qq.
		liveUrl = bundle.getString("live");
		weixinNumber = bundle.getString("weixin");
		qqNumber = bundle.getString("qq");

		weixinText.setText(weixinNumber);
		qqText.setText(qqNumber);

		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the notice is visible, Back only closes it and is consumed; otherwise normal Back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && noticeLayout.isShown()) {
			noticeLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
