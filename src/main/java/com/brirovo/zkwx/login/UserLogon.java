/*
 * Runs the sign-up screen: init wires the views to onClick, which sends taps to captcha request,
 * birthday picking, registration or leaving. getCaptcha checks the phone number, starts a
 * MyCountTimer on the captcha label and calls getPhoneCode, which stores the returned phoneKey.
 * setRegister validates the form, shows the progress dialog pd and calls loadModel. loadModel's
 * HTTP callback fills returnInt and returnStr and then posts the result code to m_handler. The
 * handler closes pd and shows a toast, so setRegister must create pd before any result arrives.
 */
package com.brirovo.zkwx.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.information.LoadWebPage;
import com.brirovo.zkwx.rili.DateDialog;
import com.brirovo.zkwx.rili.OnDatePickListener;
import com.brirovo.zkwx.util.MyCountTimer;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.cookie.Cookie;

/**
 * 用户注册
 */
public class UserLogon extends Activity implements View.OnClickListener {

	private Button userlogon_btn_ok;
	private Button userlogon_btn_denglu;
	private EditText userlogon_edt_username;
	private EditText userlogon_edt_phonenumber;
	private EditText userlogon_edt_captcha;
	private EditText userlogon_edt_newpassword;
	private EditText userlogon_edt_birthday;
	private TextView userlogon_txt_getcaptcha;
	private TextView userlogon_txt_phone_error;
	private CheckBox userlogon_checkbox;
	private TextView userlogon_hint;
	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private Button btn_right;
	private TextView txt_title;
	/**
	 * Server "ret" code from the last successful register call; stays 0 until a response with
	 * resultCode 1 is parsed.
	 */
	private int returnInt = 0;
	/**
	 * Server "desc" text shown in the success toast; this default is shown only if it was never
	 * overwritten.
	 */
	private String returnStr = "注册异常";
	/**
	 * Key from the latest captcha response; cleared each time a new code is requested so a key
	 * from an earlier request is not kept.
	 */
	private String phoneKey = null;

	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogn_a);
		init();
	}

	/**
	 * Built as a field during Activity construction, so it is tied to the main thread's looper;
	 * loadModel's callback posts here so dismissing pd and showing toasts happen on that thread.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			// msg.what is the raw resultCode from the HTTP callback: 1 means a parsed reply, 2
			// network failure, 3 timeout; any other code only dismisses the dialog.
			switch (msg.what) {
			case 1: // 成功
				MyToast.toast(UserLogon.this, returnStr + returnInt);
				// A reply can arrive with a non-success ret (for example a wrong captcha), in
				// which case the screen stays open so the user can retry.
				if (returnInt == HttpApi.REGISTER_SUCCESS) {
					finish();
				}
				break;
			case 2: // 失败
				MyToast.toast(UserLogon.this,
						getResources().getString(R.string.net_failed));
				break;
			case 3: // 超时
				MyToast.toast(UserLogon.this,
						getResources().getString(R.string.net_timeout));
				break;
			}
		}
	};

	private void init() {
		userlogon_btn_ok = (Button) findViewById(R.id.userlogon_btn_ok);
		userlogon_btn_denglu = (Button) findViewById(R.id.userlogon_btn_denglu);
		userlogon_edt_username = (EditText) findViewById(R.id.userlogon_edt_username);
		userlogon_edt_phonenumber = (EditText) findViewById(R.id.userlogon_edt_phonenumber);
		userlogon_edt_captcha = (EditText) findViewById(R.id.userlogon_edt_captcha);
		userlogon_edt_newpassword = (EditText) findViewById(R.id.userlogon_edt_newpassword);
		userlogon_edt_birthday = (EditText) findViewById(R.id.userlogon_edt_birthday);
		userlogon_txt_getcaptcha = (TextView) findViewById(R.id.userlogon_txt_getcaptcha);
		userlogon_txt_phone_error = (TextView) findViewById(R.id.userlogon_txt_phone_error);
		userlogon_checkbox = (CheckBox) findViewById(R.id.userlogon_checkbox);
		userlogon_hint = (TextView) findViewById(R.id.userlogon_hint);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);

		// The back arrow and right-hand area of the shared top bar are hidden; leaving this screen
		// goes through the login button instead.
		mytopview_lin_back.setVisibility(View.GONE);
		txt_title.setText(getResources().getString(R.string.txt_register));
		lin_right.setVisibility(View.GONE);

		mytopview_lin_back.setOnClickListener(this);
		userlogon_btn_ok.setOnClickListener(this);
		userlogon_txt_getcaptcha.setOnClickListener(this);
		userlogon_edt_birthday.setOnClickListener(this);
		userlogon_btn_denglu.setOnClickListener(this);
		userlogon_hint.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int key = v.getId();
		switch (key) {
		case R.id.mytopview_lin_back:
			finish();

			break;
		case R.id.userlogon_btn_ok:
			setRegister();

			break;
		case R.id.userlogon_txt_getcaptcha:

			getCaptcha();

			break;
		case R.id.userlogon_edt_birthday:
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			String timeStr = formatter.format(new java.util.Date());
			DateDialog dateDialog = new DateDialog(UserLogon.this).builder();
			dateDialog.setTitle(timeStr);
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so 1 is added to give the dialog a 1–12 month, e.g.
			// MONTH 0 becomes 1 for January.
			dateDialog.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH));
			dateDialog.setCanceledOnTouchOutside(true);
			dateDialog.setPositiveButton(null, new OnDatePickListener() {

				public void onDatePick(int year, int month, int day) {
					// Month and day are written without zero padding, e.g. 2000年3月5日; setRegister
					// later hands this text to Util.getStringToDate.
					userlogon_edt_birthday.setText(year + "年" + month + "月"
							+ day + "日");
				}
			});
			dateDialog.show();

			break;
		case R.id.userlogon_btn_denglu:
			// 跳转至登录界面
			finish();

			break;
		case R.id.userlogon_hint:
			// 跳转至用户协议界面

			setUserAgreement();

		default:
			break;
		}
	}

	/**
	 * 获取验证码 要获取手机验证码，手机号必须再次校验
	 */
	private void getCaptcha() {

		String phonenumber = userlogon_edt_phonenumber.getText().toString()
				.trim();
		// The text is already trimmed, so a field holding only spaces counts as empty here.
		if (phonenumber != null && !phonenumber.equals("")) {// 手机号不为空
			if (isMobileNum(phonenumber)) {
				// 点击获取验证码后，将key置为空
				phoneKey = null;
				// The timer is given 60000 and 1000 together with the captcha label and the "get
				// again" string, and is started before the request is sent.
				MyCountTimer myCountTimer = new MyCountTimer(UserLogon.this,
						60000, 1000, userlogon_txt_getcaptcha,
						R.string.txt_again_getcaptcha);
				myCountTimer.start();
				// 输入完整再获取验证码
				getPhoneCode(phonenumber);
			} else {
				MyToast.toast(UserLogon.this,
						getResources().getString(R.string.txt_phone_error));
			}

		} else {// 手机号为空
			MyToast.toast(UserLogon.this,
					getResources().getString(R.string.txt_phone_null));
		}
	}

	/**
	 * 正则表达式，判断输入的手机号码是否合法
	 * 
	 * @param num
	 * @return boolean
	 */
	public static boolean isMobileNum(String num) {
		// Matches exactly 11 digits starting with 1 followed by 3, 4, 5, 7 or 8; e.g. 13812345678
		// matches, 12812345678 fails on the second digit, and a 10-digit number fails the length.
		Pattern p = Pattern.compile("^(1[34578][0-9])\\d{8}$"); // 接受13、14、15、17、18开头的11位手机号
		Matcher m = p.matcher(num);
		return m.matches();
	}

	/**
	 * 注册逻辑
	 */
	private void setRegister() {

		String phone = userlogon_edt_phonenumber.getText().toString().trim();
		String username = userlogon_edt_username.getText().toString().trim();
		String pwd = userlogon_edt_newpassword.getText().toString().trim();
		String captcha = userlogon_edt_captcha.getText().toString().trim();
		String birthday = userlogon_edt_birthday.getText().toString().trim();

		// Checks run in order name, phone, captcha, password, phone format, agreement box; the
		// first one that fails shows its toast and stops the request.
		if (username != null && !username.equals("")) {// 用户名不为空

			if (phone != null && !phone.equals("")) {// 手机号不为空

				if (captcha != null && !captcha.equals("")) { // 验证码不为空

					if (pwd != null && !pwd.equals("")) {// 密码不为空

						if (isMobileNum(phone)) {// 判断手机号格式是否正确
							if (userlogon_checkbox.isChecked()) {

								// pd must exist before loadModel because m_handler dismisses it on
								// every result; the trailing true arguments make it indeterminate
								// and cancelable.
								pd = ProgressDialog.show(UserLogon.this, null,
										"注册中，请稍后……", true, true);

								long birthdayTime = Util
										.getStringToDate(birthday);

								// The birthday is sent as the decimal text of the long from
								// Util.getStringToDate.
								loadModel(phone, username, pwd, captcha, ""
										+ birthdayTime);
							} else {
								MyToast.toast(UserLogon.this,
										getResources().getString(
												R.string.txt_hint_no));
							}
						} else {// 手机号格式不正确

							MyToast.toast(UserLogon.this,
									getResources().getString(
											R.string.txt_phone_error));

						}
					} else { // 密码为空
						MyToast.toast(UserLogon.this,
								getResources().getString(
										R.string.txt_login_passwordnull));
					}
				} else {// 验证码为空

					MyToast.toast(UserLogon.this,
							getResources()
									.getString(R.string.txt_captcha_null));
				}
			} else {// 手机号为空

				MyToast.toast(UserLogon.this,
						getResources().getString(R.string.txt_phone_null));
			}
		} else {// 用户名为空

			MyToast.toast(UserLogon.this, getResources()
					.getString(R.string.txt_login_namenull));
		}
	}

	/**
	 * 获取验证码
	 */
	private void getPhoneCode(String phone) {

		Log.e("mylog", "phone==" + phone);

		HttpApi.getInstance().phoneCode(phone,
				new HttpClientUtil.NetClientCallback() {

					@Override
					public void execute(int resultCode, String result,
							List<Cookie> cookieList) {

						// Only resultCode 1 is parsed; on other codes phoneKey stays null, as
						// getCaptcha left it.
						if (resultCode == 1) {

							JSONObject obj = JSON.parseObject(result);
							phoneKey = obj.getString("phoneKey");

							Log.e("mylog", "phoneKey==" + phoneKey);
						}
					}
				});

	}

	/**
	 * 注册逻辑 HTTP请求
	 * 
	 * @param phone
	 * @param userName
	 * @param password
	 * @param verify
	 * @param birthday
	 */
	private void loadModel(String phone, String userName, String password,
			String verify, String birthday) {

		HttpApi.getInstance().register(phone, userName, password, verify,
				birthday, new HttpClientUtil.NetClientCallback() {

					@Override
					public void execute(int resultCode, String result,
							List<Cookie> cookieList) {
						// returnInt and returnStr are written before the message is sent, so the
						// handler reads this response's values; on codes other than 1 it shows a
						// network toast and does not read them.
						if (resultCode == 1) {

							JSONObject obj = JSON.parseObject(result);
							returnInt = obj.getIntValue("ret");
							returnStr = obj.getString("desc");
						}

						// resultCode is passed as msg.what, so the handler's case numbers must
						// match the codes HttpClientUtil reports.
						m_handler.sendEmptyMessage(resultCode);
					}
				});

	}

	/**
	 * 跳转至用户协议界面
	 */
	private void setUserAgreement() {

		String url = "http://agreement-site.example/Help/detail/id/18.html";
		Intent intent = new Intent(this, LoadWebPage.class);
		// LoadWebPage is given the page address under "url" and its title under "activityName".
		intent.putExtra("url", url);
		intent.putExtra("activityName", "用户协议");
		startActivity(intent);

	}
}
