/*
 * Stand-in for the cloud video service SDK (com.easefun.polyvsdk), which no registry serves; lives
 * in stubs/. Downloads one level of a vid (playlist, key and media files, named as the video
 * service lists them) into the download folder. Every report is posted to the main looper, so a
 * listener set right after start() still gets all of them.
 */
package com.easefun.polyvsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

public class PolyvDownloader {
	private final String vid;
	private final int bitrate;
	private final File dir;
	private PolyvDownloadProgressListener listener;

	PolyvDownloader(String vid, int bitrate, File dir) {
		this.vid = vid;
		this.bitrate = bitrate;
		this.dir = dir;
	}

	public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
		this.listener = listener;
	}

	public void start() {
		new Thread(this::download).start();
	}

	private void download() {
		try {
			String query = "vid=" + vid + "&bitrate=" + bitrate;
			JSONArray files = JSON.parseObject(Video.read("/video/files?" + query)).getJSONArray("files");
			long length = 0, done = 0;
			for (int i = 0; i < files.size(); i++)
				length += files.getJSONObject(i).getLongValue("size");
			byte[] buf = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				String name = files.getJSONObject(i).getString("name");
				try (InputStream in = Video.open("/video/file?" + query + "&name=" + name).getInputStream();
						OutputStream out = new FileOutputStream(new File(dir, name))) {
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
						final long d = done, len = length;
						report(l -> l.onDownload(d, len));
					}
				}
			}
			report(PolyvDownloadProgressListener::onDownloadSuccess);
		} catch (Exception e) {
			report(l -> l.onDownloadFail(e.toString()));
		}
	}

	/** Runs on the main looper, after the caller of start() has set its listener. */
	private void report(Consumer<PolyvDownloadProgressListener> r) {
		Video.post(() -> {
			if (listener != null)
				r.accept(listener);
		});
	}
}
