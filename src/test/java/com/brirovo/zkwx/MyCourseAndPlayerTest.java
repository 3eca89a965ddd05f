/*
 * Covers the user's courses and the lesson player. The static helpers form a chain that other test
 * classes reuse. myCourses logs in and opens 我的 → 课程. coursePage opens a course and switches to
 * its catalogue tab. player taps a catalogue row and waits for the player to load, and firstLesson
 * runs all three. rows and rowsOf read texts from an adapter by building each row's view. The
 * tests check the extras the catalogue sends, posting and paging of questions, lesson switching in
 * the strip, the WiFi-only setting and the position handed between the small and full-screen
 * players.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.stubserver.SchoolServer;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.main.my.SpacePageMyKeCheng;
import com.brirovo.zkwx.main.tabclass.TabClassJianjie;
import com.brirovo.zkwx.video.IjkFullVideoActivity;
import com.brirovo.zkwx.video.IjkVideoActicity;
import com.brirovo.zkwx.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 15 and 16: my courses, my course page, the lesson player. The path there is shared with NotesTest and DownloadsTest. */
public class MyCourseAndPlayerTest extends AppTestBase {

	/** Logs in, then 我的 tab → 课程: the my-courses screen with its rows loaded. */
	static SpacePageMyKeCheng myCourses(String phone) {
		registerAndLogin(phone, "abc123");
		TabSpacePage space = start(shadowOf(shadowOf(start(MainActivity.class).getTabHost()).getSpecByTag("我的")).getContentAsIntent());
		click(space, R.id.tabspace_lin_kecheng);
		SpacePageMyKeCheng my = startNext(space);
		// Returns only once the progress bar is GONE, that is, after the course rows have loaded.
		waitFor(() -> my.findViewById(R.id.mylistview_item_progressBar).getVisibility() == View.GONE);
		return my;
	}

	/** Taps a my-courses row and opens the page's catalogue tab once the course is in. */
	static TabClassJianjie coursePage(SpacePageMyKeCheng my, int row) {
		ListView list = my.findViewById(R.id.mylistview_item_xlistview);
		// Row is an adapter position, and position 0 holds no course: 30 courses fill 32 positions
		// in the load-more test, so 1 is the first course.
		list.performItemClick(null, row, 0);
		TabClassJianjie page = startNext(my);
		// Waits for the course to load before tapping tab_second, then idles the main looper so
		// the switch to the catalogue tab takes effect before the caller reads it.
		waitFor(() -> page.findViewById(R.id.tabclassjianjie_ProgressBar).getVisibility() == View.GONE);
		click(page, R.id.tab_second);
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/**
	 * Reads positions from `from` up to count minus `to`, exclusive, so rows(list, 1, 1, id) drops
	 * one position at each end; each row view is built fresh with getView.
	 */
	static List<String> rows(AdapterView<?> list, int from, int to, int textId) {
		List<String> names = new ArrayList<>();
		for (int i = from; i < list.getAdapter().getCount() - to; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = row.findViewById(textId);
			names.add(t.getText().toString());
		}
		return names;
	}

	/** Catalogue row tap: the player as the catalogue opens it, with its question list loaded. */
	static IjkVideoActicity player(TabClassJianjie page, int row) {
		ListView mulu = page.findViewById(R.id.jianjie_mulu_list);
		// Catalogue position 0 is a chapter row that plays nothing; position 1 is lesson 1.1.
		mulu.performItemClick(null, row, 0);
		IjkVideoActicity p = startNext(page);
		// The player is ready when the question list's progress bar is GONE and the video's
		// loading indicator is INVISIBLE.
		waitFor(() -> p.findViewById(R.id.mylistview_item_progressBar).getVisibility() == View.GONE
				&& p.findViewById(R.id.loadingprogress).getVisibility() == View.INVISIBLE);
		return p;
	}

	/** The first lesson (1.1) of course 1001 in the player, for the given new user. */
	static IjkVideoActicity firstLesson(String phone) {
		// Course position 1, catalogue position 1: lesson 1.1 of the first course listed.
		return player(coursePage(myCourses(phone), 1), 1);
	}

	@Test
	public void myCoursesOpenCoursePageWhoseLessonOpensThePlayer() {
		SpacePageMyKeCheng my = myCourses("13912340151");
		assertEquals("我的课程", text(my, R.id.txt_mytitle));
		ListView list = my.findViewById(R.id.mylistview_item_xlistview);
		assertEquals(List.of("会计基础精讲班", "会计基础真题串讲", "初级会计实务精讲班"), rows(list, 1, 1, R.id.mykecheng_item_title));

		TabClassJianjie page = coursePage(my, 1);
		assertEquals("会计基础精讲班", text(page, R.id.txt_jianjie));
		assertEquals(View.GONE, page.findViewById(R.id.tabclassjianjie_rel).getVisibility());
		ListView mulu = page.findViewById(R.id.jianjie_mulu_list);
		// the student's course page sorts its catalogue with its own code: the same numeric order
		assertEquals(CoursePageTest.CATALOGUE_1001, CoursePageTest.catalogue(page));

		// a chapter row plays nothing
		mulu.performItemClick(null, 0, 0);
		assertNull(shadowOf(page).getNextStartedActivity());

		IjkVideoActicity p = player(page, 1);
		Intent sent = p.getIntent();
		// The catalogue starts the player with ijkvideo 303 and passes the lesson id, course id
		// and vid as extras.
		assertEquals(303, sent.getIntExtra("ijkvideo", 0));
		assertEquals("100103", sent.getStringExtra("id"));
		assertEquals("1001", sent.getStringExtra("courseid"));
		assertEquals("8d41e0c5b2_b", sent.getStringExtra("vid"));
		assertEquals("1.1 会计的概念与目标", text(p, R.id.txt_mytitle));
		// Opened from the catalogue, the player shows its right-hand menu control; in
		// DownloadsTest's offline mode the control is GONE.
		assertEquals(View.VISIBLE, p.findViewById(R.id.lin_right).getVisibility());
		AdapterView<?> strip = p.findViewById(R.id.listView);
		assertEquals(List.of("1.1 会计的概念与目标", "1.2 会计的职能与方法", "2.1 会计要素", "2.2 会计等式", "3.1 会计科目",
				"3.2 账户的分类", "3.3 总分类账户与明细分类账户", "3.4 账户的结构"), rowsOf(strip));
		assertEquals(View.VISIBLE, p.findViewById(R.id.btn_video).getVisibility());

		// offline, a lesson tap toasts instead of opening the player
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		// Position 2 is a lesson, yet with no network the tap toasts and starts no activity.
		mulu.performItemClick(null, 2, 0);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	/**
	 * 31 open courses, on a server replacement of their own: the first page shows 30, load more (after a
	 * failed one) adds the last, and the broadcast of a new login reloads the first page in their place.
	 */
	@Test
	public void myCoursesLoadMoreAddsThePageAndALoginReloadsPageOne() throws Exception {
		// Appends 28 copies of the file's second course, with ids 201 to 2028, names 课程1 to 课程28
		// and no chapters. With the three existing courses this makes 31.
		JSONObject data = JSON.parseObject(Files.readString(Paths.get("stubs/server/data.json")));
		for (int i = 1; i <= 28; i++)
			data.getJSONArray("courses").add(new JSONObject().fluentPutAll(data.getJSONArray("courses").getJSONObject(1))
					.fluentPut("courseid", "20" + i).fluentPut("coursename", "课程" + i).fluentPut("chapters", new JSONArray()));
		// The changed data is written to a temp file and served by a second SchoolServer on a free
		// port. The proxy points there, and the original server and port are put back in finally.
		Path file = Files.createTempFile("data", ".json");
		Files.writeString(file, data.toJSONString());
		SchoolServer main = server;
		String port = System.getProperty("http.proxyPort");
		server = SchoolServer.start(0, file.toString());
		setProxyPort(String.valueOf(server.getPort()));
		try {
			SpacePageMyKeCheng my = myCourses("13912340164");
			XListView list = my.findViewById(R.id.mylistview_item_xlistview);
			assertEquals(32, list.getAdapter().getCount());
			// The shared NotesTest helper runs the failed and then the successful load more, given
			// 31 as the course count.
			NotesTest.loadMoreFailingFirst(list, 31);
			// Position 30 among the courses is the 31st and last, 课程28: page one held 30 courses
			// (32 positions with the two ends), and load more added one.
			assertEquals("课程28", rows(list, 1, 1, R.id.mykecheng_item_title).get(30));

			ShadowToast.reset();
			// Logging in another user sends the login broadcast; the toasts were reset beforehand,
			// so the check below would catch any toast the reload makes.
			registerAndLogin("13912340165", "abc123");
			waitFor(() -> list.getAdapter().getCount() == 32);
			// Back at 32 positions, the 30th course is 课程27 and nothing past it is shown, so only
			// page one was reloaded.
			assertEquals("课程27", rows(list, 1, 1, R.id.mykecheng_item_title).get(29));
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
			server = main;
			setProxyPort(port);
		}
	}

	/**
	 * Unlike rows, this takes every position and casts the row view itself to TextView, because
	 * strip rows are plain text views.
	 */
	static List<String> rowsOf(AdapterView<?> strip) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < strip.getAdapter().getCount(); i++)
			names.add(((TextView) strip.getAdapter().getView(i, null, strip)).getText().toString());
		return names;
	}

	@Test
	public void playerQuestionsAndLessonStrip() {
		IjkVideoActicity p = firstLesson("13912340161");
		ListView questions = p.findViewById(R.id.mylistview_item_xlistview);
		// The count is taken before posting so the new question can be checked as one more
		// position.
		int before = questions.getAdapter().getCount();

		click(p, R.id.my_kecheng_lin_tiwen);
		assertEquals(View.VISIBLE, p.findViewById(R.id.lin_up_tiwen).getVisibility());
		// A text of spaces counts as empty and is refused with a toast.
		setText(p, R.id.video_edt_tiwen, "   ");
		click(p, R.id.video_btn_tiwen);
		assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());

		setText(p, R.id.video_edt_tiwen, "借贷记账法怎么理解？");
		click(p, R.id.video_btn_tiwen);
		// After the post, the input panel hides and the field clears. The new question is at
		// position 1, the first after position 0, and its author is 学员 followed by the last four
		// digits of the phone number.
		waitFor(() -> questions.getAdapter().getCount() == before + 1);
		assertEquals(View.GONE, p.findViewById(R.id.lin_up_tiwen).getVisibility());
		assertEquals("", text(p, R.id.video_edt_tiwen));
		View newest = questions.getAdapter().getView(1, null, questions);
		assertEquals("学员0161：", ((TextView) newest.findViewById(R.id.my_kecheng_list_item_title)).getText().toString());
		assertEquals("借贷记账法怎么理解？", ((TextView) newest.findViewById(R.id.my_kecheng_list_item_txt)).getText().toString());

		// the strip switches to lesson 2.1: title, the lesson the menu gets, and that lesson's own question list
		AdapterView<?> strip = p.findViewById(R.id.listView);
		// Strip position 2 is lesson 2.1. The switch sets the title and HttpApi's video name, and
		// the question list drops to 2 positions, which means no questions for that lesson yet.
		strip.performItemClick(null, 2, 2);
		assertEquals("2.1 会计要素", text(p, R.id.txt_mytitle));
		assertEquals("2.1 会计要素", HttpApi.getInstance().getVideoName());
		assertEquals(2, questions.getAdapter().getCount());
		// mJsonArray is read by reflection; waiting until it is non-null makes sure the new
		// lesson's question load has finished before posting.
		waitFor(() -> ReflectionHelpers.getField(p, "mJsonArray") != null);
		setText(p, R.id.video_edt_tiwen, "会计要素有几类？");
		click(p, R.id.my_kecheng_lin_tiwen);
		// The text is set before the panel opens; the post still lands in lesson 2.1's list, which
		// reaches 3 positions.
		click(p, R.id.video_btn_tiwen);
		waitFor(() -> questions.getAdapter().getCount() == 3);
		View only = questions.getAdapter().getView(1, null, questions);
		assertEquals("会计要素有几类？", ((TextView) only.findViewById(R.id.my_kecheng_list_item_txt)).getText().toString());
		// The menu's intent carries the lesson switched to, not the one the player was started
		// with.
		click(p, R.id.lin_right);
		Intent menu = shadowOf(p).getNextStartedActivity();
		assertEquals("100109", menu.getStringExtra("id"));
		assertEquals("2.1 会计要素", menu.getStringExtra("coursename"));

		// 标记's dialog: the tapped choice's text turns blue, the other white
		click(p, R.id.my_kecheng_lin_biaoji);
		Dialog mark = ShadowDialog.getLatestDialog();
		TextView first = mark.findViewById(R.id.mykechengdialog_zhongyao), second = mark.findViewById(R.id.mykechengdialog_youyiwen);
		first.performClick();
		assertEquals(0xFF2A8CE8, first.getCurrentTextColor());
		assertEquals(0xFFFFFFFF, second.getCurrentTextColor());
		second.performClick();
		assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
		assertEquals(0xFF2A8CE8, second.getCurrentTextColor());
	}

	/** 11 questions on 1.1 货币资金: after the strip goes to 1.2 and back, load more brings page 2, not page 1 again. */
	@Test
	public void loadMoreAfterALessonSwitchGoesOnFromPageTwo() {
		SpacePageMyKeCheng my = myCourses("13912340163");
		// Posts 11 questions to lesson 100701 through HttpApi and waits for each callback in turn,
		// so they are stored in order.
		final int[] asked = new int[1];
		for (int i = 1; i <= 11; i++) {
			HttpApi.getInstance().setKeChengHuiDa("100701", "问题" + i, (status, resp, cookies) -> asked[0]++);
			int n = i;
			waitFor(() -> asked[0] == n);
		}
		IjkVideoActicity p = player(coursePage(my, 3), 1);
		XListView questions = p.findViewById(R.id.mylistview_item_xlistview);
		AdapterView<?> strip = p.findViewById(R.id.listView);
		// Goes to strip position 1, waits for its questions, then returns to 0. 12 positions means
		// 10 questions on page one plus the two end positions.
		strip.performItemClick(null, 1, 1);
		waitFor(() -> ReflectionHelpers.getField(p, "mJsonArray") != null);
		strip.performItemClick(null, 0, 0);
		waitFor(() -> questions.getAdapter().getCount() == 12);
		// Clicking the view at position 11, the footer, loads more. Page 2 brings the one
		// remaining question, and the list then reads 问题11 down to 问题1, newest first.
		questions.getAdapter().getView(11, null, questions).performClick();
		waitFor(() -> !questions.getPullLoading());
		List<String> all = new ArrayList<>();
		for (int i = 11; i >= 1; i--)
			all.add("问题" + i);
		assertEquals(all, rows(questions, 1, 1, R.id.my_kecheng_list_item_txt));
		// page 2 was short, so load more is off
		questions.getAdapter().getView(12, null, questions).performClick();
		// Page 2 was shorter than a page, so the footer click starts nothing and the count stays
		// at 13, 11 questions plus 2.
		assertFalse(questions.getPullLoading());
		assertEquals(13, questions.getAdapter().getCount());
	}

	/** The first page of questions could not load; a question posted then shows as page 1. */
	@Test
	public void aQuestionPostedAfterAFailedFirstLoadIsShown() {
		// The player is opened while the proxy points at a closed port, so its first question load
		// fails. The port is restored before the question is posted.
		TabClassJianjie page = coursePage(myCourses("13912340164"), 2);
		String port = System.getProperty("http.proxyPort");
		IjkVideoActicity p;
		try {
			setProxyPort(String.valueOf(CourseTabTest.closedPort()));
			p = player(page, 1);
		} finally {
			setProxyPort(port);
		}
		assertEquals(View.VISIBLE, p.findViewById(R.id.data_lin_null).getVisibility());
		click(p, R.id.my_kecheng_lin_tiwen);
		setText(p, R.id.video_edt_tiwen, "会计的目标是什么？");
		click(p, R.id.video_btn_tiwen);
		ListView questions = p.findViewById(R.id.mylistview_item_xlistview);
		// The posted question becomes page one: 3 positions, the list made visible again, the
		// single question in it.
		waitFor(() -> questions.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, questions.getVisibility());
		assertEquals(List.of("会计的目标是什么？"), rows(questions, 1, 1, R.id.my_kecheng_list_item_txt));
	}

	@Test
	public void playObeysWifiOnlyAndFullScreenHandsBackThePosition() {
		IjkVideoActicity p = firstLesson("13912340162");
		// With WiFi-only on, play is refused on a mobile network and again with no network, and
		// the play button stays visible.
		HttpApi.getInstance().setWifi(true);
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		click(p, R.id.btn_video);
		assertEquals("无网络或非WiFi网络，禁止播放视频", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, p.findViewById(R.id.btn_video).getVisibility());
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		ShadowToast.reset();
		click(p, R.id.btn_video);
		assertEquals("无网络或非WiFi网络，禁止播放视频", ShadowToast.getTextOfLatestToast());

		// With WiFi-only off, play starts on mobile; idling 4 seconds moves playback on, so the
		// position sent to full screen is at least 4000 ms.
		HttpApi.getInstance().setWifi(false);
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		click(p, R.id.btn_video);
		assertEquals(View.GONE, p.findViewById(R.id.btn_video).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		// full screen gets the position, plays on from it, and hands back the later one and the picked quality
		View small = p.findViewById(R.id.video_rl);
		small.findViewById(R.id.landscape).performClick();
		// The small player starts full screen for a result, passing its current position as
		// stopPosition.
		Intent toFull = shadowOf(p).getNextStartedActivityForResult().intent;
		int sentPos = toFull.getIntExtra("stopPosition", -1);
		assertTrue(sentPos >= 4000);
		IjkFullVideoActivity full = start(toFull);
		waitFor(() -> full.findViewById(R.id.btn_video).getVisibility() == View.GONE
				&& full.findViewById(R.id.loadingprogress).getVisibility() == View.INVISIBLE);
		// Five more seconds of playback, so the position handed back must be at least sentPos plus
		// 5000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		full.findViewById(R.id.text_qingxidu).performClick();
		// Item 1 of the quality dialog is the one returned as qingxidu_whichStr, 高清.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		// The full-screen landscape button finishes the activity with result code 100 and the
		// position and quality as extras.
		full.findViewById(R.id.landscape).performClick();
		assertTrue(full.isFinishing());
		assertEquals(100, shadowOf(full).getResultCode());
		Intent back = shadowOf(full).getResultIntent();
		int backPos = back.getIntExtra("stopPosition", -1);
		assertTrue(backPos >= sentPos + 5000);
		assertEquals("高清", back.getStringExtra("qingxidu_whichStr"));

		// Feeding that result to the small player sets its stopPosition field and its quality
		// label.
		shadowOf(p).receiveResult(toFull, 100, back);
		assertEquals(backPos, (int) ReflectionHelpers.getField(p, "stopPosition"));
		assertEquals("高清", ((TextView) small.findViewById(R.id.text_qingxidu)).getText().toString());
	}
}
