/*
 * Profile screen that fills its header and detail text views from login data held by the HttpApi
 * singleton. The back image closes the screen. The logout button opens LoginPage for a result.
 * When any result comes back, onActivityResult rereads the same values, so the screen shows
 * whichever account is logged in afterwards.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.main.R;

public class PersonalData extends Activity implements View.OnClickListener{
	ImageView personal_img_back;
	Button personal_btn_logout;
	TextView tabspace_txt_name_title,tabspace_txt_name,personal_txt_username,personal_txt_phone,personal_txt_age;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before init runs its findViewById lookups.
		setContentView(R.layout.personal_data);
		init();
	}
	
	private void init() {
		tabspace_txt_name_title = (TextView) findViewById(R.id.tabspace_txt_name_title);//标题
		tabspace_txt_name = (TextView) findViewById(R.id.tabspace_txt_name);//姓名
		personal_txt_username = (TextView) findViewById(R.id.personal_txt_username);
		personal_txt_phone = (TextView) findViewById(R.id.personal_txt_phone);
		personal_txt_age = (TextView) findViewById(R.id.personal_txt_age);
		
		personal_img_back = (ImageView) findViewById(R.id.personal_img_back);
		
		personal_btn_logout = (Button) findViewById(R.id.personal_btn_logout);
		
		// One listener, this activity, serves both views and tells them apart by view id in
		// onClick.
		personal_img_back.setOnClickListener(this);
		personal_btn_logout.setOnClickListener(this);
		
		setTextValue();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_img_back:
			finish();
			break;
		case R.id.personal_btn_logout:
			// 切换帐号
			Intent btnIntent = new Intent(PersonalData.this,LoginPage.class);
			// Started for a result so that returning here runs onActivityResult and refreshes the
			// text.
			startActivityForResult(btnIntent, HttpApi.PERSONALDATA_REQUES);
			break;
		}
	}
	
	/**
	 * The user name appears twice with the suffix 同学, as title and name line, and once without it.
	 */
	private void setTextValue() {
		tabspace_txt_name_title.setText(HttpApi.getInstance().getLoginUserName()+"同学");
		tabspace_txt_name.setText(HttpApi.getInstance().getLoginUserName()+"同学");
		personal_txt_username.setText(HttpApi.getInstance().getLoginUserName());
		personal_txt_phone.setText(HttpApi.getInstance().getLoginUserPhone());
		personal_txt_age.setText(HttpApi.getInstance().getUserBirthday());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tabspace_txt_name_title.setText(HttpApi.getInstance().getLoginUserName()+"同学");
		tabspace_txt_name.setText(HttpApi.getInstance().getLoginUserName()+"同学");
		personal_txt_username.setText(HttpApi.getInstance().getLoginUserName());
		personal_txt_phone.setText(HttpApi.getInstance().getLoginUserPhone());
		personal_txt_age.setText(HttpApi.getInstance().getUserBirthday());
	}

}
