/*
 * Settings screen with a header, rows for changing the password, an about page and a version
 * check, and a toggle that stores a Wi-Fi flag in HttpApi. onCreate wires the views first and then
 * sets the toggle from the stored flag. Because the listener is already attached, a stored true is
 * written back through setWifi. Logout asks for confirmation, then calls HttpApi.logout. On
 * success it posts the clean-up to the application's shared network handler and broadcasts a
 * login-state change; other statuses go to that handler as message codes.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.login.RevisePassword;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.BriroVoApp;
import com.brirovo.zkwx.main.information.LoadWebPage;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.widget.ImageViewWithCache;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class SettingPage extends Activity implements View.OnClickListener{
	private LinearLayout mytopview_lin_back, setting_lin_xiugaimima,setting_lin_guanyu,setting_lin_banben,lin_right;
	private TextView txt_title;
	private ToggleButton mTogBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_page);
		
		init();
		
		setWifiFlag();
		
	}
	
	public void init(){
		
		setting_lin_xiugaimima = (LinearLayout) findViewById(R.id.setting_lin_xiugaimima);
		setting_lin_guanyu = (LinearLayout) findViewById(R.id.setting_lin_guanyu);
		setting_lin_banben = (LinearLayout) findViewById(R.id.setting_lin_banben);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		// The shared handler comes from the application object, and logout results are posted to
		// it, so it must be assigned before onLoginItemClick runs.
		m_handler = ((BriroVoApp) getApplication()).getNetworkHandler();
		
		mytopview_lin_back.setVisibility(LinearLayout.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_set));
		lin_right.setVisibility(LinearLayout.GONE);
		
		setting_lin_xiugaimima.setOnClickListener(this);
		setting_lin_guanyu.setOnClickListener(this);
		setting_lin_banben.setOnClickListener(this);
		mytopview_lin_back.setOnClickListener(this);
		
		// Attached before setWifiFlag, so the initial setChecked also triggers this listener when
		// it changes the state.
		mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Each toggle change is stored at once; nothing here waits for a save action.
				HttpApi.getInstance().setWifi(isChecked);
			}
		});

	}
	
	private void setWifiFlag() {
		boolean isWifi = HttpApi.getInstance().getWifi();
		mTogBtn.setChecked(isWifi);
	}
	
	

	public void onDestroy() {
		super.onDestroy();
	}

	private void onLoginState() {
	}

	private void onLogoutState() {
		// 设置页没有头像和用户名，“我的”页在onResume时按登录状态重画它们
		if (m_loginUserHeadImg == null)
			return;
		m_loginUserHeadImg.setImageResource(R.drawable.k_space_touxiang);
		m_loginUserName.setText("游客");
		m_loginIcon.setImageResource(R.drawable.k_space_touxiang);
	}

	/**
	 * When logged out, this opens LoginPage with request code 0; when logged in, it asks for
	 * confirmation before logging out.
	 */
	public void onLoginItemClick(View v) {
		if (!HttpApi.getInstance().isLogin()) {
			// 未登录
			startActivityForResult(new Intent(this, LoginPage.class), 0);
		} else {
			// 已登录，显示退出提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.logout_alert_msg);
			builder.setPositiveButton(
					"确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Indeterminate and cancelable; the success branch dismisses it, and
							// the user can also cancel it.
							final ProgressDialog pd = ProgressDialog.show(
									SettingPage.this, null, "登出中，请稍后……", true,
									true);
							HttpApi.getInstance().logout(new HttpClientUtil.NetClientCallback() {
								public void execute(int status, String response,
										List<Cookie> cookies) {
									System.out.println("logout renturn:"
											+ response);
									if (status == 1) {

										// Posting moves the dismissal, view changes and data
										// clearing onto the shared handler's thread.
										m_handler.post(new Runnable() {
											public void run() {
												pd.dismiss();
												onLogoutState();
												HttpApi.getInstance().clearLoginData();

												// Sent after clearLoginData, so receivers run once
												// the stored login data has been cleared.
												sendBroadcast(new Intent(
														"com.brirovo.zkwx.main.LOGIN_STATE_CHANGE_ACTION"));
											}
										});
									} else {
										// A failed status becomes the message code on the shared
										// handler, which decides how to report it.
										m_handler.sendEmptyMessage(status);
									}
								}
							});
						}
					}).setNegativeButton("取消", null);
			AlertDialog ad = builder.create();
			ad.show();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code; 1 calls onLoginState, and any other
		// value does nothing.
		switch (resultCode) {
		case 1:
			onLoginState();
			break;
		}
	}

	private ImageViewWithCache m_loginUserHeadImg = null;
	private TextView m_loginUserName = null;
	private ImageView m_loginIcon = null;

	private Handler m_handler = null;

	public void onCheckUpdateItemClick() {
		final ProgressDialog pd = ProgressDialog.show(this, null,
				"检测更新中，请稍后……", true, true);
		Handler handler = new Handler();
		BriroVoApp application = ((BriroVoApp) getApplication());
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		pd.dismiss();
		// The toast tells the user the app is already the latest version.
		MyToast.toast(this, "您已经是最新版本");
	}

	public void onFeedbackItemClick(View v) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.setting_lin_xiugaimima:
			Intent intent = new Intent(SettingPage.this, RevisePassword.class);
			startActivity(intent);
			break;
		case R.id.setting_lin_guanyu:
			// LoadWebPage reads these two extras: the page address and the header title, here
			// "about us".
			Intent intentguanyu = new Intent(this,LoadWebPage.class);
			String url = "http://www.help.example/Help/detail/id/6.html";
			intentguanyu.putExtra("url", url);
			intentguanyu.putExtra("activityName", "关于我们");
			startActivity(intentguanyu);
			break;
		case R.id.setting_lin_banben:
			// The version row runs the update check.
			onCheckUpdateItemClick();
			break;
		}
	}

	/**
	 * On each broadcast it is delivered, it calls onLoginState only if HttpApi reports a logged-in
	 * user.
	 */
	private class Recv extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (HttpApi.getInstance().isLogin()) {
				onLoginState();
			}
		}
	}
}
