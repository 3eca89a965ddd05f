/*
 * Plays one video full screen in an IjkVideoView with a MediaController, starting from the vid,
 * position, mode and quality level passed in the intent. Once the player is prepared, the code
 * shows the controller, simulates a tap on the play button and seeks to the saved position.
 * Leaving through the back key or the controller's landscape callback returns the current position
 * and quality choice with result code 100, so the caller can resume at the same point. The quality
 * dialog offers one to three levels, following the count the player reports.
 */
package com.brirovo.zkwx.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkFullVideoActivity extends Activity{
	private String vid;
	ImageButton btn_video;
	private IjkVideoView videoview;
	private ProgressBar progressBar;
	private MediaController mediaController;
	/**
	 * Position to seek to once the player is prepared; it is refreshed from the player before a
	 * result is returned.
	 */
	private int stopPosition = 0;
	private String path ;
	private int ijkvideo;
	/**
	 * Zero-based index into the quality labels; the player level is this index plus one.
	 */
	int qingxidu_which=0;
	private String qingxidu_whichStr="流畅";
	String[] items=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_full2);
		Intent intent = getIntent();
		if (intent != null)
		{
			vid = intent.getStringExtra("vid");
			stopPosition=intent.getIntExtra("stopPosition", 0);
			// Without an "ijkvideo" extra the mode is TO_IJKVIDEO_THREE, which counts as online
			// playback for the network checks in the play button handler.
			ijkvideo=intent.getIntExtra("ijkvideo", HttpApi.TO_IJKVIDEO_THREE);
			qingxidu_which=intent.getIntExtra("qingxidu_which", qingxidu_which);
			qingxidu_whichStr=intent.getStringExtra("qingxidu_whichStr");

		}
		btn_video = (ImageButton) findViewById(R.id.btn_video);
		progressBar = (ProgressBar) findViewById(R.id.loadingprogress);
		videoview = (IjkVideoView) findViewById(R.id.full_videoview);
		
		mediaController = new MediaController(this,false,false);
		mediaController.setIjkVideoView(videoview);
		videoview.setMediaController(mediaController);
		videoview.setMediaBufferingIndicator(progressBar);
		videoview.setVid(vid);
		// Player levels are one-based, so index 0 selects level 1.
		int bitrate=qingxidu_which+1;
		videoview.switchLevel(bitrate);
		mediaController.setQingXiDu(qingxidu_whichStr);
		
		btn_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//无网络时的处理
		        NetworkInfo activeInfo = Util.isNetWorkAvailable(IjkFullVideoActivity.this);	        
		        // The checks apply to every mode except TO_IJKVIDEO_TWO. With no active network,
		        // or with the wifi-only setting on and a non-wifi connection, a notice is shown
		        // and playback does not start.
		        if(!(ijkvideo==HttpApi.TO_IJKVIDEO_TWO)){//只有在线视频时才有这么一个
			        if(activeInfo==null)
					{
						MyToast.toast(IjkFullVideoActivity.this, getResources().getString(R.string.jinzhibofang));
						return;
					}
					if(HttpApi.getInstance().getWifi())//仅在WIFI情况下播放
					{
						if(!(Util.isNetWorkAvailable(IjkFullVideoActivity.this).getType() == ConnectivityManager.TYPE_WIFI))
						{						
							MyToast.toast(IjkFullVideoActivity.this, getResources().getString(R.string.jinzhibofang));
							return;
						}
					}	
		        }
		        
						// Once past the checks, the controller is shown, the play button is hidden
						// and the background is cleared before playback starts.
						mediaController.setVisibility(View.VISIBLE);
						mediaController.setIsPauseButton(true);
						btn_video.setVisibility(View.GONE);
						videoview.setBackgroundDrawable(null);
						start();
			}
		});
		videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_ZOOM);
		videoview.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(IMediaPlayer mp) {
				
				// initPreview clicks btn_video, so the network checks run again when the player is
				// prepared and can stop autoplay.
				initPreview(vid);
				// Seeking follows initPreview and happens only for a positive saved position.
				if(stopPosition > 0){
					Log.e("mylog","319stopPosition,="+stopPosition);
					videoview.seekTo(stopPosition);	
				}
			}
		});
		mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
			@Override
			public void onPortrait() {
				
			}
			@Override
			public void onLandscape() {
				Intent resultIntent = new Intent();
		        // Saves the current position and quality choice into the result before finishing,
		        // so the caller can resume in its own layout.
		        stopPosition = videoview.getCurrentPosition();
		        resultIntent.putExtra("stopPosition",  stopPosition);
		        resultIntent.putExtra("qingxidu_which", qingxidu_which);
		        resultIntent.putExtra("qingxidu_whichStr", qingxidu_whichStr);
				IjkFullVideoActivity.this.setResult(100, resultIntent);
				IjkFullVideoActivity.this.finish();
			}
		});
		
		//添加视频播放码率
		mediaController.setTextChangeListener(new MediaController.OnTextChangeListener() {
			
			@Override
			public void onTextChange(final TextView v) {

				// The number of choices follows the player's level count: 1 or less gives one
				// label, 2 gives two, 3 gives three. The stored index is preselected.
				int df_num=videoview.getLevel();
				items=null;
				if(df_num<=1) items = new String[] {"流畅" };	
	    		if(df_num==2) items = new String[] {"流畅","高清" };		    		
	    		if(df_num==3) items = new String[] {"流畅","高清","超清" };
    		AlertDialog.Builder selectDialog = new AlertDialog.Builder(IjkFullVideoActivity.this)
    		.setTitle("选择切换的码率")
    		.setSingleChoiceItems(items, qingxidu_which, new DialogInterface.OnClickListener(){
    			public void onClick(final DialogInterface dialog, int which) 
    			{
    				// Picking index 1 switches the player to level 2 and stores index 1 with its
    				// label for the result intent. The position is recorded before the switch.
    				int bitrate=which+1;
    				qingxidu_which=which;
    				qingxidu_whichStr=items[which];

    		        stopPosition = videoview.getCurrentPosition();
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
	
	/**
	 * Calls show(3000) on the controller and triggers the play button's click handler, which runs
	 * the network checks and then start().
	 */
	public void initPreview(String vid){
	    mediaController.setIsPauseButton(false);
	    mediaController.show(3000);
	    btn_video.performClick();
	    btn_video.setEnabled(true);
	}
	
	public void start(){
		btn_video.setVisibility(View.GONE);
		videoview.setBackgroundDrawable(null);
		videoview.start();
	}
	
	/**
	 * Loads a preview image for a vid, first from the local image folder, then over HTTP when the
	 * device is online, saving a downloaded image locally. onPostExecute sets the image as the
	 * video background and starts playback.
	 */
	class LoadPreview extends AsyncTask<String, String, String>{
		private BitmapDrawable drawable = null;

		@SuppressWarnings("resource")
		@Override
		protected String doInBackground(String... params) {
			InputStream is = null;
	        try {
				/**
				 * 加载预览图时，先从本地获取图片，如果本地没有再从服务器获取
				 */
				Bitmap bitmap = null;
				try {
					bitmap = Util.getVideoImg(HttpApi.getInstance().getDownVideoImgPath().getPath(),params[0]);
					//判断本地图片是否存在
				} catch (Exception e) {

				}
				if(bitmap == null){
					//如果本地没有，从服务器得到
					//判断设备是否联网
					if(Util.isNetWorkAvailableNull(IjkFullVideoActivity.this)){
					//设备联网,从服务器加载图片
						URL url = new URL("http://v.polyv.net/uc/video/getImage?vid="+params[0]);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
						conn.setReadTimeout(10000);
						conn.setConnectTimeout(15000); 
						conn.setRequestMethod("GET");
						conn.addRequestProperty("User-Agent", "polyv-android-sdk");
						conn.connect();
						is = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(is);
						//下载后保存到本地
				        Util.saveVideoImg(HttpApi.getInstance().getDownVideoImgPath().getPath(),params[0], bitmap);
				        Log.e("mylog", "url="+url);
						
					}
				}
		        // If neither source gave an image, the drawable wraps a null bitmap.
		        drawable = new BitmapDrawable(bitmap);
			} catch (MalformedURLException e) { 
				e.printStackTrace();
				// On URL or I/O errors the task returns an empty string. Other exceptions are only
				// logged and the vid is returned, with drawable possibly still null.
				return "";
			} catch (IOException e) { 
				e.printStackTrace();
				return "";
			}catch (Exception e) { 
				Log.e("mylog", "LoadPreview.e="+e);
			}finally{
				// The stream is closed on every path, including after an exception.
				if(is!=null){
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
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			btn_video.setVisibility(View.VISIBLE);
			videoview.setBackgroundDrawable(drawable);
			progressBar.setVisibility(View.INVISIBLE);
			start();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change switches the video from the zoom layout set in onCreate to the
		// scale layout and hides the controller.
		videoview.setVideoLayout(IjkVideoView.VIDEO_LAYOUT_SCALE);
		mediaController.hide();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the position and quality choice with result code 100, then stops and
        // releases the player before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent resultIntent = new Intent();
            stopPosition = videoview.getCurrentPosition();
            resultIntent.putExtra("stopPosition",  stopPosition);  
	        resultIntent.putExtra("qingxidu_which", qingxidu_which);
	        resultIntent.putExtra("qingxidu_whichStr", qingxidu_whichStr);
        	IjkFullVideoActivity.this.setResult(100, resultIntent);
        	if(videoview != null){
				videoview.stopPlayback();
				videoview.release(true);
			}
        	IjkFullVideoActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and releasing here also covers exits that do not go through the back key.
		if(videoview != null){
			videoview.stopPlayback();
			videoview.release(true);
		}
	}

}
