/*
 * Asks ConnectivityManager for the active network on each broadcast and hands the result to a
 * callback given at construction.
 */
package com.brirovo.zkwx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 广播接收用于判断网络状态
 */

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Callback that gets the active network info, which may be null.
	 */
	public static interface IsNetWork {
		// 设置网络状况
		void setNetWork(NetworkInfo activeNetInfo);
	}

	/**
	 * Must be non-null, because onReceive calls it for every broadcast that has a context and an
	 * intent.
	 */
	public IsNetWork isNetWork;

	/**
	 * 构造函数
	 * 
	 * @param isNetWork
	 */
	public MyReceiver(IsNetWork isNetWork) {
		this.isNetWork = isNetWork;
	}

	/**
	 * A null context or intent returns early with no callback. Otherwise the callback gets
	 * getActiveNetworkInfo's result, which is null when there is no default network.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null)
			return;
		// 获取系统连接服务 ConnectivityManager
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// NetworkInfo : 手机连接上网络时，所创建的对象，存放网络信息
		// getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 判断是否成功连接上移动网络
		NetworkInfo mobNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo(ConnectivityManager.TYPE_WIFI); 判断是否成功连接上WIFI网络
		NetworkInfo wifiNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getActiveNetworkInfo(); 判断是否成功连接上活跃的网络
		NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
		// 业务逻辑 根据需求 去执行
		isNetWork.setNetWork(activeNetInfo);
	}

}
