/*
 * Shows an order summary for one course from four string extras, the same keys that
 * TabClassJianjie puts on its Intent. onCreate calls getData first to read the extras into fields
 * and derive the discount. Then init binds the views and fills them from those fields, so
 * reversing the two calls would display only defaults. The user name and phone come from HttpApi
 * when a user is logged in; otherwise a placeholder name and an empty phone are shown.
 */
package com.brirovo.zkwx.main.tabclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;

public class TabClassDingDan extends Activity {
	private TextView tabclassdingdan_title;//现价
	private TextView tabclassdingdan_youhui;//优惠折扣
	
	private TextView tabclassdingdan_mingcheng;//课程名称
	private TextView tabclassdingdan_yuanjia;//原价
	private TextView tabclassdingdan_xianjia;//现价
	private TextView tabclassdingdan_yonghuming;// 用户名
	private TextView tabclassdingdan_shoujihao;// 手机号
	
	private LinearLayout data_lin_null;
	private TextView data_txt_null;//没有数据
	
	/**
	 * These stay null when the matching extra is absent. String concatenation in init would then
	 * show the text null after the currency sign.
	 */
	private String coursename = null;
	private String courseid = null;
	private String oldprice = null;
	private String newprice = null;
	/**
	 * Whole-unit difference oldprice minus newprice; it stays 0 whenever either price is missing
	 * or is not an integer.
	 */
	private int youhui = 0;//优惠
	// 上
	private LinearLayout mytopview_lin_back;
	private Button btn_right;
	private LinearLayout lin_right;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabclassdingdan);
		getData();
		init();
	}
	private void getData() {
		Intent mIntentData = getIntent();
		// getStringExtra returns null for a missing key rather than throwing, so this catch only
		// covers a failure while reading the extras themselves.
		try {
			coursename = mIntentData.getStringExtra("coursename");
			courseid = mIntentData.getStringExtra("courseid");
			oldprice = mIntentData.getStringExtra("oldprice");
			newprice = mIntentData.getStringExtra("newprice");
		} catch (Exception e) {
		}
		try {
			// For example, oldprice "200" and newprice "150" give 50. Both "199.9" and a null
			// price make parseInt throw NumberFormatException, so youhui keeps 0.
			youhui=Integer.parseInt(oldprice)-Integer.parseInt(newprice);
		} catch (Exception e) {
		}
		
	}

	private void init() {
		tabclassdingdan_title = (TextView) findViewById(R.id.tabclassdingdan_title);
		tabclassdingdan_youhui = (TextView) findViewById(R.id.tabclassdingdan_youhui);
		
		tabclassdingdan_mingcheng = (TextView) findViewById(R.id.tabclassdingdan_mingcheng);
		tabclassdingdan_yuanjia = (TextView) findViewById(R.id.tabclassdingdan_yuanjia);
		tabclassdingdan_xianjia = (TextView) findViewById(R.id.tabclassdingdan_xianjia);
		tabclassdingdan_yonghuming = (TextView) findViewById(R.id.tabclassdingdan_yonghuming);
		tabclassdingdan_shoujihao = (TextView) findViewById(R.id.tabclassdingdan_shoujihao);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		data_txt_null= (TextView) findViewById(R.id.data_txt_null);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.tabclass_dingdian));
		lin_right.setVisibility(View.GONE);
		mytopview_lin_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The header texts add the currency sign, while the original and current price rows below
		// show the raw strings.
		tabclassdingdan_title.setText("现价  ¥"+newprice);
		tabclassdingdan_youhui.setText("已优惠  ¥"+youhui);
		tabclassdingdan_mingcheng.setText(coursename);
		tabclassdingdan_yuanjia.setText(oldprice);
		tabclassdingdan_xianjia.setText(newprice);
		// The login state is read once, when the screen is built; the fields are not refreshed if
		// the user later logs in or out.
		if(HttpApi.getInstance().isLogin()){//登录 显示登录用户信息
			//姓名 手机号码
			tabclassdingdan_yonghuming.setText(HttpApi.getInstance().getLoginUserName());
			tabclassdingdan_shoujihao.setText(HttpApi.getInstance().getLoginUserPhone());
		}else{//不显示用户信息
			tabclassdingdan_yonghuming.setText("未知用户");
			tabclassdingdan_shoujihao.setText("");
		}
	}
}
