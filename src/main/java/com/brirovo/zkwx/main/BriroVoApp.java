/*
 * Application start-up. It gives the HttpApi singleton this context, has it set its paths and
 * passes its video download path to the video SDK's downloader. It also initialises ImageLoader
 * with a default configuration, which ImageViewWithCache relies on.
 */
package com.brirovo.zkwx.main;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.brirovo.zkwx.http.HttpApi;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：把HttpApi、下载目录、图片加载和视频SDK连接起来
 */
public class BriroVoApp extends Application {
	private Handler mNetworkHandler = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Anything posted through this handler runs on the main thread.
		mNetworkHandler = new Handler(Looper.getMainLooper());
		HttpApi api = HttpApi.getInstance();
		api.setmCon(this);
		api.setPath();
		PolyvDownloaderManager.setDownloadDir(api.getDownVideoPath());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Handler getNetworkHandler() {
		return mNetworkHandler;
	}
}
