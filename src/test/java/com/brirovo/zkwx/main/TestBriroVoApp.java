package com.brirovo.zkwx.main;

import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.shadows.ShadowEnvironment;

/** The app's start as on a phone with its storage mounted (Robolectric's default is removed). */
public class TestBriroVoApp extends BriroVoApp {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		super.onCreate();
	}
}
