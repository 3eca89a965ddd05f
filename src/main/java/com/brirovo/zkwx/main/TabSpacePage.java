/*
 * Shows the personal space tab: a header with the user's head image and name, and rows that open
 * personal sub-screens. Each time the screen resumes, onLoginState redraws the header from the
 * login state held by the HttpApi singleton, so returning from LoginPage refreshes it without a
 * result callback. The head image and every row except settings first check HttpApi.isLogin().
 * When the user is logged out, these show a toast and start LoginPage for a result with request
 * code 0 instead of opening the target screen.
 */
package com.brirovo.zkwx.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.main.my.PersonalData;
import com.brirovo.zkwx.main.my.SettingPage;
import com.brirovo.zkwx.main.my.SpacePageBiJi;
import com.brirovo.zkwx.main.my.SpacePageMyDingDan;
import com.brirovo.zkwx.main.my.SpacePageMyKeCheng;
import com.brirovo.zkwx.main.my.SpacePageMyTiKu;
import com.brirovo.zkwx.main.my.SpacePageRenWu;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.video.DownloadListActivity;
import com.brirovo.zkwx.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;

public class TabSpacePage extends Activity implements View.OnClickListener {
	private LinearLayout tabspace_lin_renwu;
	private LinearLayout tabspace_lin_biji;
	private LinearLayout tabspace_lin_kecheng;
	private LinearLayout tabspace_lin_tiku;
	private LinearLayout tabspace_lin_xiazai;
	private LinearLayout tabspace_lin_dingdan;
	private LinearLayout tabspace_lin_shezhi;

	/**
	 * Header views, filled in by onLoginState on each resume rather than in init.
	 */
	private ImageViewWithCache m_loginUserHeadImg = null;   
	private TextView m_loginUserName = null;
	private ImageView m_loginIcon = null;

	private TextView m_version;
	private Handler m_handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabspace_page);
		init();

	}

	/**
	 * init only finds the views and wires the click listeners; the header content is left to
	 * onResume, which always follows onCreate.
	 */
	private void init() {

		m_loginUserHeadImg = (ImageViewWithCache) findViewById(R.id.tabspsce_imageviewwithcache_user);
		m_loginUserName = (TextView) findViewById(R.id.tabspace_txt_name);
		tabspace_lin_renwu = (LinearLayout) findViewById(R.id.tabspace_lin_renwu);
		tabspace_lin_biji = (LinearLayout) findViewById(R.id.tabspace_lin_biji);
		tabspace_lin_kecheng = (LinearLayout) findViewById(R.id.tabspace_lin_kecheng);
		tabspace_lin_tiku = (LinearLayout) findViewById(R.id.tabspace_lin_tiku);
		tabspace_lin_dingdan = (LinearLayout) findViewById(R.id.tabspace_lin_dingdan);
		tabspace_lin_shezhi = (LinearLayout) findViewById(R.id.tabspace_lin_shezhi);
		tabspace_lin_xiazai = (LinearLayout) findViewById(R.id.tabspace_lin_xiazai);

		m_loginUserHeadImg.setOnClickListener(this);
		tabspace_lin_renwu.setOnClickListener(this);
		tabspace_lin_biji.setOnClickListener(this);
		tabspace_lin_kecheng.setOnClickListener(this);
		tabspace_lin_tiku.setOnClickListener(this);
		tabspace_lin_dingdan.setOnClickListener(this);
		tabspace_lin_shezhi.setOnClickListener(this);
		tabspace_lin_xiazai.setOnClickListener(this);

		HttpApi.getInstance().getIsRememberPassword();
	}

	@Override
	public void onClick(View v) {

		// Every gated case repeats the same check, so a new row that needs login must copy the
		// isLogin branch.
		switch (v.getId()) {
		case R.id.tabspsce_imageviewwithcache_user:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				// No onActivityResult is defined here; after login the header updates only because
				// onResume runs again.
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intentpersonaldata = new Intent(this, PersonalData.class);
				startActivity(intentpersonaldata);
			}
			break;
		case R.id.tabspace_lin_renwu:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intent = new Intent(this, SpacePageRenWu.class);
				startActivity(intent);
			}
			break;
		case R.id.tabspace_lin_biji:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intentBiJi = new Intent(this, SpacePageBiJi.class);
				startActivity(intentBiJi);
			}
			break;
		case R.id.tabspace_lin_kecheng:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intentKeCheng = new Intent(this,
						SpacePageMyKeCheng.class);
				startActivity(intentKeCheng);
			}
			break;
		case R.id.tabspace_lin_tiku:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intenttiku = new Intent(this, SpacePageMyTiKu.class);
				startActivity(intenttiku);
			}
			break;
		case R.id.tabspace_lin_xiazai:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
				Intent intentxiazai = new Intent(this, DownloadListActivity.class);
				// The download list screen receives true under "isDownLoad".
				intentxiazai.putExtra("isDownLoad", true);
				startActivity(intentxiazai);
			}
			break;
		case R.id.tabspace_lin_dingdan:
			if (!HttpApi.getInstance().isLogin()) {
				MyToast.toast(this, "未登录请先登录");
				startActivityForResult(new Intent(this, LoginPage.class), 0);
			} else {
			    Intent intentdingdan = new Intent(this,
						SpacePageMyDingDan.class);
				startActivity(intentdingdan);
			}
			break;
		case R.id.tabspace_lin_shezhi:
			// Settings is the only row opened without checking login.
			Intent intentSheZhi = new Intent(this, SettingPage.class);
			startActivity(intentSheZhi);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running here rather than in onCreate makes the header follow logins and logouts done on
		// other screens.
		onLoginState();
	}

	private void onLoginState() {
		// These lookups return the same views init already stored; repeating them here does not
		// change which views are used.
		m_loginUserHeadImg = (ImageViewWithCache) findViewById(R.id.tabspsce_imageviewwithcache_user);
		m_loginUserName = (TextView) findViewById(R.id.tabspace_txt_name);
		// The logged-out branch puts back the default head image and name text.
		if( !HttpApi.getInstance().isLogin() ){
			m_loginUserHeadImg.setImageResource(R.drawable.k_space_touxiang);
			m_loginUserName.setText( "未登录" );
		} else {
			
			// A null address skips the image update and leaves whatever the view last showed; a
			// non-null string that cannot be parsed as a URL, such as an empty one, throws
			// MalformedURLException instead.
			if( HttpApi.getInstance().getUserHeadImageUrl() != null ){
			    String url = HttpApi.getInstance().getUserHeadImageUrl();
			    try {
			        m_loginUserHeadImg.setImageUrl(new URL(url) );
			    }
			    catch (MalformedURLException e) {
			        // On a bad address the header keeps its previous image and the name is still
			        // set below.
			        e.printStackTrace();
			    }
			}
			
			// Html.fromHtml decodes markup and entities in the name, so "&amp;" shows as "&".
			// Joining it with + turns the styled result into plain text before "同学" is appended.
			m_loginUserName .setText( Html.fromHtml( HttpApi.getInstance().getLoginUserName() )+ "同学");
		}
	}
	
	/**
	 * Adds nothing beyond the base class; this screen starts no timer or thread of its own to
	 * stop.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
}
