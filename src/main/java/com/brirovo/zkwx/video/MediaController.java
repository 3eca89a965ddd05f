/*
 * Overlay control bar for the player view. setIjkVideoView links it to the player and makes taps
 * on the player show or hide the bar. show adds it to the player's parent if needed, restarts the
 * once-a-second progress refresh and schedules auto-hide. The play, seek, mQingXiDu, full-screen
 * and layout controls act on the player or call listeners the caller sets. The player must be set
 * before show or any button is used.
 */
package com.brirovo.zkwx.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;
import com.easefun.polyvsdk.ijk.IjkVideoView;

/**
 * 播放器的控制栏：播放/暂停、进度条、时间、清晰度、全屏和画面比例按钮。
 * 它盖在播放器上（加到播放器的父布局里，底部对齐），点播放器可显示或隐藏。
 */
public class MediaController extends FrameLayout {
	/** 画面比例按钮依次切换的比例 */
	private static final int[] LAYOUTS = { IjkVideoView.VIDEO_LAYOUT_ORIGIN, IjkVideoView.VIDEO_LAYOUT_SCALE,
			IjkVideoView.VIDEO_LAYOUT_STRETCH, IjkVideoView.VIDEO_LAYOUT_ZOOM };
	private IjkVideoView mPlayer;
	/** true 时 show(timeout) 不自动隐藏 */
	private boolean mAlwaysShow;
	/** true 为竖屏小窗播放器：全屏按钮回调 onPortrait，否则（全屏播放器）回调 onLandscape */
	private boolean mPortrait;
	/**
	 * Starts at 1, the scale entry, so the first press of the layout button picks stretch.
	 */
	private int mLayoutIndex = 1;
	private ImageButton mPauseButton;
	private SeekBar mProgress;
	private TextView mCurrentTime;
	private TextView mEndTime;
	private TextView mQingXiDu;
	private OnBoardChangeListener mBoardListener;
	private OnTextChangeListener mTextListener;
	private OnVideoChangeListener mVideoListener;

	private Runnable mHide = new Runnable() {
		public void run() {
			hide();
		}
	};

	/**
	 * Refreshes time and seek bar once a second while the bar is visible; it stops itself after
	 * hide sets GONE.
	 */
	private Runnable mShowProgress = new Runnable() {
		public void run() {
			setProgress();
			if (getVisibility() == VISIBLE)
				postDelayed(this, 1000);
		}
	};

	public MediaController(Context context, boolean alwaysShow, boolean portrait) {
		super(context);
		mAlwaysShow = alwaysShow;
		mPortrait = portrait;
		LayoutInflater.from(context).inflate(R.layout.ijkmedia_controller, this);
		mPauseButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		mProgress = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		mCurrentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
		mEndTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		mQingXiDu = (TextView) findViewById(R.id.text_qingxidu);
		// Seek bar progress is out of 1000, one step per thousandth of the duration.
		mProgress.setMax(1000);
		mPauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
				} else {
					mPlayer.start();
				}
				setIsPauseButton(mPlayer.isPlaying());
				show(3000);
			}
		});
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) {
					long duration = mPlayer.getDuration();
					// With a 120000 ms duration, progress 250 seeks to 30000 ms.
					mPlayer.seekTo((int) (duration * progress / 1000));
					mCurrentTime.setText(stringForTime((int) (duration * progress / 1000)));
				}
			}

			public void onStartTrackingTouch(SeekBar bar) {
				// Cancels any pending auto-hide so the bar stays up while the user drags.
				removeCallbacks(mHide);
			}

			public void onStopTrackingTouch(SeekBar bar) {
				show(3000);
			}
		});
		mQingXiDu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mTextListener.onTextChange(mQingXiDu);
			}
		});
		findViewById(R.id.landscape).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mPortrait) {
					mBoardListener.onPortrait();
				} else {
					mBoardListener.onLandscape();
				}
			}
		});
		findViewById(R.id.videochange).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The index goes 1, 2, 3, 0, 1… through the four layouts.
				mLayoutIndex = (mLayoutIndex + 1) % LAYOUTS.length;
				// 全屏播放器没有设置这个监听
				if (mVideoListener != null)
					mVideoListener.onVideoChange(LAYOUTS[mLayoutIndex]);
			}
		});
	}

	public void setIjkVideoView(IjkVideoView player) {
		mPlayer = player;
		// This replaces any click listener already on the player view.
		player.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getVisibility() == VISIBLE) {
					hide();
				} else {
					show(3000);
				}
			}
		});
	}

	/** 把控制栏加到 view 的父布局里，盖在 view 上 */
	public void setAnchorView(View view) {
		// Taking the bar out of its old parent first lets it move to a new anchor.
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		((ViewGroup) view.getParent()).addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 显示控制栏，timeout 毫秒后隐藏（0 为不隐藏）；未设置 anchor 时盖在播放器上 */
	public void show(int timeout) {
		if (getParent() == null)
			setAnchorView(mPlayer);
		setVisibility(VISIBLE);
		// Removing the callback before posting it keeps only one refresh loop running.
		removeCallbacks(mShowProgress);
		post(mShowProgress);
		removeCallbacks(mHide);
		// A timeout of 0, or an always-show bar, keeps it up until hide is called.
		if (timeout > 0 && !mAlwaysShow)
			postDelayed(mHide, timeout);
	}

	public void hide() {
		removeCallbacks(mHide);
		setVisibility(GONE);
	}

	/** true：视频正在播放，按钮显示暂停图标；false：显示播放图标 */
	public void setIsPauseButton(boolean isPause) {
		mPauseButton.setImageResource(isPause ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	public void setQingXiDu(String text) {
		mQingXiDu.setText(text);
	}

	private void setProgress() {
		int position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		// Before the duration is known it is 0, so the bar is left alone to avoid dividing by
		// zero. At 30000 of 120000 ms the progress is 250.
		if (duration > 0)
			mProgress.setProgress((int) (1000L * position / duration));
		mCurrentTime.setText(stringForTime(position));
		mEndTime.setText(stringForTime((int) duration));
	}

	private static String stringForTime(int ms) {
		int seconds = ms / 1000;
		// 3725000 ms is formatted as "1:02:05"; 65000 ms as "01:05".
		if (seconds >= 3600)
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public void setOnBoardChangeListener(OnBoardChangeListener l) {
		mBoardListener = l;
	}

	public void setTextChangeListener(OnTextChangeListener l) {
		mTextListener = l;
	}

	public void setOnVideoChangeListener(OnVideoChangeListener l) {
		mVideoListener = l;
	}

	public interface OnBoardChangeListener {
		void onPortrait();

		void onLandscape();
	}

	public interface OnTextChangeListener {
		void onTextChange(TextView v);
	}

	public interface OnVideoChangeListener {
		void onVideoChange(int layout);
	}
}
