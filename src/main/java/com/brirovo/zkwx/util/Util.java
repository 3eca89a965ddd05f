/*
 * Static helpers for connectivity checks, date parsing and saving or loading video preview images
 * as PNG files.
 */
package com.brirovo.zkwx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class Util {

	/** 有已连接的网络时返回true */
	public static boolean isNetWorkAvailableNull(Context context) {
		return isNetWorkAvailable(context) != null;
	}

	/** 已连接的当前网络，没有时返回null */
	public static NetworkInfo isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns the network only when it exists and is connected; otherwise null.
		return info != null && info.isConnected() ? info : null;
	}

	/** "yyyy年M月d日" 转为毫秒，空或无法识别时返回0 */
	public static long getStringToDate(String time) {
		try {
			// Uses the default locale and time zone, so a parsed date is midnight local time.
			// Parse errors and null input both end in the catch and return 0.
			return new SimpleDateFormat("yyyy年M月d日").parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 本地保存的视频预览图，没有时返回null */
	public static Bitmap getVideoImg(String dir, String vid) {
		File file = new File(dir, vid + ".png");
		// decodeFile may still return null if the file cannot be decoded.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static void saveVideoImg(String dir, String vid, Bitmap bitmap) {
		if (bitmap == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, vid + ".png"));
			// PNG is lossless, so the quality 100 has no effect. Any earlier file for the same vid
			// is overwritten.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
