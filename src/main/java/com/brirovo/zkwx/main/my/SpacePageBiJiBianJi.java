/*
 * Edits or creates one note and saves it to the server. onCreate binds the views first and reads
 * the extras second, because getIntentData writes into those views; with isClick set, it fills the
 * editor with the passed content. Saving trims the text, refuses an empty note, shows the progress
 * bar and calls the edit or the create request depending on isClick. The callback stores ret and
 * desc and posts the status to m_handler, which closes the screen on ret 100. Both back paths ask
 * for confirmation before finishing, and mTextWatcher keeps a character counter capped at 500.
 */
package com.brirovo.zkwx.main.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class SpacePageBiJiBianJi extends Activity implements View.OnClickListener {
	private LinearLayout mytopview_lin_back;
	private TextView txt_title;
	private LinearLayout lin_right;
	private Button btn_right;

	private ProgressBar mProgressBar;
	private EditText bijibianji_title;
	private EditText bijibianji_content;
	LinearLayout bijibianji_fenlei;
	private TextView bijibianji_fenlei_txt;
	private TextView bijibianji_zishu;
	private String coursename;
	private String courseid;
	private String id;
	private String num;

	private int ret;
	private String desc;

	private String _id;
	private String content;
	
	/**
	 * Chooses between editing an existing note and creating one; taken from the isClick extra,
	 * false when absent.
	 */
	private Boolean isClick=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacepagebijibianji);
		init();
		getIntentData();
	}


	@SuppressLint("NewApi")
	private void init() {
		bijibianji_title = (EditText) findViewById(R.id.bijibianji_title);
		bijibianji_content = (EditText) findViewById(R.id.bijibianji_content);

		bijibianji_fenlei = (LinearLayout) findViewById(R.id.bijibianji_fenlei);
		bijibianji_fenlei_txt = (TextView) findViewById(R.id.bijibianji_fenlei_txt);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		
		bijibianji_zishu = (TextView) findViewById(R.id.bijibianji_zishu);

		btn_right = (Button) findViewById(R.id.btn_right);

		mProgressBar = (ProgressBar) findViewById(R.id.bijibianji_progressBar);

		mProgressBar.setVisibility(View.GONE);

		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(
				getResources().getString(R.string.txt_biji));
		btn_right.setBackgroundDrawable(null);
		btn_right.setText(getResources().getString(R.string.txt_save));

		mytopview_lin_back.setOnClickListener(this);
		lin_right.setOnClickListener(this);

		// Attached before getIntentData sets the content, so the counter already shows the length
		// of a note loaded for editing.
		bijibianji_content.addTextChangedListener(mTextWatcher);
	}
	private void getIntentData() {
		Intent intent = getIntent();
		isClick = intent.getBooleanExtra("isClick", false);

		coursename = intent.getStringExtra("coursename");
		courseid = intent.getStringExtra("courseid");
		id = intent.getStringExtra("id");
		num = intent.getStringExtra("num");
		// A null or empty course name shows a fixed fallback label instead.
		if (coursename!=null&&!coursename.equals("")) {
			bijibianji_fenlei_txt.setText(coursename);
		} else {
			bijibianji_fenlei_txt.setText("未分类");
		}
		if (isClick) {
			content = intent.getStringExtra("content");
			bijibianji_content.setText(content);
		}		
	}

	/**
	 * Status 1 means a parsed answer: ret 100 closes the screen, and desc is shown whatever ret
	 * was. Status 2 is failure and 3 is timeout; any other status also shows the timeout text. The
	 * progress bar is hidden in every case.
	 */
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (ret == 100) {
					finish();
				}
				MyToast.toast(SpacePageBiJiBianJi.this, desc);
			} else if (msg.what == 3) {
				MyToast.toast(SpacePageBiJiBianJi.this, getResources()
						.getString(R.string.net_timeout));
			} else if (msg.what == 2) {
				MyToast.toast(SpacePageBiJiBianJi.this, getResources()
						.getString(R.string.net_failed));
			} else {
				MyToast.toast(SpacePageBiJiBianJi.this, getResources()
						.getString(R.string.net_timeout));
			}
			mProgressBar.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back arrow asks before leaving; only the negative button finishes, so the text stays if
		// the user chooses to remain.
		case R.id.mytopview_lin_back:
			content = bijibianji_content.getText().toString().trim();
			if (content != null || content.length() > 0) {
				AlertDialog dialog = new AlertDialog.Builder(
						SpacePageBiJiBianJi.this)
						.setTitle("是否退出")
						.setNegativeButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											final int which) {
										finish();
									}
								})
						.setPositiveButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											final int which) {

									}
								}).show();
			}
			break;
		case R.id.lin_right:
			setSave();
			break;
		}
	}

	private void setSave() {
		content = bijibianji_content.getText().toString().trim();
		// Whitespace-only text counts as empty, so nothing is sent.
		if (content == null||content.equals("")) {
			MyToast.toast(SpacePageBiJiBianJi.this, getResources().getString(
					R.string.txt_textnull));
		}else {
			mProgressBar.setVisibility(View.VISIBLE);
			// An exception thrown while starting the request shows a data error and hides the
			// progress bar again; the request's own result arrives through m_handler.
			try {
				loadModel();
			} catch (Exception e) {
				MyToast.toast(SpacePageBiJiBianJi.this,
						getResources().getString(R.string.data_error));
				mProgressBar.setVisibility(View.GONE);
			}
			
			
		}
	}

	/**
	 * 保存笔记：修改已有笔记或新建笔记
	 */
	private void loadModel() {
		// An edit sends the note id from the extras; a create sends the same courseid and id with
		// the content. In both callbacks ret and desc keep their old values when status is not 1.
		if (isClick) {
			HttpApi.getInstance().getBiJiBianJi_XiuGai(courseid,id,content,
					new HttpClientUtil.NetClientCallback() {
						@Override
						public void execute(int status, String response,
								final List<Cookie> cookies) {
							if (status == 1) {
								JSONObject obj = JSON.parseObject(response);
								ret = obj.getInteger("ret");
								desc = obj.getString("desc");
							}
							m_handler.sendEmptyMessage(status);
						}
					});
		}else {
			HttpApi.getInstance().getSpacePageBiJiBianJi(courseid,id,content,
					new HttpClientUtil.NetClientCallback() {
						@Override
						public void execute(int status, String response,
								final List<Cookie> cookies) {
							if (status == 1) {
								JSONObject obj = JSON.parseObject(response);
								ret = obj.getInteger("ret");
								desc = obj.getString("desc");
							}
							m_handler.sendEmptyMessage(status);
						}
					});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 按返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same confirmation as the back arrow and consumes the key while
		// the dialog decides; other keys get default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			String content = bijibianji_content.getText().toString().trim();
			if (content != null || content.length() > 0) {
				AlertDialog dialog = new AlertDialog.Builder(
						SpacePageBiJiBianJi.this)
						.setTitle("是否退出")
						.setNegativeButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											final int which) {
										finish();
									}
								})
						.setPositiveButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											final int which) {

									}
								}).show();
				// the dialog decides whether to leave
				return true;
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Keeps the counter showing the trimmed length against editMax.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int editEnd;
		private int editMax = 500;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Counts characters after trimming, so leading and trailing spaces don't count. Past 500
		// it deletes the last character. Changing the Editable here calls afterTextChanged again,
		// so a paste that goes over is cut one character per call, with a toast each time, until
		// the trimmed count is 500 or less: pasting to 503 with no edge spaces ends after three
		// deletions at 500.
		public void afterTextChanged(Editable s) {
			editEnd = s.toString().trim().length();
			bijibianji_zishu.setText(editEnd + "/" + editMax);
			if (editEnd > editMax) {
				MyToast.toast(SpacePageBiJiBianJi.this, "你输入的字数已经超过了限制！");
				s.delete(s.length() - 1, s.length());
			}
		}
	};
}
