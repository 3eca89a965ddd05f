/*
 * Resets a forgotten password in two steps: it requests an SMS code for a phone number, then
 * submits that phone, the code and a new password. Both steps check the inputs first and show a
 * toast for the first problem found. The network callbacks report to handler by transport code.
 * setGetPwd stores the server's desc and ret in fields before it sends the message, so
 * handleMessage can show them.
 */
package com.brirovo.zkwx.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyCountTimer;
import com.brirovo.zkwx.util.MyToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.cookie.Cookie;

public class LostPasswordActivity extends Activity implements View.OnClickListener {
	private LinearLayout mytopview_lin_back;
	/**
	 * The reset callback writes desc and ret, and handler reads them; this ret is a different
	 * value from the callback parameter of the same name, which is the transport code.
	 */
	String desc;
	int ret;
	private LinearLayout lin_right;
	private Button btn_right;
	private TextView txt_title;
	private String phoneKey = null;

	TextView main_txt_getcaptcha;
	Button lostpassword_btn_ok;
	EditText lostpassword_edt_phonenumber;
	EditText lostpassword_edt_captcha;
	EditText lostpassword_edt_newpassword;
	TextView main_txt_phone_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lostpassword_a);
		init();
	}

	private void init() {
		lostpassword_btn_ok = (Button) findViewById(R.id.lostpassword_btn_ok);
		lostpassword_edt_phonenumber = (EditText) findViewById(R.id.lostpassword_edt_phonenumber);
		lostpassword_edt_captcha = (EditText) findViewById(R.id.lostpassword_edt_captcha);
		lostpassword_edt_newpassword = (EditText) findViewById(R.id.lostpassword_edt_newpassword);
		main_txt_phone_error = (TextView) findViewById(R.id.main_txt_phone_error);
		main_txt_getcaptcha = (TextView) findViewById(R.id.main_txt_getcaptcha);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);

		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_zhaohuimima));

		lin_right.setVisibility(View.GONE);

		mytopview_lin_back.setOnClickListener(this);
		lostpassword_btn_ok.setOnClickListener(this);
		main_txt_getcaptcha.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int v_id = v.getId();
		switch (v_id) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.main_txt_getcaptcha:
			getCaptcha();
			break;
		case R.id.lostpassword_btn_ok:
			setRegister();
			break;

		default:
			break;
		}
	}

	/**
	 * msg.what is a transport code: 1 shows the stored server desc, 3 the timeout text, 2 the
	 * network failure text, and any other value shows the stored server ret, which stays 0 until a
	 * reset response has been parsed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 成功
				MyToast.toast(LostPasswordActivity.this, desc);
			} else if (msg.what == 3) {// 网络超时
				MyToast.toast(LostPasswordActivity.this, getResources()
						.getString(R.string.net_timeout));
			} else if (msg.what == 2) {// 网络不给力
				MyToast.toast(LostPasswordActivity.this, getResources()
						.getString(R.string.net_failed));
			} else {
				MyToast.toast(LostPasswordActivity.this, "服务器错误：" + ret);
			}
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCaptcha() {
		String phonenumber = lostpassword_edt_phonenumber.getText().toString()
				.trim();
		// An empty phone and a badly formed phone give different toasts; only a valid number
		// starts the timer and the request.
		if (phonenumber != null && !phonenumber.equals("")) {
			if (isMobileNum(phonenumber)) {
				phoneKey = null;
				// Runs for 60000 ms with a 1000 ms tick on the captcha text view; it starts before
				// the request is sent, whatever the request's outcome.
				MyCountTimer myCountTimer = new MyCountTimer(
						LostPasswordActivity.this, 60000L, 1000L,
						main_txt_getcaptcha,
						R.string.txt_again_getcaptcha);// 处理在60s秒内重复获取验证码
				myCountTimer.start();
				getPhoneCode(phonenumber);
			} else {
				MyToast.toast(LostPasswordActivity.this, getResources()
						.getString(R.string.txt_phone_error));
			}
		} else {
			MyToast.toast(LostPasswordActivity.this,
					getResources().getString(R.string.txt_phone_null));
		}

	}

	/**
	 * 
	 * 手机号的检查
	 */

	public static boolean isMobileNum(String num) {
		// Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
		// example, 13812345678 passes, 12812345678 fails on its second digit, and 1381234567 fails
		// on its length.
		Pattern p = Pattern.compile("^(1[34578][0-9])\\d{8}$");
		Matcher m = p.matcher(num);
		return m.matches();
	}

	/**
	 * 获取手机验证码
	 */

	private void getPhoneCode(String phone) {
		Log.e("mylog", "phone==" + phone);
		HttpApi.getInstance().phoneCode(phone,
				new HttpClientUtil.NetClientCallback() {
					@Override
					public void execute(int ret, String resp,
							List<Cookie> cookies) {
						// On success only the response's desc is logged and nothing is shown; only
						// failed transports reach the handler.
						if (ret == 1) {
							JSONObject retObj = JSON.parseObject(resp);
							String desc = retObj.getString("desc").toString();
							Log.e("mylog", "phoneKey==" + desc);
						} else {
							handler.sendEmptyMessage(ret);
						}
					}

				});
	}

	private void setRegister() {
		String phone = lostpassword_edt_phonenumber.getText().toString().trim();
		String newpwd = lostpassword_edt_newpassword.getText().toString()
				.trim();
		String captcha = lostpassword_edt_captcha.getText().toString().trim();

		// The checks run in this order: phone present, phone format, code present, new password
		// present. The first failure stops the submission.
		if (phone != null && !phone.equals("")) {
			if (isMobileNum(phone)) {
				if (captcha != null && !captcha.equals("")) {

					if (newpwd != null && !newpwd.equals("")) {
						setGetPwd(phone, captcha, newpwd);
					} else {
						MyToast.toast(LostPasswordActivity.this, getResources()
								.getString(R.string.txt_login_passwordnull));
					}
				} else {
					MyToast.toast(LostPasswordActivity.this,
							getResources().getString(R.string.txt_captcha_null));
				}

			} else {
				MyToast.toast(LostPasswordActivity.this, getResources()
						.getString(R.string.txt_phone_error));
			}
		} else {
			MyToast.toast(LostPasswordActivity.this,
					getResources().getString(R.string.txt_phone_null));
		}
	}

	/**
	 * 提交找回密码
	 */
	private void setGetPwd(String phone, String phone_code, String newpwd) {
		HttpApi.getInstance().setForgetpwd(phone, phone_code, newpwd,
				new HttpClientUtil.NetClientCallback() {
					@Override
					public void execute(int ret, String resp,
							List<Cookie> cookies) {
						// The body is parsed only when the transport succeeded. The transport code
						// is then sent, not the server's ret, so a code of 1 always shows the
						// server's desc, whether that desc reports success or refusal.
						if (ret == 1) {
							JSONObject retObj = JSON.parseObject(resp);
							LostPasswordActivity.this.ret = retObj
									.getIntValue("ret");
							LostPasswordActivity.this.desc = retObj.getString(
									"desc").toString();
							Log.e("mylog", "desc=" + desc);

						}
						handler.sendEmptyMessage(ret);
					}
				});

	}

}
