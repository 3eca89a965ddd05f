/*
 * Checks screens reached from the 我的 tab, and the word-bank screen. openFromSpace logs in a new
 * user, opens the tab from its TabSpec intent and taps one entry. settle steps the ViewPager's
 * scroll by hand so tab colours and underline can be read after a page change. The tests compare
 * the question bank's tabs and underline with the pager, check the empty views of orders, tasks
 * and ranking and a pull to refresh, and run the task form through its checks in order, its date
 * and task dialogs, and the text it submits.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.main.my.SpacePageMyDingDan;
import com.brirovo.zkwx.main.my.SpacePageMyTiKu;
import com.brirovo.zkwx.main.my.SpacePageRenWu;
import com.brirovo.zkwx.main.my.SpacePageRenWuPaiMing;
import com.brirovo.zkwx.main.my.SpacePageUpData;
import com.brirovo.zkwx.main.question.QuestionCiKu;
import com.brirovo.zkwx.widget.XListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-23: 我的 → 题库, 订单, 任务 (with 排名 and the task form), and the word-bank screen. */
public class MySpaceTest extends AppTestBase {

	/** Logs in, opens the 我的 tab as the launcher does and taps one of its entries. */
	private static <T extends Activity> T openFromSpace(String phone, int entry) {
		// All users made here share one password; the phone number keeps each user apart.
		registerAndLogin(phone, "abc123");
		MainActivity main = start(MainActivity.class);
		TabSpacePage space = start(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("我的")).getContentAsIntent());
		click(space, entry);
		return startNext(space);
	}

	/**
	 * Current text colour of the TextView with this id, for comparison with the resource colours.
	 */
	private static int color(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	/** Runs the pager's scroll animation to its end, frame by frame, as drawing would. */
	private static void settle(ViewPager pager) {
		// 40 frames of 16 ms, 640 ms in all; computeScroll is called by hand after each frame to
		// advance the pager's scroller.
		for (int k = 0; k < 40; k++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	@Test
	public void questionBankTabsAndPagerStayMatched() {
		SpacePageMyTiKu tiku = openFromSpace("13912342001", R.id.tabspace_lin_tiku);
		assertEquals("我的题库", text(tiku, R.id.txt_mytitle));
		ViewPager pager = tiku.findViewById(R.id.viewpager);
		View line = tiku.findViewById(R.id.tab_under_line);
		// The underline is one tab wide, a quarter of the screen, and its left margin is the tab
		// index times that width.
		int tabWidth = tiku.getResources().getDisplayMetrics().widthPixels / 4;
		assertEquals(tabWidth, line.getLayoutParams().width);
		int blue = tiku.getResources().getColor(R.color.lanse), gray = tiku.getResources().getColor(R.color.gray);
		int[] tabs = { R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_four };
		int[] icons = { R.id.img_first, R.id.img_second, R.id.img_third, R.id.img_four };
		int[] texts = { R.id.txt_first, R.id.txt_second, R.id.txt_third, R.id.txt_four };
		// Tapping a tab (or its icon) shows its page, colours only its text and moves the underline under it.
		for (int i : new int[] { 2, 1, 3, 0 }) {
			// Even indexes tap the tab and odd ones its icon, so tabs 2 and 0 are reached by the
			// tab and 1 and 3 by the icon.
			click(tiku, i % 2 == 0 ? tabs[i] : icons[i]);
			settle(pager);
			assertEquals(i, pager.getCurrentItem());
			for (int j = 0; j < 4; j++)
				assertEquals("tab " + j + " after " + i, j == i ? blue : gray, color(tiku, texts[j]));
			// For example, i = 3 puts the underline's left margin at 3 × tabWidth.
			assertEquals(i * tabWidth, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
		}
		// Dragging the pager half a page moves the underline half a tab, and the page it lands on lights its tab.
		pager.beginFakeDrag();
		// Dragging left by half the pager's width moves the underline half a tab, within 1 px for
		// rounding.
		pager.fakeDragBy(-pager.getWidth() / 2f);
		assertEquals(tabWidth / 2, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin, 1);
		// A further quarter makes three quarters of a page, so on release the pager settles on
		// page 1, and the margin is exactly one tab.
		pager.fakeDragBy(-pager.getWidth() / 4f);
		pager.endFakeDrag();
		settle(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(tabWidth, ((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
		assertEquals(blue, color(tiku, R.id.txt_second));
		assertEquals(gray, color(tiku, R.id.txt_first));
	}

	@Test
	public void ordersTasksAndRankingShowEmptyViewsAndTasksRightButtonOpensForm() {
		SpacePageMyDingDan orders = openFromSpace("13912342002", R.id.tabspace_lin_dingdan);
		// Waits until the empty view shows; the list behind it is then GONE.
		waitFor(() -> orders.findViewById(R.id.data_lin_null).getVisibility() == View.VISIBLE);
		assertEquals("我的订单", text(orders, R.id.txt_mytitle));
		assertEquals("暂无订单", text(orders, R.id.data_txt_null));
		assertEquals(View.GONE, orders.findViewById(R.id.mydingdan_list).getVisibility());

		SpacePageRenWu tasks = openFromSpace("13912342003", R.id.tabspace_lin_renwu);
		waitFor(() -> tasks.findViewById(R.id.data_lin_null).getVisibility() == View.VISIBLE);
		assertEquals("暂无任务", text(tasks, R.id.data_txt_null));
		assertEquals(View.GONE, tasks.findViewById(R.id.mylistview_item_progressBar).getVisibility());
		// The tasks screen's right-hand header control opens the task form.
		click(tasks, R.id.lin_right);
		SpacePageUpData form = startNext(tasks);
		assertEquals("学习任务", text(form, R.id.txt_mytitle));
		assertEquals("提交", text(form, R.id.btn_right));

		click(tasks, R.id.renwu_paiming);
		SpacePageRenWuPaiMing ranking = startNext(tasks);
		waitFor(() -> ranking.findViewById(R.id.data_lin_null).getVisibility() == View.VISIBLE);
		assertEquals("任务排名", text(ranking, R.id.txt_mytitle));
		assertEquals("暂无排名", text(ranking, R.id.data_txt_null));
		// pulling the list down past its header refreshes it, and the refresh ends
		XListView list = ranking.findViewById(R.id.mylistview_item_xlistview);
		// Down at y 10, move to 400, up at 400: a 390 px pull downwards, which starts a refresh;
		// the wait then checks that the refresh ends with the empty view still shown.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		assertTrue(list.getPullRefreshing());
		waitFor(() -> !list.getPullRefreshing());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.data_lin_null).getVisibility());
	}

	/** Opens the picker the field's tap shows and confirms the given date. */
	private static void pickDate(Activity form, int field, int y, int m, int d) {
		// Sets year, month and day on the dialog's pickers and confirms with tv_sure; the month
		// given is the one the field shows, so 7 gives 2024-7-4.
		click(form, field);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(y);
		((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(m);
		((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(d);
		dialog.findViewById(R.id.tv_sure).performClick();
	}

	/**
	 * Toasts are reset first so the assertion sees only the toast this submit makes; lin_right is
	 * the submit control.
	 */
	private static void submitExpecting(Activity form, String toast) {
		ShadowToast.reset();
		click(form, R.id.lin_right);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void taskFormFillsFromDialogsRefusesEmptyFieldsInOrderAndSubmits() {
		SpacePageRenWu tasks = openFromSpace("13912342004", R.id.tabspace_lin_renwu);
		click(tasks, R.id.lin_right);
		SpacePageUpData form = startNext(tasks);

		// Empty fields are refused in form order: name, start time, task time, task. A name of
		// spaces counts as empty.
		submitExpecting(form, "任务名称为空，请重新填写");
		setText(form, R.id.updata_edt_mingcheng, "  ");
		submitExpecting(form, "任务名称为空，请重新填写");
		setText(form, R.id.updata_edt_mingcheng, "复习");
		submitExpecting(form, "开始时间为空，请重新填写");

		pickDate(form, R.id.updata_edt_kaishishijian, 2024, 7, 4);
		assertEquals("2024-7-4", text(form, R.id.updata_edt_kaishishijian));
		submitExpecting(form, "任务时间为空，请重新填写");
		// The picker opens on today's date, and cancel leaves the field empty.
		click(form, R.id.updata_edt_renwushijian);
		Dialog dialog = ShadowDialog.getLatestDialog();
		java.util.Calendar today = java.util.Calendar.getInstance();
		// The month picker opens on today's month: Calendar's 0-based month plus one.
		assertEquals(today.get(java.util.Calendar.MONTH) + 1, ((NumberPicker) dialog.findViewById(R.id.np_month)).getValue());
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertEquals("", text(form, R.id.updata_edt_renwushijian));
		// 2024-2-29, a leap day, is accepted and written as it was picked.
		pickDate(form, R.id.updata_edt_renwushijian, 2024, 2, 29);
		assertEquals("2024-2-29", text(form, R.id.updata_edt_renwushijian));
		submitExpecting(form, "任务为空，请重新填写");

		// The task chooser: cancel keeps the field empty, 确定 writes the task picked.
		click(form, R.id.updata_edt_renwu);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// A choice followed by cancel leaves the field empty.
		chooser.findViewById(R.id.radio_renwu3).performClick();
		chooser.findViewById(R.id.btn_negative).performClick();
		assertEquals("", text(form, R.id.updata_edt_renwu));
		click(form, R.id.updata_edt_renwu);
		chooser = ShadowDialog.getLatestDialog();
		assertEquals("请选择任务", ((TextView) chooser.findViewById(R.id.title)).getText().toString());
		chooser.findViewById(R.id.radio_renwu2).performClick();
		// radio_renwu2 confirmed with 确定 writes 完成题库练习 into the field.
		chooser.findViewById(R.id.btn_positive).performClick();
		assertEquals("完成题库练习", text(form, R.id.updata_edt_renwu));

		// The success toast joins, after 提交成功=, the name, start date, difficulty label, task date
		// and task with no separators: 复习 + 2024-7-4 + Hard + 2024-2-29 + 完成题库练习.
		click(form, R.id.hard);
		submitExpecting(form, "提交成功=复习2024-7-4Hard2024-2-29完成题库练习");
	}

	@Test
	public void wordBankSearchToastsNotAdded() {
		// The word-bank search only toasts 未添加 and starts no activity.
		QuestionCiKu ciku = start(QuestionCiKu.class);
		assertEquals("词库", text(ciku, R.id.txt_mytitle));
		click(ciku, R.id.questionciku_sousuo);
		assertEquals("未添加", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ciku).getNextStartedActivity());
	}
}
