/*
 * One video download entry. The six values saved by DBservice travel with display-only state: a
 * downloading flag plus the button and progress bar of its list row.
 */
package com.brirovo.zkwx.video;

import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 一条视频下载记录：vid、标题、时长、大小、码率和下载百分比；
 * isDown、按钮和进度条只在列表显示时使用，不存入数据库。
 */
public class DownloadInfo {
	private String vid;
	private String title;
	private String duration;
	private long filesize;
	private int bitrate;
	/**
	 * Download progress as a percent, the same value DBservice stores.
	 */
	private int percent;
	private boolean isDown;
	private Button btn;
	private ProgressBar progressBar;

	public DownloadInfo(String vid, String title, String duration, long filesize, int bitrate, int percent) {
		this.vid = vid;
		this.title = title;
		this.duration = duration;
		this.filesize = filesize;
		this.bitrate = bitrate;
		this.percent = percent;
	}

	public DownloadInfo(DownloadInfo info) {
		// Copies only the six stored values; in the copy isDown is false and the button and
		// progress bar are null.
		this(info.vid, info.title, info.duration, info.filesize, info.bitrate, info.percent);
	}

	public String getVid() {
		return vid;
	}

	public String getTitle() {
		return title;
	}

	public String getDuration() {
		return duration;
	}

	public long getFilesize() {
		return filesize;
	}

	public int getBitrate() {
		return bitrate;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public boolean getIsDown() {
		return isDown;
	}

	public void setIsDown(boolean isDown) {
		this.isDown = isDown;
	}

	public Button getBtn() {
		return btn;
	}

	public void setBtn(Button btn) {
		this.btn = btn;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public String toString() {
		return "DownloadInfo [vid=" + vid + ", title=" + title + ", duration=" + duration
				+ ", filesize=" + filesize + ", bitrate=" + bitrate + ", percent=" + percent + "]";
	}
}
