/*
 * Drives the download flow through the app's screens. From a player opened on lesson 1.1, the
 * menu's download list starts a download. The test then checks the files written to HttpApi's
 * download folder and the record DBservice stores, and reopens the list from the player and from
 * the 我的 tab. It plays the finished download with the network off, moves files aside to reach the
 * missing-key and missing-file paths, and deletes the download with a long press. A second test
 * makes a download fail twice, once through an unreachable proxy and once through a blocked media
 * file, and checks each time that the row can be started again. The helpers downloadsFromMenu,
 * button and files serve both tests.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.mydialog.DialogActivity;
import com.brirovo.zkwx.video.DBservice;
import com.brirovo.zkwx.video.DownloadInfo;
import com.brirovo.zkwx.video.DownloadListActivity;
import com.brirovo.zkwx.video.IjkVideoActicity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/** Job 19: downloads from the player's menu, 我的 → 下载, offline play and deletion. */
public class DownloadsTest extends AppTestBase {

	/**
	 * Taps the player's right-hand header control, which opens a DialogActivity menu, then the
	 * menu's llayout03 entry, which opens the download list; each startNext hands the screen just
	 * opened to the next step.
	 */
	static DownloadListActivity downloadsFromMenu(IjkVideoActicity p) {
		click(p, R.id.lin_right);
		DialogActivity menu = startNext(p);
		click(menu, R.id.llayout03);
		return startNext(menu);
	}

	/**
	 * Builds a fresh row view (convertView null) and reads its download button, so the label comes
	 * from the adapter's current data rather than from a view the test already holds.
	 */
	static String button(ListView list, int position) {
		return ((Button) list.getAdapter().getView(position, null, list).findViewById(R.id.download)).getText().toString();
	}

	/**
	 * File.list returns names in no fixed order, so they are sorted to compare against a fixed
	 * list.
	 */
	static String[] files(String prefix) {
		String[] names = HttpApi.getInstance().getVideoDownPath().list((d, n) -> n.startsWith(prefix));
		Arrays.sort(names);
		return names;
	}

	@Test
	public void downloadIsKeptListedPlayedOfflineAndDeleted() {
		IjkVideoActicity p = MyCourseAndPlayerTest.firstLesson("13912340191");
		DownloadListActivity dl = downloadsFromMenu(p);
		assertEquals("视频下载", text(dl, R.id.txt_mytitle));
		ListView list = dl.findViewById(R.id.list);
		// The download list has eight rows for this course, one per lesson.
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.1 会计的概念与目标", ((TextView) row.findViewById(R.id.txt_vid_name)).getText().toString());
		Button start = row.findViewById(R.id.download);
		assertEquals("开始", start.getText().toString());

		start.performClick();
		// The label switches to 0% on the click itself; waitFor then polls until the completion
		// toast appears.
		assertEquals("0%", start.getText().toString());
		waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", start.getText().toString());
		// Tapping a finished row does not start it again; it only toasts, and the file set checked
		// next is still the three files.
		start.performClick();
		assertEquals("下载任务已经增加到队列", ShadowToast.getTextOfLatestToast());
		// the video's top level (2 of 2): playlist, key and media, 40960 bytes in all
		assertEquals(Arrays.asList("8d41e0c5b2_2.key", "8d41e0c5b2_2.m3u8", "8d41e0c5b2_2_0.ts"), Arrays.asList(files("8d41e0c5b2")));
		// 40960 is the combined size of the three files just listed.
		long bytes = 0;
		for (String n : files("8d41e0c5b2"))
			bytes += new File(HttpApi.getInstance().getVideoDownPath(), n).length();
		assertEquals(40960, bytes);
		// A new DBservice reads what was stored, not the adapter's memory: one record, keyed by
		// the lesson's vid, at 100 percent.
		LinkedList<DownloadInfo> kept = new DBservice(app()).getDownloadFiles();
		assertEquals(1, kept.size());
		assertEquals("8d41e0c5b2_b", kept.get(0).getVid());
		assertEquals(100, kept.get(0).getPercent());

		// opened again, the list shows the kept progress
		ListView again = downloadsFromMenu(p).findViewById(R.id.list);
		// Row 0 takes 100% from the stored record; row 1 was never started and still shows 开始.
		assertEquals("100%", button(again, 0));
		assertEquals("开始", button(again, 1));

		// 我的 → 下载 lists the finished download
		TabSpacePage space = start(shadowOf(shadowOf(start(MainActivity.class).getTabHost()).getSpecByTag("我的")).getContentAsIntent());
		click(space, R.id.tabspace_lin_xiazai);
		DownloadListActivity mine = startNext(space);
		ListView done = mine.findViewById(R.id.list);
		// This list holds only finished downloads, so it has one row where the player's list had
		// eight.
		assertEquals(1, done.getAdapter().getCount());
		assertEquals("1.1 会计的概念与目标", ((TextView) done.getAdapter().getView(0, null, done).findViewById(R.id.txt_video_name)).getText().toString());

		// offline with every file: the player opens in downloaded mode and plays without a network
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		// The tap on the finished row must start the player even though the network is off.
		done.performItemClick(null, 0, 0);
		Intent play = shadowOf(mine).getNextStartedActivity();
		// The download list starts the player with ijkvideo 302, while the catalogue uses 303 (see
		// MyCourseAndPlayerTest).
		assertEquals(302, play.getIntExtra("ijkvideo", 0));
		assertEquals("8d41e0c5b2_b", play.getStringExtra("vid"));
		IjkVideoActicity offline = start(play);
		assertEquals("1.1 会计的概念与目标", text(offline, R.id.txt_mytitle));
		// In this mode the right-hand menu control is hidden.
		assertEquals(View.GONE, offline.findViewById(R.id.lin_right).getVisibility());
		waitFor(() -> offline.findViewById(R.id.loadingprogress).getVisibility() == View.INVISIBLE);
		click(offline, R.id.btn_video);
		// Once loading ends, pressing play hides the play button, so playback started without a
		// network.
		assertEquals(View.GONE, offline.findViewById(R.id.btn_video).getVisibility());

		// without the key: refused offline, played with a warning online; without any file: not found
		File dir = HttpApi.getInstance().getVideoDownPath(), key = new File(dir, "8d41e0c5b2_2.key");
		// Files are moved to the parent folder rather than deleted so they can be put back later;
		// renameTo reports failure by returning false, hence the assertTrue.
		File aside = new File(dir.getParentFile(), "aside.key");
		assertTrue(key.renameTo(aside));
		done.performItemClick(null, 0, 0);
		assertEquals("该视频密钥错误，请重新下载或联网后播放", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mine).getNextStartedActivity());
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		// Online, the same missing key only brings a warning toast, and the player still starts.
		done.performItemClick(null, 0, 0);
		assertEquals("该视频密钥错误，正在使用网络密钥", ShadowToast.getTextOfLatestToast());
		assertEquals(302, shadowOf(mine).getNextStartedActivity().getIntExtra("ijkvideo", 0));
		File m3u8 = new File(dir, "8d41e0c5b2_2.m3u8"), ts = new File(dir, "8d41e0c5b2_2_0.ts");
		File asideM = new File(dir.getParentFile(), "aside.m3u8"), asideTs = new File(dir.getParentFile(), "aside.ts");
		// With the playlist and media file also moved, nothing of the video is left in the folder,
		// so the tap only toasts.
		assertTrue(m3u8.renameTo(asideM) && ts.renameTo(asideTs));
		done.performItemClick(null, 0, 0);
		assertEquals("该视频没有找到，请重新下载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mine).getNextStartedActivity());
		// All three files are restored so the deletion below has real files to remove.
		assertTrue(aside.renameTo(key) && asideM.renameTo(m3u8) && asideTs.renameTo(ts));

		// long-press, 是: files, record and row go
		done.getOnItemLongClickListener().onItemLongClick(done, null, 0, 0);
		// The confirmation is the dialog's BUTTON_NEGATIVE; idling the main looper runs the queued
		// work before the toast is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("视频删除成功", ShadowToast.getTextOfLatestToast());
		// Deletion removes the files, the stored record and the adapter row, and the empty view
		// then shows.
		assertEquals(0, files("8d41e0c5b2").length);
		assertEquals(0, new DBservice(app()).getDownloadFiles().size());
		assertEquals(0, done.getAdapter().getCount());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.emptyView).getVisibility());
	}

	/** A download whose video cannot be loaded (the service out of reach) or that fails on the way can be started again. */
	@Test
	public void aFailedDownloadCanBeStartedAgain() {
		ListView list = downloadsFromMenu(MyCourseAndPlayerTest.firstLesson("13912340192")).findViewById(R.id.list);
		// The row's DownloadInfo is kept so its isDown flag can be polled after the failure.
		DownloadInfo first = (DownloadInfo) list.getAdapter().getItem(0);
		// The proxy port is saved and restored in finally, because the other requests in this test
		// reach the stub server through it.
		String port = System.getProperty("http.proxyPort");
		try {
			// A closed port makes the video unreachable; waitFor returns once the item's isDown
			// flag has dropped back to false.
			setProxyPort(String.valueOf(CourseTabTest.closedPort()));
			list.getAdapter().getView(0, null, list).findViewById(R.id.download).performClick();
			waitFor(() -> !first.getIsDown());
		} finally {
			setProxyPort(port);
		}
		assertEquals("开始", button(list, 0));

		// a folder holds the media file's name, so the download fails after the playlist and key
		File blocked = new File(HttpApi.getInstance().getVideoDownPath(), "8d41e0c5b2_2_0.ts");
		// A directory with the media file's name makes that file impossible to write. It is
		// removed after the failure so the third attempt can complete.
		assertTrue(blocked.mkdir());
		list.getAdapter().getView(0, null, list).findViewById(R.id.download).performClick();
		waitForToast("下载失败");
		assertEquals("开始", button(list, 0));
		assertTrue(blocked.delete());
		// A new row view is built because the adapter's data changed; the restart shows 0% at
		// once.
		Button again = list.getAdapter().getView(0, null, list).findViewById(R.id.download);
		again.performClick();
		assertEquals("0%", again.getText().toString());
		waitForToast("下载完成");
	}
}
