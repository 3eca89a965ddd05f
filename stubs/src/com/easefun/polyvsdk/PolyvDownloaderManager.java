/*
 * Stand-in for the cloud video service SDK (com.easefun.polyvsdk), which no registry serves; lives
 * in stubs/. Hands out downloaders that write into the folder the app's start gives.
 */
package com.easefun.polyvsdk;

import java.io.File;

public class PolyvDownloaderManager {
	private static File downloadDir;

	/** The app's start calls this with the download folder (HttpApi.getDownVideoPath()). */
	public static void setDownloadDir(File dir) {
		downloadDir = dir;
	}

	public static PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
		return new PolyvDownloader(vid, bitrate, downloadDir);
	}
}
