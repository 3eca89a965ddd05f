/*
 * Stand-in for the cloud video service SDK's player view (com.easefun.polyvsdk.ijk.IjkVideoView),
 * which no registry serves; lives in stubs/. A renderer in name only: it decodes and draws nothing
 * (the app paints the preview picture as its background). It takes the vid's facts from the video
 * service (Video.loadVideo), shows the buffering view until they are in, reports prepared, and keeps
 * a play position that runs with the clock (SystemClock.uptimeMillis) while playing.
 */
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.easefun.polyvsdk.Video;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends View {
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	public enum ErrorReason {
		LOAD_VIDEO_FAILED
	}

	public interface OnVideoStatusListener {
		void onStatus(int status);
	}

	public interface OnVideoPlayErrorLisener {
		boolean onVideoPlayError(ErrorReason errorReason);
	}

	private int loads;// counts setVid/stopPlayback calls, so the answer of an older load is dropped
	private int levels, duration, position;
	private long startedAt;
	private boolean playing;
	private View bufferingIndicator;
	private OnPreparedListener preparedListener;
	private OnVideoPlayErrorLisener errorListener;
	private IMediaPlayer.OnInfoListener infoListener;

	public IjkVideoView(Context context) {
		super(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVid(String vid) {
		stopPlayback();
		final int load = ++loads;
		levels = 0;
		duration = 0;
		setBuffering(View.VISIBLE, MediaPlayer.MEDIA_INFO_BUFFERING_START);
		Video.loadVideo(vid, v -> {
			if (load != loads)
				return;
			setBuffering(View.INVISIBLE, MediaPlayer.MEDIA_INFO_BUFFERING_END);
			if (v == null) {
				if (errorListener != null)
					errorListener.onVideoPlayError(ErrorReason.LOAD_VIDEO_FAILED);
				return;
			}
			levels = v.getDfNum();
			int seconds = 0;// "hh:mm:ss"
			for (String part : v.getDuration().split(":"))
				seconds = seconds * 60 + Integer.parseInt(part.trim());
			duration = seconds * 1000;
			if (preparedListener != null)
				preparedListener.onPrepared(null);
		});
	}

	private void setBuffering(int visibility, int what) {
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(visibility);
		if (infoListener != null)
			infoListener.onInfo(null, what, 0);
	}

	/** 清晰度个数 */
	public int getLevel() {
		return levels;
	}

	/** One stream stands for every level here, so the position and play state go on unchanged. */
	public void switchLevel(int level) {
	}

	public void start() {
		if (!playing) {
			startedAt = SystemClock.uptimeMillis();
			playing = true;
		}
	}

	public void pause() {
		position = getCurrentPosition();
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(int msec) {
		position = msec;
		startedAt = SystemClock.uptimeMillis();
	}

	/** Milliseconds; stops at the duration once it is known. */
	public int getCurrentPosition() {
		int p = playing ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
		return duration > 0 ? Math.min(p, duration) : p;
	}

	/** Milliseconds; 0 until prepared. */
	public int getDuration() {
		return duration;
	}

	public void stopPlayback() {
		loads++;
		playing = false;
		position = 0;
	}

	public void release(boolean clearTargetState) {
		stopPlayback();
	}

	/** Nothing is drawn, so there is no picture to lay out. */
	public void setVideoLayout(int layout) {
	}

	/** The app's controller shows and hides itself and drives this view; nothing to keep here. */
	public void setMediaController(View controller) {
	}

	public void setMediaBufferingIndicator(View view) {
		bufferingIndicator = view;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	/** The stand-in has no status codes of its own to report. */
	public void setOnVideoStatusListener(OnVideoStatusListener l) {
	}

	public void setOnVideoPlayErrorLisener(OnVideoPlayErrorLisener l) {
		errorListener = l;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
		infoListener = l;
	}
}
