/*
 * Changes the signed-in user's password from the old one to a new one typed twice. Tapping the
 * right-hand title panel checks the three fields. setNewPassword then sends them with the user id
 * from HttpApi and shows the result through the handler it gets from the application.
 */
package com.brirovo.zkwx.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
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
import com.brirovo.zkwx.main.BriroVoApp;
import com.brirovo.zkwx.util.MyToast;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 密码的修改
 */
public class RevisePassword extends Activity implements View.OnClickListener {
	EditText set_old_password;
	EditText set_new_password;
	EditText set_new_password1;
	private Handler m_handler = null;
	private Button lostpassword_btn_ok;
	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private Button btn_right;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingpagesetpassword);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		set_old_password = (EditText) findViewById(R.id.set_old_password);
		set_new_password = (EditText) findViewById(R.id.set_new_password);
		set_new_password1 = (EditText) findViewById(R.id.set_new_password1);
		lostpassword_btn_ok = (Button) findViewById(R.id.lostpassword_btn_ok);
		// Both outcomes of the request post their dialog and toast work to this
		// application-supplied handler.
		m_handler = ((BriroVoApp) getApplication()).getNetworkHandler();

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);

		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_xiugaimima));

		// The click that submits is received by the whole right-hand panel, not by btn_right.
		lin_right.setVisibility(View.VISIBLE);
		btn_right.setText("提交");
		btn_right.setBackgroundDrawable(null);
		lin_right.setOnClickListener(this);
		mytopview_lin_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.lin_right:
			String pwdnow = set_old_password.getText().toString().trim();
			String pwdnew = set_new_password.getText().toString().trim();
			String repwdnew = set_new_password1.getText().toString().trim();
			// The old password must be non-empty, then both new fields must be non-empty, then
			// they must be equal. For example, a new "abc" with a confirm of "abd" shows the
			// mismatch toast and sends nothing.
			if (pwdnow != null && !pwdnow.equals("")) {
				if (pwdnew != null && !pwdnew.equals("") && repwdnew != null
						&& !repwdnew.equals("")) {
					if (pwdnew.equals(repwdnew)) {
						setNewPassword(pwdnow, pwdnew, repwdnew);
					} else {
						MyToast.toast(RevisePassword.this, "确认密码输入错误");
					}
				} else {
					MyToast.toast(RevisePassword.this, "新密码或确认密码不能为空");
				}
			} else {
				MyToast.toast(RevisePassword.this, "旧密码不能为空");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交设置新密码
	 */
	private void setNewPassword(String pwdnow, String pwdnew, String repwdnew) {
		// The dialog is indeterminate and cancelable, and it is dismissed inside the posted
		// runnable on either callback path.
		final ProgressDialog pd = ProgressDialog.show(RevisePassword.this,
				null, "提交中，请稍后……", true, true);
		HttpApi.getInstance().updatePwd(
				HttpApi.getInstance().getLoginUserId(), pwdnow, pwdnew,
				repwdnew, new HttpClientUtil.NetClientCallback() {
					@Override
					public void execute(final int ret, String resp,
							final List<Cookie> cookies) {
						// A transport code of 1 shows the server's desc whatever it says. Any
						// other code shows the timeout text followed by the code; for example, 2
						// gives the text followed by 2.
						if (ret == 1) {
							JSONObject retObj = JSON.parseObject(resp);
							final String str = retObj.getString("desc")
									.toString();
							m_handler.post(new Runnable() {
								public void run() {
									pd.dismiss();
									MyToast.toast(RevisePassword.this, str);
								}
							});

						} else {
							m_handler.post(new Runnable() {
								public void run() {
									pd.dismiss();
									MyToast.toast(RevisePassword.this, "网络超时"
											+ ret);
								}
							});
						}
					}
				});
	}
}
