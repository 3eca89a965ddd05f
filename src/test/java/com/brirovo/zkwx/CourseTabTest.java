package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabClassPage;
import com.brirovo.zkwx.main.tabclass.TabClassLeiXing;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2 and 3 of issue 7 (course tab, category picker) and the category tree's rules. */
public class CourseTabTest extends AppTestBase {

	/** The course tab, started from its tab's Intent as the launcher holds it, with its first answer in. */
	static TabClassPage openCourseTab() {
		TabHost host = start(MainActivity.class).getTabHost();
		TabClassPage page = start(shadowOf(shadowOf(host).getSpecByTag("课程")).getContentAsIntent());
		waitFor(() -> page.findViewById(R.id.mylistview_item_progressBar).getVisibility() == View.GONE);
		return page;
	}

	/** The course titles the tab's list shows (row 0 is the header, the last the footer). */
	static List<String> courses(TabClassPage page) {
		ListView list = page.findViewById(R.id.mylistview_item_xlistview);
		List<String> titles = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++)
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.class_item_class_title))
					.getText().toString());
		return titles;
	}

	static final List<String> RECOMMENDED = Arrays.asList("会计基础精讲班", "会计基础冲刺班", "财经法规精讲班", "财经法规习题班",
			"初级会计实务精讲班", "经济法基础精讲班", "审计精讲班");

	private static int requestCode;

	/** Opens the picker from the title bar's right button, once its tree has loaded. */
	static TabClassLeiXing openPicker(TabClassPage page) {
		click(page, R.id.lin_right);
		requestCode = shadowOf(page).peekNextStartedActivityForResult().requestCode;
		TabClassLeiXing picker = startNext(page);
		waitFor(() -> picker.findViewById(R.id.tabclassleixing_ProgressBar).getVisibility() == View.GONE);
		return picker;
	}

	/** The rows the tree shows: project rows as "+name", subject rows as "name" with "[x]" when checked. */
	static List<String> tree(TabClassLeiXing picker) {
		ListView list = picker.findViewById(R.id.id_listview);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView project = row.findViewById(R.id.id_item_text);
			if (project != null)
				rows.add("+" + project.getText());
			else
				rows.add(((TextView) row.findViewById(R.id.child_textview)).getText()
						+ (((CheckBox) row.findViewById(R.id.checkBox)).isChecked() ? "[x]" : ""));
		}
		return rows;
	}

	static void tap(TabClassLeiXing picker, String row) {
		ListView list = picker.findViewById(R.id.id_listview);
		int i = tree(picker).indexOf(row);
		assertTrue(row + " in " + tree(picker), i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** 确定, then hands the picker's result back to the course tab under the request code it asked with. */
	static void confirm(TabClassPage page, TabClassLeiXing picker) {
		click(picker, R.id.lin_right);
		assertTrue(picker.isFinishing());
		ShadowActivity result = shadowOf(picker);
		shadowOf(page).callOnActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void courseTabListsLoadsMoreAndRetriesAfterAFailure() {
		TabClassPage page = openCourseTab();
		assertEquals(RECOMMENDED, courses(page));
		// load more through the footer: the recommended list is whole, so it ends with the toast
		ListView list = page.findViewById(R.id.mylistview_item_xlistview);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitForToast("已全部加载");
		assertEquals(RECOMMENDED, courses(page));

		// a new tab whose request cannot reach the server: the empty view, then its image retries
		String port = System.getProperty("http.proxyPort");
		TabClassPage failed;
		try {
			System.setProperty("http.proxyPort", String.valueOf(closedPort()));
			failed = openCourseTab();
			waitForToast("网络连接失败");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(View.VISIBLE, failed.findViewById(R.id.data_lin_null).getVisibility());
		assertTrue(courses(failed).isEmpty());
		click(failed, R.id.data_img_null);
		waitFor(() -> courses(failed).size() == RECOMMENDED.size());
		assertEquals(RECOMMENDED, courses(failed));
		assertEquals(View.GONE, failed.findViewById(R.id.data_lin_null).getVisibility());
	}

	@Test
	public void pickingASubjectListsItsCourses() {
		TabClassPage page = openCourseTab();
		TabClassLeiXing picker = openPicker(page);
		assertEquals(Arrays.asList("+会计从业资格", "+初级会计职称", "+注册会计师"), tree(picker));
		tap(picker, "+会计从业资格");
		tap(picker, "财经法规");
		assertTrue(tree(picker).contains("财经法规[x]"));
		confirm(page, picker);
		waitFor(() -> courses(page).size() == 2);
		assertEquals(Arrays.asList("财经法规精讲班", "财经法规习题班"), courses(page));
	}

	/**
	 * The tree: each project opens onto a 全部 row and its subjects, one subject is checked at a
	 * time, a second tap unchecks; 全部 hands back the whole project, a subject without courses
	 * gives the empty view, and 确定 with nothing picked returns to the recommended courses.
	 */
	@Test
	public void categoryTreeRowsAndWhatItReturns() {
		TabClassPage page = openCourseTab();
		TabClassLeiXing picker = openPicker(page);
		tap(picker, "+初级会计职称");
		tap(picker, "+会计从业资格");
		assertEquals(Arrays.asList("+会计从业资格", "全部", "会计基础", "财经法规", "会计电算化", "+初级会计职称", "全部",
				"初级会计实务", "经济法基础", "+注册会计师"), tree(picker));
		tap(picker, "会计基础");
		tap(picker, "经济法基础");
		assertEquals(1, tree(picker).stream().filter(r -> r.endsWith("[x]")).count());
		tap(picker, "经济法基础[x]");
		assertFalse(tree(picker).stream().anyMatch(r -> r.endsWith("[x]")));
		// the second 全部 row: project 2's own 全部, not project 1's
		tap(picker, "+会计从业资格");
		assertEquals(Arrays.asList("+会计从业资格", "+初级会计职称", "全部", "初级会计实务", "经济法基础", "+注册会计师"),
				tree(picker));
		tap(picker, "全部");
		confirm(page, picker);
		assertEquals("", shadowOf(picker).getResultIntent().getStringExtra(TabClassLeiXing.KEY_COURSEID));
		assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra(TabClassLeiXing.KEY_PROJECTID));
		waitFor(() -> courses(page).size() == 3);
		assertEquals(Arrays.asList("初级会计实务精讲班", "初级会计实务模考班", "经济法基础精讲班"), courses(page));

		picker = openPicker(page);
		tap(picker, "+注册会计师");
		assertEquals(Arrays.asList("+会计从业资格", "+初级会计职称", "+注册会计师", "全部", "审计", "税法"), tree(picker));
		tap(picker, "税法");
		confirm(page, picker);
		assertEquals("302", shadowOf(picker).getResultIntent().getStringExtra(TabClassLeiXing.KEY_COURSEID));
		assertEquals("3", shadowOf(picker).getResultIntent().getStringExtra(TabClassLeiXing.KEY_PROJECTID));
		waitFor(() -> page.findViewById(R.id.data_lin_null).getVisibility() == View.VISIBLE);
		assertTrue(courses(page).isEmpty());
		assertEquals("该分类下暂无内容", text(page, R.id.data_txt_null));

		picker = openPicker(page);
		confirm(page, picker);
		waitFor(() -> courses(page).size() == RECOMMENDED.size());
		assertEquals(RECOMMENDED, courses(page));
	}

	static int closedPort() {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}
}
