/*
 * Plays one course video in an ijk-based player, with a horizontal strip of other videos and, in
 * the online mode, a paged question list plus a box for posting new questions. Intent extras read
 * in onCreate choose one of three modes. The mode decides which panels show and whether network or
 * downloaded key files are checked before playing. Each time the player prepares, it pauses, loads
 * a preview image and waits for the play button. stopPosition carries the playback point across
 * quality switches, item changes and the full-screen activity. Question pages come back through
 * HTTP callbacks that append to mJsonArray and post a status to m_TiWenhandler, which updates the
 * views on the main thread.
 */
package com.brirovo.zkwx.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.hlk.horizontallistview.view.HorizontalListView;
import com.hlk.horizontallistview.view.MyAdapter;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.mydialog.DialogActivity;
import com.brirovo.zkwx.mydialog.MyKeChengDialog;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.XListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoActicity extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private static final String TAG = "IjkVideoActicity";
	/**
	 * Page size for question requests; the load-more check in the handler multiplies it by the
	 * number of pages already requested.
	 */
	private static final int MAX_PINGLUN = 10; 
	MediaController mediaController;
	private RelativeLayout include_rel_title; // 标题栏

	private boolean isLandscape=false;//是否是横屏状态
	/**
	 * Millisecond position read from the player before a quality switch or the full-screen
	 * hand-off, and used by onPrepared to seek back; zero means play from the start.
	 */
	private int stopPosition = 0;// 进行播放的位置

	private View view = null;
	private String id;
	private String coursename=null;
	private String courseid;
	private String vid;
	private String index;
	private String name=null;
	
	private WindowManager wm;
	int w;//宽度
	int h;//高度
	float ratio;//宽高比
	/**
	 * With the 11:6 ratio set in setVideoVid, a 1080-pixel-wide screen gives 1080 / 1.8333334 =
	 * 589.09, rounded up to 590.
	 */
	int adjusted_h;//调整后的高度
	/**
	 * Next page to request. Every caller passes m_currentPage++, so after the request for page 1
	 * it holds 2, which the handler uses to recognise the first page.
	 */
	private int m_currentPage = 1;
	/**
	 * Turns the status codes posted by getPingLun and setTiWen into list, empty-state and toast
	 * changes on the main thread; every branch then reaches the shared load-more and indicator
	 * update below.
	 */
	private Handler m_TiWenhandler = new Handler()  { 
		
		public void handleMessage(Message msg) { 
			// Status 1 arrives only after a page parsed with ret 100 and was already added to
			// mJsonArray, so only the view needs refreshing here.
			if (msg.what == 1) {
				mXListView.setVisibility(View.VISIBLE);
				tiWenAdapter.notifyDataSetInvalidated();
				// m_currentPage is 2 only right after a page-1 request, so pull-up loading is
				// switched on once the first page arrives; the block below may still switch it off
				// for a short page.
				if(2==m_currentPage){
					mXListView.setPullLoadEnable(true);
				}
				if(mJsonArray==null || mJsonArray.size()<1){
				}else{
					data_lin_null.setVisibility(View.GONE);
				}
			}else if(msg.what == 3){
				// Statuses 3 and 2 differ only in the toast text; both hide the list and show the
				// empty-data panel, whose image can be tapped to retry from page 1.
				mXListView.setVisibility(View.GONE);
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
				MyToast.toast(IjkVideoActicity.this,getResources().getString(R.string.net_timeout));
			}else if(msg.what == 2){
				mXListView.setVisibility(View.GONE);
				MyToast.toast(IjkVideoActicity.this,getResources().getString(R.string.net_failed));
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
			}else if(msg.what == HttpApi.KECHENG_TIWEN){
				isTiWen=false;
				lin_up_tiwen.setVisibility(View.GONE);
				video_edt_tiwen.setText("");
				m_currentPage = 1;
				if(mJsonArray!=null){
					mJsonArray=null;
				}
				getPingLun(MAX_PINGLUN,m_currentPage++);				
				// toggleSoftInput with HIDE_NOT_ALWAYS hides the keyboard opened for the question
				// box; a failure here is swallowed so the reload already started is unaffected.
				try {
					//屏蔽键盘
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
				} catch (Exception e) {
				}
			}else if(msg.what == HttpApi.PULLREFRESH_NULL){
				// Sent when the server answers with a ret other than 100, which getPingLun treats
				// as the end of the data, so load-more is switched off.
				MyToast.toast(IjkVideoActicity.this,getResources().getString(R.string.quanbujiaozai));
				mXListView.setPullLoadEnable(false);
			} else if (msg.what == HttpApi.MYKECHENG_TIWEN_NULL) {
				// TiWenDesc and TiWenRet hold the values from the most recent parsed response, or
				// their defaults if none has been parsed yet.
				MyToast.toast(IjkVideoActicity.this,TiWenDesc+"  "+TiWenRet);
			} else {
				// Any other status that getPingLun passes through unchanged lands here and shows
				// the empty panel.
				data_lin_null.setVisibility(View.VISIBLE);
				mXListView.setVisibility(View.GONE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
				mXListView.setPullLoadEnable(false);
			}
			if(mXListView!=null){
				if(mJsonArray!=null){
					// Everything accumulated so far is compared with the pages requested. With
					// MAX_PINGLUN 10, a first page of 10 keeps load-more on, and a first page of 9
					// or a short later page turns it off.
					if(mJsonArray.size()<(m_currentPage-1)*MAX_PINGLUN){
						mXListView.setPullLoadEnable(false);
					}else{
						mXListView.setPullLoadEnable(true);
					}
				}
				// Refresh is enabled only here, once a response or failure has come back, because
				// initListView and item switches disable it while the first page loads.
				mXListView.setPullRefreshEnable(true);
				if (mXListView.getPullLoading()) {
					mXListView.stopLoadMore();
				}
				if (mXListView.getPullRefreshing()) {
					mXListView.stopRefresh();
				}
			}			
			// Hides the spinner shown by initListView or by the retry tap, whatever the outcome.
			mProgressBar.setVisibility(View.GONE);

		} 
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for the whole activity and starts with the soft keyboard hidden;
		// requestWindowFeature has to come before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.video_small2);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		HttpApi.getInstance().setIsFullVideo(true);
				
		// Order matters here. initPath fills the fields that init uses for the title. setVideoVid
		// creates videoview, mediaController and the question list before setVisible may call
		// switchLevel and initView. setonclick registers listeners on the controller created in
		// setVideoVid.
		initPath();
		init();
		setVideoVid();
		setVisible();
		setonclick();
	}
	/**
	 * Mode selector read from the intent; the online mode is used when the extra is missing.
	 */
	private int ijkvideo = HttpApi.TO_IJKVIDEO_THREE;
	ArrayList<Map<String, String>> arrayList2;
	/**
	 * Copies intent extras into fields, each in its own try, so one failing extra leaves the rest
	 * readable; missing string extras stay null. The mode and the course name are also pushed into
	 * the HttpApi singleton.
	 */
	private void initPath(){
		Intent intent = getIntent();
		if (intent != null) {
			try {
				ijkvideo = intent.getIntExtra("ijkvideo", HttpApi.TO_IJKVIDEO_THREE);
				HttpApi.getInstance().setMyXiaZai(ijkvideo);
			} catch (Exception e) {
			}
			try {
				courseid = intent.getStringExtra("courseid");
			} catch (Exception e) {
			}
			try {
				vid = intent.getStringExtra("vid");
			} catch (Exception e) {
			}
			try {
				id = intent.getStringExtra("id");
			} catch (Exception e) {
			}
			try {				
				arrayList = (ArrayList<Map<String, String>>) intent.getSerializableExtra("arrayList");
			} catch (Exception e) {
			}
			try {
				coursename = intent.getStringExtra("coursename");//课程名字
				HttpApi.getInstance().setVideoName(coursename);
			} catch (Exception e) {
			}
			try {
				index = intent.getStringExtra("index");
			} catch (Exception e) {
			}
			try {
				name = intent.getStringExtra("name");//视频名字
			} catch (Exception e) {
			}
		}		
	}
	private LinearLayout mytopview_lin_back;
	private TextView video_network;
	private LinearLayout lin_right;
	private TextView txt_title;
	private Button btn_right;
	private RelativeLayout rel_qita;
	private Button video_btn_tiwen;
	/**
	 * Binds the title-bar, play-button and question-panel views and routes their clicks to
	 * onClick. The title shows the course name with marquee ellipsizing, or a default string when
	 * the intent had no name.
	 */
	private void init(){
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		video_network = (TextView) findViewById(R.id.video_network);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title=(TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);
		include_rel_title = (RelativeLayout) findViewById(R.id.inc_title);
		rel_qita = (RelativeLayout) findViewById(R.id.rel_qita);
		video_btn_tiwen = (Button) findViewById(R.id.video_btn_tiwen);
		btn_video = (ImageButton) findViewById(R.id.btn_video);
		my_kecheng_img_biaoji = (ImageView) findViewById(R.id.my_kecheng_img_biaoji);
		my_kecheng_img_tiwen = (ImageView) findViewById(R.id.my_kecheng_img_tiwen);
		my_kecheng_lin_biaoji = (LinearLayout) findViewById(R.id.my_kecheng_lin_biaoji);
		my_kecheng_lin_tiwen = (LinearLayout) findViewById(R.id.my_kecheng_lin_tiwen);
		lin_up_tiwen = (LinearLayout) findViewById(R.id.lin_up_tiwen);
		video_edt_tiwen = (EditText) findViewById(R.id.video_edt_tiwen);
		
		my_kecheng_lin_biaoji.setOnClickListener(this);
		my_kecheng_lin_tiwen.setOnClickListener(this);
		lin_up_tiwen.setOnClickListener(this);
		
		lin_right.setOnClickListener(this);
		mytopview_lin_back.setOnClickListener(this);
		btn_video.setOnClickListener(this);
		video_btn_tiwen.setOnClickListener(this);
		
		mytopview_lin_back.setVisibility(View.VISIBLE);
		HttpApi.getInstance().setIsFullVideo(true);
		if(coursename!=null){
			txt_title.setText(coursename);
			txt_title.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
		} else {
			txt_title.setText(getResources().getString(R.string.tabclass_kecheng));
		}		
	}
	/**
	 * Applies the mode. Both downloaded modes hide the mark, question and question-area panels and
	 * the right title button. The downloaded portrait mode also fills the strip with the full
	 * list. The online mode shows only lesson entries from setNewList and keeps the right button.
	 */
	private void setVisible(){
		if(ijkvideo == HttpApi.TO_IJKVIDEO_ONE){//下载的全屏状态
			HttpApi.getInstance().setIsFullVideo(true);
			LinearLayout lin_biaoji = (LinearLayout) findViewById(R.id.lin_biaoji);
			LinearLayout lin_wenti = (LinearLayout) findViewById(R.id.lin_wenti);
			RelativeLayout rel_tiwenqu = (RelativeLayout) findViewById(R.id.rel_tiwenqu);
			lin_biaoji.setVisibility(View.GONE);
			lin_wenti.setVisibility(View.GONE);
			rel_tiwenqu.setVisibility(View.GONE);
			lin_right.setVisibility(View.GONE);
		}else if(ijkvideo == HttpApi.TO_IJKVIDEO_TWO){//下载的竖屏状态
			HttpApi.getInstance().setIsFullVideo(false);
			LinearLayout lin_biaoji = (LinearLayout) findViewById(R.id.lin_biaoji);
			LinearLayout lin_wenti = (LinearLayout) findViewById(R.id.lin_wenti);
			RelativeLayout rel_tiwenqu = (RelativeLayout) findViewById(R.id.rel_tiwenqu);
			lin_biaoji.setVisibility(View.GONE);
			lin_wenti.setVisibility(View.GONE);
			rel_tiwenqu.setVisibility(View.GONE);
			lin_right.setVisibility(View.GONE);
			initView(arrayList);
			// Downloaded portrait playback starts on the top level: dialog index 2 matches
			// switchLevel(3) under the which+1 mapping used in the quality dialog.
			qingxidu_which=2;
			videoview.switchLevel(3);
		}else if(ijkvideo == HttpApi.TO_IJKVIDEO_THREE){//在线
			HttpApi.getInstance().setIsFullVideo(true);
			// newArrayList is also what the right title button passes on to DialogActivity.
			newArrayList = setNewList();
			initView(newArrayList);
			lin_right.setVisibility(View.VISIBLE);
		}
	}
	@SuppressLint("NewApi")
	private void setVideoVid(){
		Point point = new Point();
		WindowManager wm = getWindowManager();
		Display defaultDisplay = wm.getDefaultDisplay();
		defaultDisplay.getSize(point);
		w = point.x;
		h = point.y;
		ratio = (float)11/6;
		adjusted_h = (int)Math.ceil(w / ratio);
		
		
		video_rl = (RelativeLayout) findViewById(R.id.video_rl);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				w, adjusted_h);
		video_rl.setLayoutParams(p);
		
		videoview = (IjkVideoView) findViewById(R.id.videoview);
		progressBar = (ProgressBar) findViewById(R.id.loadingprogress);
		videoview.setMediaBufferingIndicator(progressBar);
		videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_SCALE);
		mediaController = new MediaController(this, false, true);
		mediaController.setIjkVideoView(videoview);	
		mediaController.setAnchorView(videoview);
		// The controller stays hidden until the play button is pressed; onClick makes it visible
		// then.
		mediaController.setVisibility(View.GONE);
		videoview.setMediaController(mediaController);

		Log.e("mylog", "294vid,=" + vid);
		try {
			videoview.setVid(vid);
		} catch (Exception e) {
			Log.e("mylog","IjkVideoActicity,e=" + e);
		}
		try {
			// 防止摆放播放器进行隐藏
			mediaController.hide();
		} catch (Exception e) {
		}
		// An index extra equal to HttpApi.RESULT_KECHENG hides the lower panel group rel_qita.
		if (index != null) {
			if (index.equals(HttpApi.RESULT_KECHENG)) {
				rel_qita.setVisibility(View.GONE);
			}
		}
		// Only the online mode creates the question list. mXListView and tiWenAdapter stay null in
		// the downloaded modes, so code that touches them sits behind the same mode check.
		if(ijkvideo == HttpApi.TO_IJKVIDEO_THREE){
			initListView();
		}
	}
	private void setonclick(){
		// Each time the player reports prepared, it loads a preview, pauses and seeks to any saved
		// position, so playback resumes only through the play button.
		videoview.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				Log.e("mylog", "319vid,=" + vid);
				initPreview(vid);
				videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_SCALE);
				// A quality switch stores stopPosition just before switchLevel, so this seek
				// returns to that point when the player prepares again; an item change resets it
				// to 0.
				if (stopPosition > 0) {
					Log.e("mylog", "319stopPosition,=" + stopPosition);
					videoview.seekTo(stopPosition);
				}
			}
		});
		videoview.setOnVideoStatusListener(new IjkVideoView.OnVideoStatusListener() {
			@Override
			public void onStatus(int status) {
				Log.e("mylog", "332status,="+status);
			}
		});
		videoview.setOnVideoPlayErrorLisener(new IjkVideoView.OnVideoPlayErrorLisener() {
			@Override
			public boolean onVideoPlayError(IjkVideoView.ErrorReason errorReason) {
				Log.e("mylog", "364errorReason,=" + errorReason);
				return false;
			}
		});
		videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						Log.e("mylog", "  缓冲开始 " + what + "," + extra);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						Log.e("mylog", "缓冲结束2 " + what + "," + extra);
						break;
					case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
						Log.e("mylog", "无法播放 " + what + "," + extra);
						break;
				}
				return false;
			}
		});
		// The callback named onLandscape restores the portrait layout here. onPortrait records the
		// position and opens IjkFullVideoActivity with the vid, mode and quality. onActivityResult
		// reads the position and quality back under request code 123.
		mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
			@Override
			public void onLandscape() {
				changeToPortrait();
			}
			@Override
			public void onPortrait() {
				Intent intent = new Intent(IjkVideoActicity.this, IjkFullVideoActivity.class);
				IjkVideoActicity.this.stopPosition = videoview.getCurrentPosition();
				intent.putExtra("stopPosition", stopPosition);
				intent.putExtra("vid", vid);
				intent.putExtra("ijkvideo", ijkvideo);
				intent.putExtra("qingxidu_which", qingxidu_which);
				intent.putExtra("qingxidu_whichStr", qingxidu_whichStr);
				startActivityForResult(intent, 123);
			}
		});
		// Applies the layout chosen in the controller and shows that layout constant's name as a
		// toast.
		mediaController.setOnVideoChangeListener(new MediaController.OnVideoChangeListener() {
			@Override
			public void onVideoChange(int layout) {
				videoview.setVideoLayout(layout);
				switch (layout) {
					case IjkVideoView.VIDEO_LAYOUT_ORIGIN:
						MyToast.toast(IjkVideoActicity.this,"VIDEO_LAYOUT_ORIGIN"); 
						break;
					case IjkVideoView.VIDEO_LAYOUT_SCALE:
						Toast.makeText(IjkVideoActicity.this,"VIDEO_LAYOUT_SCALE",Toast.LENGTH_LONG).show();
						break;
					case IjkVideoView.VIDEO_LAYOUT_STRETCH:
						Toast.makeText(IjkVideoActicity.this,"VIDEO_LAYOUT_STRETCH",Toast.LENGTH_LONG).show();
						break;
					case IjkVideoView.VIDEO_LAYOUT_ZOOM:
						Toast.makeText(IjkVideoActicity.this,"VIDEO_LAYOUT_ZOOM",Toast.LENGTH_LONG).show();
						break;
				}
			}
		});
		mediaController.setTextChangeListener(new MediaController.OnTextChangeListener() {
			@Override
			public void onTextChange(final TextView v) {
				// The number of dialog entries follows the player's level count: 1 or less gives
				// one label, 2 gives two, 3 gives three.
				int df_num = videoview.getLevel();
				items = null;
				if(df_num<=1){
					items = new String[] { "流畅" };
				}
				if(df_num==2){
					items = new String[] { "流畅", "高清" };
				}
				if(df_num==3){
					items = new String[] { "流畅", "高清", "超清" };
				}

				AlertDialog.Builder selectDialog = new AlertDialog.Builder(IjkVideoActicity.this)
				.setTitle("选择切换的码率")
				.setSingleChoiceItems(items, qingxidu_which,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The dialog index is zero-based while levels start at 1, so choosing the
						// second entry (which 1) requests level 2. The position is saved first so
						// onPrepared can seek back after the switch.
						int bitrate = which+1;
						qingxidu_which = which;
						qingxidu_whichStr = items[which];
						stopPosition = videoview.getCurrentPosition();
						Log.e("mylog", "switch bitrate on stopPosition:" + stopPosition);
						v.setText(items[which]);
						mediaController.setQingXiDu(items[which]);
						videoview.switchLevel(bitrate);
						dialog.dismiss();
					}
				});
				selectDialog.show().setCanceledOnTouchOutside(true);
			}
		});
	}
	RelativeLayout video_rl;
	/**
	 * 变为横屏
	 */
	public void changeToLandscape() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				h, w);
		video_rl.setLayoutParams(p);
		include_rel_title.setVisibility(View.GONE);
		rel_qita.setVisibility(View.GONE);		
		stopPosition = videoview.getCurrentPosition();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		isLandscape = !isLandscape;
		videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_SCALE);
	}    
	/**
	 * 变为竖屏
	 */
	public void changeToPortrait() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				w,adjusted_h);
		video_rl.setLayoutParams(p);
		include_rel_title.setVisibility(View.VISIBLE);
		include_rel_title.setVisibility(View.VISIBLE);
		rel_qita.setVisibility(View.VISIBLE);
		
		stopPosition = videoview.getCurrentPosition();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isLandscape = !isLandscape;
	}
    @Override  
    public void onConfigurationChanged(Configuration newConfig) { 
		Log.e("mylog", "480vids,=" + vid);
    	super.onConfigurationChanged(newConfig);
    	videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_SCALE);
    	mediaController.hide(); 
    }
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void onBackPressed() {
		super.onBackPressed();
		Log.e("mylog", "489vids,=" + vid);
		if(videoview!=null){
			videoview.stopPlayback();
			videoview.release(true);
		}
		
	}
	private void setId(String ids) {
		id = ids;
	}	
	/**
	 * Updates both the field and the visible title; the strip's click handler uses it when another
	 * item is chosen.
	 */
	private void setCoursename(String name) {
		coursename = name;
		txt_title.setText(name);
		txt_title.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
	}
	ArrayList<Map<String, String>> arrayList = null;
	ArrayList<Map<String, String>> newArrayList=null;
	/**
	 * Keeps, in order, only entries whose itemType is lesson, and returns null rather than an
	 * empty list when none match, in which case initView sets no adapter. Every entry needs an
	 * itemType value, since equals is called on it.
	 */
	private ArrayList<Map<String, String>> setNewList(){
		ArrayList<Map<String, String>> array = new ArrayList<Map<String,String>>();
		for(int i=0;i<arrayList.size();i++){
			if(arrayList.get(i).get("itemType").equals("lesson")){
				array.add(arrayList.get(i));
			}
		}
		if(array.size()<=0){
			array = null;
		}
		return array;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.lin_right:
			// Saves the position before DialogActivity opens over the player.
			stopPosition = videoview.getCurrentPosition();
			Intent intent = new Intent(IjkVideoActicity.this,DialogActivity.class);
			intent.putExtra("coursename", coursename);
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			intent.putExtra("courseid", courseid);
			intent.putExtra("arrayList", newArrayList);
			startActivity(intent);
			break;
		case R.id.btn_video:
			// Except in the downloaded portrait mode, playback needs a connection, and when the
			// HttpApi Wi-Fi setting is on it must be a Wi-Fi connection. If either check fails, a
			// toast appears and the play button stays in place.
			NetworkInfo activeInfo = Util.isNetWorkAvailable(IjkVideoActicity.this);
			//在线播放视频或者在线播放直播时，判断是否有网络
			if(ijkvideo!=HttpApi.TO_IJKVIDEO_TWO){
				if(activeInfo == null){
					MyToast.toast(this, getResources().getString(R.string.jinzhibofang));
					return;
				}
				//判断是否在非WIFI情况下禁用视频流量
				if(HttpApi.getInstance().getWifi()){
					if(Util.isNetWorkAvailable(IjkVideoActicity.this).getType() != ConnectivityManager.TYPE_WIFI){
						MyToast.toast(this,getResources().getString(R.string.jinzhibofang));
						return;
					}
				}
			}
			// Shows the controller in its pause state and hides the play button before start()
			// begins playback.
			mediaController.setVisibility(View.VISIBLE);
			mediaController.setIsPauseButton(true);
			btn_video.setVisibility(View.GONE);
			videoview.setBackgroundDrawable(null);
			start();
			break;
		case R.id.my_kecheng_lin_biaoji:
			// Highlights the mark tab, opens MyKeChengDialog with a pick listener that does
			// nothing, and closes the question panel if it was open.
			my_kecheng_img_biaoji.setBackgroundResource(R.drawable.k_bottom_back);
			my_kecheng_img_tiwen.setBackgroundDrawable(null);
			MyKeChengDialog dateDialog = new MyKeChengDialog(this).setCustomDialog();
			dateDialog.setPositiveButton(null, new MyKeChengDialog.OnMyKeChengListener() {
				@Override
				public void onMyKeChengPick(int s) {
				}
			});
			if (isTiWen) {
				isTiWen = false;
				lin_up_tiwen.setVisibility(View.GONE);
			}
			dateDialog.show();
			break;
		case R.id.my_kecheng_lin_tiwen:
			// Highlights the question tab and toggles the question input panel; isTiWen tracks
			// whether that panel is visible.
			my_kecheng_img_tiwen.setBackgroundResource(R.drawable.k_bottom_back);
			my_kecheng_img_biaoji.setBackgroundDrawable(null);
			if (isTiWen) {
				isTiWen = false;
				lin_up_tiwen.setVisibility(View.GONE);
			} else {
				isTiWen = true;
				lin_up_tiwen.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.video_btn_tiwen:
			setTiWen();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isLandscape){
				changeToPortrait();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private HorizontalListView listView;
	private ImageView my_kecheng_img_biaoji,my_kecheng_img_tiwen;
	private LinearLayout my_kecheng_lin_biaoji,my_kecheng_lin_tiwen,lin_up_tiwen;
	private EditText video_edt_tiwen;
	private MyAdapter mAdapter;
    /**
     * Fills the horizontal strip with the given entries and marks the one whose vid equals the
     * current vid; if several match, the last one stays selected. The click listener is set even
     * when the list is null or empty.
     */
    private void initView(ArrayList<Map<String, String>> arrayList) {
    	listView = (HorizontalListView) findViewById(R.id.listView);
		if(arrayList!=null && arrayList.size()>0){
			mAdapter = new MyAdapter(this,arrayList);			
			for(int i=0;i<arrayList.size();i++){
				if(arrayList.get(i).get("vid").equals(vid)){
					mAdapter.setSelectedPosition(i);
				}
			}
			listView.setAdapter(mAdapter);
		}
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
            	// The parameter list, not the field, supplies the entry, so in the online mode
            	// positions refer to the lesson-only list.
            	vid = arrayList.get(position).get("vid");
            	if(ijkvideo==HttpApi.TO_IJKVIDEO_TWO){
            		// In downloaded mode, the part of the vid before the first underscore is
            		// matched as a substring against file names in the download folder, so a vid
            		// x_y accepts any file whose name contains x.
            		String vidNameStr=vid.split("_")[0];
					File fileVideo=new File(HttpApi.getInstance().getVideoDownPath().getPath());
					String[] fileVStr=fileVideo.list();
					if(fileVStr==null || fileVStr.length<1){
						MyToast.toast(IjkVideoActicity.this,"该视频没有找到，请重新下载");
						return;
					}
					List<String> listVid=new ArrayList<String>();
					for(int i=0;i<fileVStr.length;i++){
						 if(fileVStr[i].indexOf(vidNameStr)!=-1){
							 listVid.add(fileVStr[i]);
						 }
					}
					if(listVid.size()<1){
						MyToast.toast(IjkVideoActicity.this,"该视频没有找到，请重新下载");
						return;
					}
					// isallKey and isallM become true if any matching file name contains key or
					// m3u8 respectively.
					boolean isallKey=false;
					boolean isallM=false;
					for(int i=0;i<listVid.size();i++){
						if(listVid.get(i).indexOf("key")!=-1)
							isallKey=true;
						if(listVid.get(i).indexOf("m3u8")!=-1)
							isallM=true;
					}
					// When Util.isNetWorkAvailableNull returns false, both kinds of file are
					// required and playback is refused without them. When it returns true, a
					// missing file only shows a toast and playback continues.
					if(!Util.isNetWorkAvailableNull(IjkVideoActicity.this)){
						if(!isallKey || !isallM){
							MyToast.toast(IjkVideoActicity.this,"该视频密钥错误，请重新下载或联网后播放");
							return;
						}
					}else{
						if(!isallKey || !isallM)
							MyToast.toast(IjkVideoActicity.this,"该视频密钥错误，正在使用网络密钥");
					}
            		// Downloaded items start at position 0 on the top quality label; online items
            		// start at 0 on the lowest label, which is also pushed to the controller.
            		stopPosition  = 0;
					qingxidu_which = 2;
					qingxidu_whichStr = "超清";
            	}else{
            		stopPosition  = 0;
					qingxidu_which = 0;
					qingxidu_whichStr = "流畅";
            		mediaController.setQingXiDu(qingxidu_whichStr);
            	}
            	Log.e("mylog", "横listview=vid==" + vid);
    			videoview.setVid(vid);
    			
    			String id= arrayList.get(position).get("id");
    			// The id is replaced only when the entry has a non-empty one, because getPingLun
    			// and setTiWen both send the current id.
    			if(id!=null && id.length()>0){
    				setId(arrayList.get(position).get("id"));
    			}
    			setCoursename(arrayList.get(position).get("name"));//课程名字
    			HttpApi.getInstance().setVideoName(arrayList.get(position).get("name"));
    			mAdapter.setSelectedPosition(position);
    			
    			
    			
    			// In the online mode the old questions are dropped and both pull gestures are
    			// disabled until the handler re-enables them. Page 1 is then fetched for the new
    			// id.
    			if(ijkvideo == HttpApi.TO_IJKVIDEO_THREE){
    				mJsonArray=null;
    				tiWenAdapter.notifyDataSetInvalidated();
    				mXListView.setPullLoadEnable(false);
    				mXListView.setPullRefreshEnable(false);
    				m_currentPage = 1;
    				getPingLun(MAX_PINGLUN,m_currentPage++);	
    			}
            }
        });
    }
	private ImageButton btn_video;
	private TiWenAdapter tiWenAdapter;
	private XListView mXListView;
	private ProgressBar mProgressBar;
	private LinearLayout data_lin_null;
	private TextView data_txt_null;
	private ImageView data_img_null;
	/**
	 * Creates the question adapter, binds the list, spinner and empty-data views, makes the empty
	 * image a retry trigger, and fetches page 1; the pull gestures start disabled and the handler
	 * turns them on.
	 */
	private void initListView() {
		
		tiWenAdapter = new TiWenAdapter();
		
		mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(false);	
		mXListView.setPullRefreshEnable(false);		
		mXListView.setXListViewListener(this);
		mXListView.setAdapter(tiWenAdapter);		
		
		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);			
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);		
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);	
		data_img_null = (ImageView) findViewById(R.id.data_img_null);		
		
		data_img_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a visible empty image restarts loading, from page 1, with the spinner
				// shown.
				if (data_img_null.getVisibility() == View.VISIBLE) {
					m_currentPage = 1;
					data_lin_null.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					getPingLun(MAX_PINGLUN,m_currentPage++);
				}
			}
		});
		
		getPingLun(MAX_PINGLUN,m_currentPage++);		
	}
	JSONArray mJsonArray = null;
	String desc;
	ProgressBar progressBar;
	/**
	 * Requests one page of questions for the current id. A parse with ret 100 creates mJsonArray
	 * or appends the page to it, then posts status 1. A ret other than 100 posts PULLREFRESH_NULL
	 * instead, and a non-1 status is posted unchanged. All view changes wait for the handler.
	 */
	private void getPingLun(int count, int page) {
		// 接口
		HttpApi.getInstance().getMyKeChengPingLun(id,count+"",page+"", new HttpClientUtil.NetClientCallback() {
			@Override
			public void execute(int status, String result, List<Cookie>cookies) {
				if (status == 1) {
					// json解释
					JSONObject obj = JSON.parseObject(result);
					int ret = obj.getIntValue("ret");
					desc = obj.getString("desc");
					if (ret == 100) {
						if (mJsonArray == null) {
							mJsonArray = obj.getJSONArray("list");
						}else{
							mJsonArray.addAll(obj.getJSONArray("list"));
						}
					}else{
						m_TiWenhandler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
						return;
					}
				}
				m_TiWenhandler.sendEmptyMessage(status);
			}
		});		
	}	
	
	/**
	 * Defaults the handler shows when a post fails before any response is parsed; each parsed
	 * response overwrites both.
	 */
	String TiWenDesc = "服务器错误";
	int TiWenRet = -1;
	/**
	 * Sends the trimmed question text for the current id; empty text only shows a toast. ret 100
	 * leads to KECHENG_TIWEN, which reloads the list; anything else leads to MYKECHENG_TIWEN_NULL,
	 * which toasts the stored description and code.
	 */
	private void setTiWen() {		
		String tiwenStr = video_edt_tiwen.getText().toString().trim();
		if(tiwenStr==null || tiwenStr.length()<1){
			MyToast.toast(this, "请输入问题");
			return;
		}
		HttpApi.getInstance().setKeChengHuiDa(id, tiwenStr, new HttpClientUtil.NetClientCallback() {
			@Override
			public void execute(int status, String result,List<Cookie> cookies) {
				if (status == 1) {
					JSONObject obj = JSON.parseObject(result);
					TiWenRet = obj.getInteger("ret");
					TiWenDesc = obj.getString("desc");
					if (TiWenRet == 100) {
						m_TiWenhandler.sendEmptyMessage(HttpApi.KECHENG_TIWEN);
						return;
					}
				}
				m_TiWenhandler.sendEmptyMessage(HttpApi.MYKECHENG_TIWEN_NULL);
			}
		});
	}
	
	/**
	 * Clears the preview background set by LoadPreview so the video frames are visible, then
	 * resumes the player paused in initPreview.
	 */
	public void start() {
		btn_video.setVisibility(View.GONE);
		videoview.setBackgroundDrawable(null);
		videoview.start();
	}

	
	private boolean isTiWen = false;
	/**
	 * Zero-based index of the selected quality in the dialog; it is also sent to and returned from
	 * the full-screen activity.
	 */
	int qingxidu_which = 0;
	private String qingxidu_whichStr="流畅";
	/**
	 * Labels built for the current quality dialog; its click callback indexes into this array with
	 * the chosen position.
	 */
	String[] items = null;
	
	/**
	 * Called from onPrepared. Starts the background preview load, shows the controller in its play
	 * state for 3000 ms, pauses the player and re-enables the play button, so each prepared stream
	 * waits for a tap.
	 */
	public void initPreview(String vid) {
		new LoadPreview().execute(vid);
		mediaController.setIsPauseButton(false);
		mediaController.show(3000);
		videoview.pause();
		btn_video.setEnabled(true);
	}
	
	/**
	 * Adapter over mJsonArray whose count follows the array size, 0 when null, so clearing
	 * mJsonArray and invalidating empties the list.
	 */
	class TiWenAdapter extends BaseAdapter {
		public TiWenAdapter() {
			
		}

		@Override
		public int getCount() {
			return mJsonArray == null ? 0 : mJsonArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and caches its views in the tag once; recycled rows reuse them.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.my_kecheng_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.my_kecheng_list_item_title);
				viewHolder.txt = (TextView) convertView
						.findViewById(R.id.my_kecheng_list_item_txt);
				viewHolder.img = (ImageViewWithCache) convertView
						.findViewById(R.id.my_kecheng_list_item_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(mJsonArray!=null){
				// Each element is read as an object with ask, avatar and name; a null avatar shows
				// the default picture instead of loading a URL.
				JSONObject jiJsonObject = mJsonArray.getJSONObject(position);
				String ask = jiJsonObject.getString("ask");
				String avatar = jiJsonObject.getString("avatar");
				String name = jiJsonObject.getString("name");
				viewHolder.title.setText(name+"：");
				viewHolder.txt.setText(ask);
				if (avatar != null) {
					URL url = null;
					try {
						url = new URL(avatar);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					viewHolder.img.setImageUrl(url);
				} else {
					viewHolder.img
							.setImageResource(R.drawable.k_space_touxiang);
				}
			}			
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView txt;
			TextView txtTime;
			ImageViewWithCache img;
		}
		
	}
	/**
	 * Loads the preview image for a vid on a worker thread, then shows it as the player background
	 * and reveals the play button.
	 */
	class LoadPreview extends AsyncTask<String, String, String>{
		
		private BitmapDrawable drawable = null;

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream is = null;
			try {
				Bitmap bitmap = null;
				try {
					// The cached image in the download image folder is tried first; a failure
					// there is ignored so the network path can still run.
					bitmap = Util.getVideoImg(HttpApi.getInstance().getDownVideoImgPath().getPath(),params[0]);
				} catch (Exception e) {}
				// Only when nothing is cached and a network is available is the image fetched,
				// with 15 s connect and 10 s read timeouts, then decoded and saved to the same
				// folder for later use.
				if(bitmap == null && Util.isNetWorkAvailableNull(IjkVideoActicity.this)){
					URL url = new URL("http://v.polyv.net/uc/video/getImage?vid="+ params[0]);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(10000);
					conn.setConnectTimeout(15000);
					conn.setRequestMethod("GET");
					conn.addRequestProperty("User-Agent","polyv-android-sdk");
					conn.connect();
					is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					Util.saveVideoImg(HttpApi.getInstance().getDownVideoImgPath().getPath(),params[0], bitmap);
					Log.e("mylog", "url=" + url);
				}
				// drawable stays null if an exception is thrown before this line, and
				// onPostExecute then clears the background.
				drawable = new BitmapDrawable(bitmap); 
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}catch(Exception e){
				Log.e("mylog","LoadPreview.e="+e);
			}finally {
				// The stream is closed on every exit path, including the early returns.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) { 
			super.onPostExecute(result);
			btn_video.setVisibility(View.VISIBLE);
			videoview.setBackgroundDrawable(drawable);
			progressBar.setVisibility(View.INVISIBLE);
		}	

	}	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Restarts paging at page 1. safeRefresh calls it only while mJsonArray is null, so the
	 * fetched page becomes the whole list.
	 */
	public void forceRefresh() {
		m_currentPage = 1;
		getPingLun(MAX_PINGLUN,m_currentPage++);
	}
	
	public void onBackBtnClick(View v) {
		finish();
	}
	
	public void onPageTitleClick(View v) {
		mXListView.setSelection(0);
	}
	
	/**
	 * A pull-to-refresh fetches again only while nothing has loaded; once data is present it just
	 * stops the indicators, so existing items are not requested again.
	 */
	private void safeRefresh() {
		if (mJsonArray == null) {
			forceRefresh();							
		}
		else {
			onLoad();
		}
	}
	
	/**
	 * 点击刷新
	 * 点击本页面的刷新按钮
	 */
	public void onRefreshBtnClick(View v) {
		mXListView.setSelection(0);
		mXListView.pullRefreshing();
		safeRefresh();		
	}	
	
	private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();

    }
	
	@Override
	public void onRefresh() {
		safeRefresh();
	}
	
	@Override
	public void onLoadMore() {
		getPingLun(MAX_PINGLUN,m_currentPage++);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 123){
			if(data!=null){
				stopPosition = data.getIntExtra("stopPosition", stopPosition);
				qingxidu_which = data.getIntExtra("qingxidu_which", qingxidu_which);
				qingxidu_whichStr = data.getStringExtra("qingxidu_whichStr");
				mediaController.setQingXiDu(qingxidu_whichStr);
			}
		}
	}	
	
	@Override
	protected void onStart() {
	    super.onStart();
	    Log.e("mylog", "ijkVideoActivity=onStart");
	}

	@Override
	protected void onRestart() {
	    super.onRestart();
	    Log.e("mylog", "ijkVideoActivity=onRestart");
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.e("mylog", "ijkVideoActivity=onPause");
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    Log.e("mylog", "ijkVideoActivity=onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(videoview!=null){
			videoview.stopPlayback();
			videoview.release(true);
		}
	}
	/**
	 * Created in setVideoVid; null before that call in onCreate.
	 */
	IjkVideoView videoview;
}
