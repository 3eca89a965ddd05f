/*
 * ImageView that loads a URL through the shared ImageLoader with memory and disk caching enabled.
 */
package com.brirovo.zkwx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;

/**
 * 网络图片控件：由ImageLoader在后台加载，缓存在内存和磁盘（ImageLoader需在应用启动时init）
 */
public class ImageViewWithCache extends ImageView {
	/**
	 * One options object is shared by every instance.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public ImageViewWithCache(Context context) {
		super(context);
	}

	public ImageViewWithCache(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(URL url) {
		// A null URL changes nothing, so the previous image stays.
		if (url != null)
			ImageLoader.getInstance().displayImage(url.toString(), this, OPTIONS);
	}
}
