/*
 * Signs a user in by phone number and password, saves the account in the HttpApi singleton on
 * success, and closes with result code 1. A click on the login button checks the fields, shows a
 * progress dialog and calls kaiQiLogin. Its callback either posts a runnable for a server refusal
 * or sends the transport code to m_handler, which dismisses the dialog and finishes or shows a
 * toast. The remember checkbox is shared state: init reads the stored flag to pre-fill the fields,
 * and toggling the box writes the flag back at once.
 */
package com.brirovo.zkwx.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class LoginPage extends Activity implements View.OnClickListener {
	
	private TextView m_userName;
	private TextView m_passwd;
	private ImageButton login_page_back;
	private Button loginpage_register;
	private Button loginpage_login;
	private TextView loginpage_txt_lostpassword;
	private CheckBox loginpage_chec_remember;
	/**
	 * Trimmed copies of the inputs are kept as fields so the asynchronous callback can still read
	 * them after onLoginBtnClick returns.
	 */
	String m_PhoneNum;
	String m_Password;
	/**
	 * Created only when a request starts; each callback path dismisses it, either in handleMessage
	 * or in the posted refusal runnable.
	 */
	private ProgressDialog m_pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		init();
	}

	/**
	 * msg.what is the transport code: 1 finishes with result 1, 2 and 3 show the failure or
	 * timeout toast, and any other value only dismisses the dialog and restores the button text.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			m_pd.dismiss();
			loginpage_login.setText(R.string.txt_login);
			switch (msg.what) {
			case 1:
				setResult(1);
				finish();
				break;
			case 2:
				MyToast.toast(LoginPage.this,
						getResources().getString(R.string.net_failed));
				break;
			case 3:
				MyToast.toast(LoginPage.this,
						getResources().getString(R.string.net_timeout));
				break;
			}

		}
	};

	public void onLoginBtnClick() {
		m_PhoneNum = m_userName.getText().toString().trim();
		m_Password = m_passwd.getText().toString().trim();

		// An empty phone is checked before an empty password, so only the first missing field is
		// reported and no request is sent.
		if (m_PhoneNum.length() == 0) {
			MyToast.toast(LoginPage.this,
					getResources().getString(R.string.login_username_alert));
		} else if (m_Password.length() == 0) {
			MyToast.toast(LoginPage.this,
					getResources().getString(R.string.login_passwd_alert));
		} else {
			loginpage_login.setText("登录中...");
			m_pd = ProgressDialog.show(LoginPage.this, null, "登录中，请稍后……",
					true, true);

			HttpApi.getInstance().kaiQiLogin(m_PhoneNum, m_Password,
					new HttpClientUtil.NetClientCallback() {
						public void execute(int ret, String resp,
								List<Cookie> cookies) {
							// Only a transport code of 1 means a body arrived; the body's own ret
							// field then decides whether the login was accepted.
							if (ret == 1) {
								final JSONObject retObj = JSON.parseObject(resp);
								final int ret1 = retObj.getInteger("ret");
								if (ret1 == HttpApi.LOGIN_SUCCESS) {
									// The entered password is stored only while remember is
									// checked; otherwise null is passed in its place.
									HttpApi.getInstance()
											.setLoginUserInfo(
													retObj.getString("avatar"),
													retObj.getString("nickname"),
													m_PhoneNum,
													loginpage_chec_remember.isChecked() ? m_Password : null,
													retObj.getString("userid"),
													retObj.getString("sign"),retObj.getString("brithday"));
									HttpApi.getInstance()
											.setIsRememberPassword(
													loginpage_chec_remember
															.isChecked());
									for (int i = 0; i < cookies.size(); i++) {
										Cookie cookie = cookies.get(i);
										HttpApi.getInstance()
												.getCookieStorage()
												.addCookie(cookie.getName(),
														cookie.getValue());
									}
									// After the broadcast, execution falls through to
									// sendEmptyMessage(1), which finishes the page.
									sendBroadcast(new Intent(
											"com.brirovo.zkwx.main.LOGIN_STATE_CHANGE_ACTION"));
								} else {
									// A refusal needs the response's desc, so it is posted as a
									// runnable that shows desc followed by the numeric code; the
									// return skips the final message, so the page stays open.
									m_handler.post(new Runnable() {
										public void run() {
											m_pd.dismiss();
											loginpage_login.setText(R.string.txt_login);
											String desc = retObj
													.getString("desc");
											MyToast.toast(LoginPage.this, desc
													+ ret1);
										}
									});
									return;
								}
							}
							m_handler.sendEmptyMessage(ret);
						}
					});
		}
	}

	private void init() {
		m_userName = (TextView) findViewById(R.id.loginPageUsername);
		m_passwd = (TextView) findViewById(R.id.loginPagePasswd);
		loginpage_txt_lostpassword = (TextView) findViewById(R.id.loginpage_txt_lostpassword);// 忘记密码
		loginpage_register = (Button) findViewById(R.id.loginpage_register);// 注册
		loginpage_login = (Button) findViewById(R.id.loginpage_login);// 登录
		loginpage_chec_remember = (CheckBox) findViewById(R.id.loginpage_chec_remember);// checkbox
		login_page_back = (ImageButton) findViewById(R.id.login_page_back);
		loginpage_register.setOnClickListener(this);
		loginpage_login.setOnClickListener(this);
		login_page_back.setOnClickListener(this);
		loginpage_txt_lostpassword.setOnClickListener(this);

		// Phone and password are pre-filled only when the saved remember flag is true.
		if (HttpApi.getInstance().getIsRememberPassword()) {
			loginpage_chec_remember.setChecked(true);
			m_userName.setText(HttpApi.getInstance().getLoginUserPhone());
			m_passwd.setText(HttpApi.getInstance().getLoginUserPassword());
		}
		// The listener is attached after the pre-fill call to setChecked, so restoring the box
		// does not write the flag again; later toggles save it immediately, before any login.
		loginpage_chec_remember
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {

						HttpApi.getInstance().setIsRememberPassword(arg1);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_page_back:
			finish();
			break;

		case R.id.loginpage_txt_lostpassword:// 忘记密码
			Intent intentLost = new Intent(LoginPage.this,
					LostPasswordActivity.class);
			startActivity(intentLost);
			break;

		case R.id.loginpage_login:// 登录
			onLoginBtnClick();
			break;
		case R.id.loginpage_register:// 注册
			Intent intent = new Intent(LoginPage.this, UserLogon.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
