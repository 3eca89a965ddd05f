package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabClassPage;
import com.brirovo.zkwx.main.tabclass.TabClassDingDan;
import com.brirovo.zkwx.main.tabclass.TabClassJianjie;
import com.brirovo.zkwx.video.IjkVideoActicity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4, 5 and 6 of issue 7 (course page intro, catalogue, order page) and the catalogue's order. */
public class CoursePageTest extends AppTestBase {

	/** Taps the course's row on the course tab and opens the course page it asks for, once its intro has loaded. */
	static TabClassJianjie openCourse(TabClassPage tab, String name) {
		ListView list = tab.findViewById(R.id.mylistview_item_xlistview);
		int row = CourseTabTest.courses(tab).indexOf(name) + 1;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return loaded(startNext(tab));
	}

	static TabClassJianjie loaded(TabClassJianjie page) {
		waitFor(() -> page.findViewById(R.id.progressbar_rel) != null
				&& page.findViewById(R.id.progressbar_rel).getVisibility() == View.GONE);
		return page;
	}

	/** Opens the catalogue tab; rows as the list shows them, chapters as "# name". */
	static List<String> catalogue(TabClassJianjie page) {
		click(page, R.id.tab_second);
		ListView list = page.findViewById(R.id.jianjie_mulu_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView chapter = row.findViewById(R.id.mulu_item_txt1);
			rows.add(chapter.getVisibility() == View.VISIBLE ? "# " + chapter.getText()
					: ((TextView) row.findViewById(R.id.mulu_item_txt2)).getText().toString());
		}
		return rows;
	}

	static void tapCatalogue(TabClassJianjie page, int i) {
		ListView list = page.findViewById(R.id.jianjie_mulu_list);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	// course 1001 by sort 1..11
	static final List<String> CATALOGUE_1001 = Arrays.asList("# 第一章 总论", "1.1 会计的概念与目标", "1.2 会计的职能与方法",
			"# 第二章 会计要素与会计等式", "2.1 会计要素", "2.2 会计等式", "# 第三章 会计科目与账户", "3.1 会计科目", "3.2 账户的分类",
			"3.3 总分类账户与明细分类账户", "3.4 账户的结构");

	@Test
	public void introShowsDetailsAndPlaysOrToastsNoVideo() {
		TabClassPage tab = CourseTabTest.openCourseTab();
		TabClassJianjie page = openCourse(tab, "会计基础精讲班");
		assertEquals("课程简介", text(page, R.id.txt_jianjie_title));
		assertEquals("\t\t系统讲解会计基础的全部考点，配合例题逐章梳理。", text(page, R.id.txt_jianjie));
		assertEquals("掌握会计要素、会计科目与账户，顺利通过会计基础考试。", text(page, R.id.txt_mubiao));
		assertEquals("王晓丽：注册会计师，从事会计教学十年。", text(page, R.id.txt_jiangshi));
		assertEquals("准备参加会计从业资格考试的零基础学员", text(page, R.id.txt_renqun));
		assertEquals("原价:¥680", text(page, R.id.txt_yuanjia));
		assertEquals("现价:¥480", text(page, R.id.txt_xianjia));
		click(page, R.id.jianjie_jj_lin8);
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(IjkVideoActicity.class.getName(), play.getComponent().getClassName());
		assertEquals("3f9c2a7b10_a", play.getStringExtra("vid"));
		assertEquals("会计基础精讲班", play.getStringExtra("coursename"));

		// this course's answer carries no vid and no image
		TabClassJianjie noVideo = openCourse(tab, "财经法规精讲班");
		assertEquals("现价:¥420", text(noVideo, R.id.txt_xianjia));
		click(noVideo, R.id.jianjie_jj_lin8);
		waitForToast("无播放视频");
		assertNull(shadowOf(noVideo).getNextStartedActivity());
	}

	/** The course page is left before its request fails: the failure is still only a toast. */
	@Test
	public void introLeftBeforeItsRequestFailsToasts() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket silent = new ServerSocket(0)) {
			setProxyPort(String.valueOf(silent.getLocalPort()));
			Robolectric.buildActivity(TabClassJianjie.class, new Intent(app(), TabClassJianjie.class)
					.putExtra("courseid", "1001").putExtra("index", "RESULT_KECHENG")).setup().pause().stop().destroy();
			silent.close();
			waitForToast("网络连接失败");
		} finally {
			setProxyPort(port);
		}
	}

	@Test
	public void catalogueInSortOrderAndNotPurchasedToast() {
		TabClassJianjie page = openCourse(CourseTabTest.openCourseTab(), "会计基础精讲班");
		assertEquals(CATALOGUE_1001, catalogue(page));
		tapCatalogue(page, 1);
		waitForToast("未购买");
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void orderPageShowsCoursePricesDiscountAndUser() {
		registerAndLogin("13912340601", "pw0601");
		TabClassJianjie page = openCourse(CourseTabTest.openCourseTab(), "会计基础精讲班");
		click(page, R.id.tabclassjianjie_rel);
		TabClassDingDan order = startNext(page);
		assertEquals("确认订单", text(order, R.id.txt_mytitle));
		assertEquals("会计基础精讲班", text(order, R.id.tabclassdingdan_mingcheng));
		assertEquals("680", text(order, R.id.tabclassdingdan_yuanjia));
		assertEquals("480", text(order, R.id.tabclassdingdan_xianjia));
		assertEquals("现价  ¥480", text(order, R.id.tabclassdingdan_title));
		assertEquals("已优惠  ¥200", text(order, R.id.tabclassdingdan_youhui));
		assertEquals("学员0601", text(order, R.id.tabclassdingdan_yonghuming));
		assertEquals("13912340601", text(order, R.id.tabclassdingdan_shoujihao));
	}

	/**
	 * The catalogue as a student's course page shows it (the "lessons" answer, sorted by its own
	 * code): numeric order, 10 and 11 after 9; a tap there plays the tapped row of the sorted list,
	 * a chapter plays nothing, and with no network it toasts instead.
	 */
}
