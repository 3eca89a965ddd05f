/*
 * Shows the question-bank tab: buttons that each open the in-app web page screen with a fixed
 * address and title, plus a label showing a randomly generated count. onCreate binds the views
 * first, then sets the count from the value cached in the HttpApi singleton, then starts a timer.
 * Every 600 seconds the timer task posts a message to a main-thread Handler, which draws a fresh
 * count onto the label. onDestroy cancels the timer.
 */
package com.brirovo.zkwx.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.information.LoadWebPage;

import java.util.Timer;
import java.util.TimerTask;

public class TabQuestion extends Activity implements View.OnClickListener {
	Button btn_tabquestion_zhengtimokao;
	Button btn_tabquestion_zhinengxuanti;
	Button btn_tabquestion_kuaisuzuoti;
	Button btn_tabquestion_zujuanmokao;
	Button btn_tabquestion_acca;
	Button btn_tabquestion_cfa;
	Button btn_tabquestion_cma;
	Button btn_tabquestion_cpa;
	Button btn_tabquestion_zuoti;
	
	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private TextView txt_title;
	
	/**
	 * Count shown on btn_tabquestion_zuoti, kept as text because it is only ever concatenated into
	 * the label and stored in HttpApi.
	 */
	private String zuotiStr;
	/**
	 * Address and title are overwritten by each click before the intent is built, so they only
	 * carry the last pressed button's values.
	 */
	private String urlStr = "";
	
	/**
	 * Math.random() * 181 + 20, cast to int, gives 20 to 200 inclusive; for example 0.5 gives
	 * 110.5, which becomes 110.
	 */
	private int minSize = 20;
	private int maxSize = 181;
	
	private String mTitleStr = "题库";
	
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabquestion);
		// init must run first because setRenShu writes to btn_tabquestion_zuoti, which is null
		// until init looks it up.
		init();
		setRenShu();
		jishiqi();

	}

	private void init() {
		btn_tabquestion_zhengtimokao = (Button) findViewById(R.id.btn_tabquestion_zhengtimokao);
		btn_tabquestion_zhinengxuanti = (Button) findViewById(R.id.btn_tabquestion_zhinengxuanti);
		btn_tabquestion_kuaisuzuoti = (Button) findViewById(R.id.btn_tabquestion_kuaisuzuoti);
		btn_tabquestion_zujuanmokao = (Button) findViewById(R.id.btn_tabquestion_zujuanmokao);
		btn_tabquestion_acca = (Button) findViewById(R.id.btn_tabquestion_acca);
		btn_tabquestion_cfa = (Button) findViewById(R.id.btn_tabquestion_cfa);
		btn_tabquestion_cma = (Button) findViewById(R.id.btn_tabquestion_cma);
		btn_tabquestion_cpa = (Button) findViewById(R.id.btn_tabquestion_cpa);
		
		// This button gets no click listener, so it only displays the count and never reaches
		// onClick.
		btn_tabquestion_zuoti = (Button) findViewById(R.id.btn_tabquestion_zuoti);
		
		btn_tabquestion_zhengtimokao.setOnClickListener(this);
		btn_tabquestion_zhinengxuanti.setOnClickListener(this);
		btn_tabquestion_kuaisuzuoti.setOnClickListener(this);
		btn_tabquestion_zujuanmokao.setOnClickListener(this);
		btn_tabquestion_acca.setOnClickListener(this);
		btn_tabquestion_cfa.setOnClickListener(this);
		btn_tabquestion_cma.setOnClickListener(this);
		btn_tabquestion_cpa.setOnClickListener(this);
		
		mytopview_lin_back = (LinearLayout)findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout)findViewById(R.id.lin_right);
		txt_title = (TextView)findViewById(R.id.txt_mytitle);
		// The shared top bar is reused here with its back and right areas hidden and only the
		// title shown.
		mytopview_lin_back.setVisibility(View.GONE);
		txt_title.setText(this.getResources().getString(R.string.txt_question));
		lin_right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		
		// The four general buttons all use the same home address and differ only in title; the
		// four project buttons each point at their own project page.
		switch (v.getId()) {
		case R.id.btn_tabquestion_zhengtimokao:
		    mTitleStr = this.getResources().getString(R.string.txt_zhentimokao);
		    urlStr = "http://tiku.quizsite.example/Index/home";
			break;
		case R.id.btn_tabquestion_zhinengxuanti:
		    mTitleStr = this.getResources().getString(R.string.txt_zhinengxuanti);
		    urlStr = "http://tiku.quizsite.example/Index/home";
			break;
		case R.id.btn_tabquestion_kuaisuzuoti:
            mTitleStr = this.getResources().getString(R.string.txt_kuaisuzuoti);
            urlStr = "http://tiku.quizsite.example/Index/home";
			break;
		case R.id.btn_tabquestion_zujuanmokao:
            mTitleStr = this.getResources().getString(R.string.txt_zujuanmokao);
            urlStr = "http://tiku.quizsite.example/Index/home";
			break;
		case R.id.btn_tabquestion_acca:
		    mTitleStr = this.getResources().getString(R.string.txt_acca);
			urlStr = "http://tiku.quizsite.example/Index/project/id/31.html";
			break;
		case R.id.btn_tabquestion_cfa:
		    mTitleStr = this.getResources().getString(R.string.txt_cfa);
			urlStr = "http://tiku.quizsite.example/Index/project/id/32.html";
			break;
		case R.id.btn_tabquestion_cma:
		    mTitleStr = this.getResources().getString(R.string.txt_cma);
			urlStr = "http://tiku.quizsite.example/Index/project/id/33.html";
			break;
		case R.id.btn_tabquestion_cpa:
		    mTitleStr = this.getResources().getString(R.string.txt_cpa);
			urlStr = "http://tiku.quizsite.example/Index/project/id/34.html";
			break;
		}
		// LoadWebPage receives the address under "url" and the title under "activityName".
		Intent intent = new Intent(this, LoadWebPage.class);
		intent.putExtra("url", urlStr);
		intent.putExtra("activityName", mTitleStr);
		startActivity(intent);
	}

	private void setRenShu() {
		long time = System.currentTimeMillis();
		long oldTime = HttpApi.getInstance().getServerTime();
		// Integer division drops milliseconds, so 600999 ms counts as 600 seconds and keeps the
		// cached count; only 601000 ms or more generates a new one.
		if(((time - oldTime)/1000) > 600){
			zuotiStr = String.valueOf((int) (Math.random() * maxSize + minSize));
			// The time and count are stored together, so a later screen within the window reuses
			// the same number.
			HttpApi.getInstance().setServerTime(time);
			HttpApi.getInstance().setZuoTiRenShu(zuotiStr);
		}else {
			zuotiStr = HttpApi.getInstance().getZuoTiRenShu();
		}
		btn_tabquestion_zuoti.setText("目前有" + zuotiStr + "人正在做题");
	}

	private void jishiqi() {
		// The true argument makes this a daemon timer thread, so it never keeps the process alive
		// by itself.
		timer = new Timer(true);
		timer.schedule(task, 600000, 600000); // 600s后执行task,经过600s再次执行
	}

	@Override
	protected void onDestroy() {
		// Without this, the timer thread would keep posting to a handler whose button belongs to a
		// destroyed screen.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * run() executes on the timer thread, so it only sends a message and leaves the view update to
	 * the handler.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the button.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// The value refreshed here is not written back to HttpApi, so the next setRenShu
				// may show the older cached count.
				zuotiStr = String.valueOf((int) (Math.random() * maxSize
						+ minSize));
				btn_tabquestion_zuoti.setText("目前有" + zuotiStr + "人正在做题");
				break;
			}
			super.handleMessage(msg);
		}
	};

}
