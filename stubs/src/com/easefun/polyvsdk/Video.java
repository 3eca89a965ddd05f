/*
 * Stand-in for the cloud video service SDK (com.easefun.polyvsdk), which no registry serves; lives
 * in stubs/. Video: a vid's facts, fetched over HTTP (HttpURLConnection, so the JVM's proxy setting
 * applies) from the video service at v.polyv.net, as the server replacement in stubs/ answers it.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Video {
	public interface OnVideoLoaded {
		void onloaded(Video v);
	}

	private int dfNum;
	private String duration;
	private long[] filesize;

	/** Fetches the facts on a background thread; onloaded gets them, or null for an unknown vid, on the main looper. */
	public static void loadVideo(final String vid, final OnVideoLoaded listener) {
		new Thread(() -> {
			Video v = null;
			try {
				JSONObject o = JSON.parseObject(read("/video/info?vid=" + vid));
				v = new Video();
				v.dfNum = o.getIntValue("df");
				v.duration = o.getString("duration");
				JSONArray sizes = o.getJSONArray("filesize");
				v.filesize = new long[sizes.size()];
				for (int i = 0; i < v.filesize.length; i++)
					v.filesize[i] = sizes.getLongValue(i);
			} catch (Exception e) {
				Log.e("polyvsdk", "loadVideo " + vid + ": " + e);
			}
			final Video found = v;
			post(() -> listener.onloaded(found));
		}).start();
	}

	/** 清晰度（码率）的个数 */
	public int getDfNum() {
		return dfNum;
	}

	/** 时长，如 "00:05:12" */
	public String getDuration() {
		return duration;
	}

	/** 该码率（1 起）全部文件的字节数 */
	public long getFilesize(int bitrate) {
		return filesize[bitrate - 1];
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static HttpURLConnection open(String pathAndQuery) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://v.polyv.net" + pathAndQuery).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	static String read(String pathAndQuery) throws IOException {
		try (InputStream in = open(pathAndQuery).getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
