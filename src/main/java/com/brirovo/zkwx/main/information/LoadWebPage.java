/*
 * Shows a web page inside the app. The caller passes a "url" extra and an optional "activityName"
 * extra, and the second becomes the header title. init wires the header and configures the WebView
 * for JavaScript, zoom and a wide viewport. Only when a URL was given does it install the progress
 * and page clients, load the page and expose a script-callable object. The shared WebViewClient
 * keeps followed links in the same WebView, so the back key walks that history before it closes
 * the activity.
 */
package com.brirovo.zkwx.main.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

@SuppressLint("JavascriptInterface")
public class LoadWebPage extends Activity {
	/**
	 * Activity reference used by the anonymous chrome client to reach setTitle and setProgress.
	 */
	private final Activity activity = this;
	private LinearLayout mytopview_lin_back,lin_right;
	private TextView txt_title;
	private ProgressBar information_zixun_progressBar;
	private WebView information_zixun_web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.information_zixun);
		init();
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void init() {
		Intent intenturl = getIntent();
		String url = intenturl.getStringExtra("url");
		// Starts empty; a missing extra comes back as null, which TextView.setText shows as an
		// empty title.
		String activityName = "";
		try {
			activityName = intenturl.getStringExtra("activityName");
		} catch (Exception e) {
		}
		
		information_zixun_progressBar = (ProgressBar) findViewById(R.id.information_zixun_progressBar);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		
		// Shared header layout: this screen shows the back area and hides the right-hand area.
		mytopview_lin_back.setVisibility(LinearLayout.VISIBLE);
		txt_title.setText(activityName);
		lin_right.setVisibility(LinearLayout.GONE);
		
		information_zixun_web = (WebView) findViewById(R.id.information_zixun_web);
		
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings mWebSettings = information_zixun_web.getSettings();
		// UTF-8 is used only for pages that declare no charset of their own.
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);
		// Wide viewport together with overview mode fits the page width to the screen on first
		// load.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setAppCacheEnabled(true); 
		mWebSettings.setCacheMode( WebSettings.LOAD_DEFAULT);
		mWebSettings.setCacheMode( WebSettings.LOAD_DEFAULT); 
		information_zixun_web.requestFocusFromTouch();
		
		// Without a URL the WebView stays blank and gets no clients, and only the header back
		// button does anything.
		if (url != null) {
			// 设置setWebChromeClient对象 --如果访问的页面中有JS，会用到
			information_zixun_web.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					activity.setTitle("Loading...");
					// The chrome client reports 0 to 100, while the activity progress scale runs
					// to 10000; so 50 becomes 5000.
					activity.setProgress(progress * 100);
					// At 100 the temporary "Loading..." title is replaced by the app name.
					if (progress == 100) {
						activity.setTitle(R.string.app_name);
					}
				}
			});
			// 设置setWebViewClient对象
			information_zixun_web.setWebViewClient(myWebViewClient);
			// 加载传入的url
			information_zixun_web.loadUrl(url);
			// The object is exposed to page scripts under the name "demo", and clickOnAndroid
			// answers by calling the page's own wave() function.
			information_zixun_web.addJavascriptInterface(new Object() {
				public void clickOnAndroid() {
					//不在主线程中，所以需要通过handler进行通信
					information_zixun_web.post(new Runnable() {
						public void run() {
							//利用loadUrl（）函数，执行JavaScript中的wave（）函数
							information_zixun_web.loadUrl("javascript:wave()");
						}
					});
				}
			}, "demo");
		}
		
		mytopview_lin_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}


	/**
	 * Calling loadUrl and returning true makes every navigated link open in this WebView rather
	 * than leaving the app.
	 */
	WebViewClient myWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The progress bar is shown at each page start and hidden again on finish or error.
			information_zixun_progressBar.setVisibility(ProgressBar.VISIBLE);
			Log.e("mylog", "url1="+url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			information_zixun_progressBar.setVisibility(ProgressBar.GONE);
			Log.e("mylog", "url2="+url);
		}

		// Error callback with an integer code; it hides the progress bar and logs the code,
		// description and failing URL.
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			information_zixun_progressBar.setVisibility(ProgressBar.GONE);
			Log.e("mylog", "url3="+errorCode+"--"+description+"----"+failingUrl);
		}
	};
	
	//监听返回事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, and only when no earlier page exists does
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && information_zixun_web.canGoBack()) {   
			information_zixun_web.goBack();
			return true;   
		}
		return super.onKeyDown(keyCode, event);
	}
}
