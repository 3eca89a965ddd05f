/*
 * Stand-in for the cloud video service SDK (com.easefun.polyvsdk), which no registry serves; lives
 * in stubs/. Download reports, called on the main looper.
 */
package com.easefun.polyvsdk;

public interface PolyvDownloadProgressListener {
	void onDownload(long downloaded, long length);

	void onDownloadSuccess();

	void onDownloadFail(String error);
}
