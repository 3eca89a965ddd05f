/*
 * Shows a menu of three choices and starts the screen for the one tapped, handing on values from
 * its own Intent. onCreate binds three layouts and reads the extras. Any exception while reading
 * is swallowed, so some fields may stay null. A touch that reaches the activity itself closes it.
 * A tap while Util reports no network only shows a toast.
 */
package com.brirovo.zkwx.mydialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabInformation;
import com.brirovo.zkwx.main.my.SpacePageBiJiBianJi;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;
import com.brirovo.zkwx.video.DownloadListActivity;

import java.util.ArrayList;
import java.util.Map;

public class DialogActivity extends Activity implements View.OnClickListener {

	private LinearLayout layout01, layout02, layout03,layout04;
	private String coursename;
	private String id;
	private String courseid;
	private String name;
	private ArrayList<Map<String, String>> arrayList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);

		initView();
		try {
			initData();
		} catch (Exception e) {

		}

	}

	private void initView() {
		layout01 = (LinearLayout) findViewById(R.id.llayout01);
		layout02 = (LinearLayout) findViewById(R.id.llayout02);
		layout03 = (LinearLayout) findViewById(R.id.llayout03);
		
		layout01.setOnClickListener(this);
		layout02.setOnClickListener(this);
		layout03.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();

		coursename = intent.getStringExtra("coursename");
		id = intent.getStringExtra("id");
		courseid = intent.getStringExtra("courseid");
		name = intent.getStringExtra("name");
		// Unchecked cast of the serialized list; it is passed on unchanged to the download list.
		arrayList = (ArrayList<Map<String, String>>) intent.getSerializableExtra("arrayList");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Without network nothing starts and the activity stays open; otherwise it finishes after
		// starting the chosen screen.
		if (!Util.isNetWorkAvailableNull(DialogActivity.this)) {
			MyToast.toast(DialogActivity.this,
					getResources().getString(R.string.net_failed));
		} else {
			switch (v.getId()) {
			case R.id.llayout01:
				Intent intentBiJi = new Intent(DialogActivity.this,
						SpacePageBiJiBianJi.class);
				intentBiJi.putExtra("isClick", false);
				intentBiJi.putExtra("id", id);
				intentBiJi.putExtra("courseid", courseid);
				// The note editor receives the "name" extra under the "coursename" key.
				intentBiJi.putExtra("coursename", name);
				startActivity(intentBiJi);
				break;
			case R.id.llayout02:
				Intent intentZiXun = new Intent(DialogActivity.this,
						TabInformation.class);
				startActivity(intentZiXun);
				break;
			case R.id.llayout03:
				Intent intentXiaZai = new Intent(DialogActivity.this,
						DownloadListActivity.class);
				intentXiaZai.putExtra("arrayList", arrayList);
				startActivity(intentXiaZai);
				break;

			default:
				break;
			}
			finish();
		}
	}

}
