/*
 * Drives the note screens through Robolectric. A note is written from the video player's menu,
 * found under 我的 → 笔记 by lesson, edited in an editor started for a result, and deleted after a
 * confirm dialog. Both note lists are paged, and each test makes the first load-more fail. The
 * editor's 500-character count and its refusal of blank content are also checked. Steps that go to
 * the server are followed by waitFor or waitForToast, while purely local checks are asserted at
 * once.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabSpacePage;
import com.brirovo.zkwx.main.my.SpacePageBiJi;
import com.brirovo.zkwx.main.my.SpacePageBiJiAll;
import com.brirovo.zkwx.main.my.SpacePageBiJiBianJi;
import com.brirovo.zkwx.mydialog.DialogActivity;
import com.brirovo.zkwx.video.IjkVideoActicity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18: a note written from the player's menu, found, edited and deleted under 我的 → 笔记; the editor's rules. */
public class NotesTest extends AppTestBase {

	/** The player's menu (its right button), then the menu's note row: the editor for a new note. */
	static SpacePageBiJiBianJi noteEditor(IjkVideoActicity p) {
		click(p, R.id.lin_right);
		DialogActivity menu = startNext(p);
		// With the mobile network reported as disconnected, the menu's note row must only toast
		// and leave the menu open. The network is then restored, so the second tap finishes the
		// menu, and the activity it starts next is the editor that this method returns.
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		click(menu, R.id.llayout01);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		click(menu, R.id.llayout01);
		assertTrue(menu.isFinishing());
		return startNext(menu);
	}

	/**
	 * Builds a fresh view for one adapter position (no convertView) and reads one TextView in it.
	 * Adapter positions hold one extra row before the data and one after it, the footer used for
	 * load more. So n notes give n + 2 rows, and the first data row is at position 1.
	 */
	static String row(ListView list, int position, int id) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void noteWrittenInPlayerIsListedEditedAndDeleted() {
		IjkVideoActicity p = MyCourseAndPlayerTest.firstLesson("13912340171");
		// 标记 opens the 重要/有疑问 dialog; the player's listener keeps no pick, 确定 only closes it
		click(p, R.id.my_kecheng_lin_biaoji);
		// The mark dialog is not held by the activity here, so it is taken as the latest dialog
		// shown.
		Dialog mark = ShadowDialog.getLatestDialog();
		assertTrue(mark.isShowing());
		mark.findViewById(R.id.mykechengdialog_youyiwen).performClick();
		mark.findViewById(R.id.txt_ok).performClick();
		assertFalse(mark.isShowing());
		SpacePageBiJiBianJi editor = noteEditor(p);
		// The new note's category shows the course name of the lesson being played.
		assertEquals("会计基础精讲班", text(editor, R.id.bijibianji_fenlei_txt));
		setText(editor, R.id.bijibianji_content, "会计的基本职能是核算和监督");
		click(editor, R.id.lin_right);
		// Saving goes to the server, so the toast is read only after the editor has finished.
		waitFor(editor::isFinishing);
		assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());

		// The 我的 tab's activity is started from the content intent of the MainActivity tab spec
		// tagged 我的.
		TabSpacePage space = start(shadowOf(shadowOf(start(MainActivity.class).getTabHost()).getSpecByTag("我的")).getContentAsIntent());
		click(space, R.id.tabspace_lin_biji);
		SpacePageBiJi notes = startNext(space);
		ListView lessons = notes.findViewById(R.id.mylistview_item_xlistview);
		// 3 rows means one lesson with notes plus the two extra rows.
		waitFor(() -> lessons.getAdapter().getCount() == 3);
		assertEquals("会计基础精讲班", row(lessons, 1, R.id.questionbiji_item_title));

		lessons.performItemClick(null, 1, 0);
		SpacePageBiJiAll all = startNext(notes);
		assertEquals("编辑笔记", text(all, R.id.txt_mytitle));
		ListView list = all.findViewById(R.id.mylistview_item_xlistview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("会计的基本职能是核算和监督", row(list, 1, R.id.questionbiji_item_title));

		// edit: the editor opens with the note's text; saving changes it and the list reloads
		list.performItemClick(null, 1, 0);
		// The editor is started for a result, so the test takes that intent from the shadow and
		// starts the activity itself.
		Intent toEdit = shadowOf(all).getNextStartedActivityForResult().intent;
		SpacePageBiJiBianJi edit = start(toEdit);
		assertEquals("会计的基本职能是核算和监督", text(edit, R.id.bijibianji_content));
		setText(edit, R.id.bijibianji_content, "会计的基本职能：核算、监督");
		click(edit, R.id.lin_right);
		waitFor(edit::isFinishing);
		assertEquals("笔记已修改", ShadowToast.getTextOfLatestToast());
		// Result code 0 is Activity.RESULT_CANCELED with no data, yet the wait below still expects
		// the list to reload with the edited text.
		shadowOf(all).receiveResult(toEdit, 0, null);
		waitFor(() -> list.getAdapter().getCount() == 3 && row(list, 1, R.id.questionbiji_item_title).equals("会计的基本职能：核算、监督"));

		// delete: 否 keeps it, 是 removes it from the list and from the server
		View r = list.getAdapter().getView(1, null, list);
		r.findViewById(R.id.questionbiji_item_img).performClick();
		// In this dialog the positive button is the one that keeps the note, so the count stays 3.
		// The negative button below deletes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(3, list.getAdapter().getCount());
		r.findViewById(R.id.questionbiji_item_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The delete is a server call, so the test waits for its toast. A count of 2 then means no
		// data rows are left.
		waitFor(() -> "笔记已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getAdapter().getCount());
		// A new notes list opened from the same 我的 screen must also come back empty from the
		// server. Its progress bar is awaited because a count of 2 alone cannot tell an empty list
		// from one still loading.
		click(space, R.id.tabspace_lin_biji);
		SpacePageBiJi again = startNext(space);
		waitFor(() -> again.findViewById(R.id.mylistview_item_progressBar).getVisibility() == View.GONE);
		assertEquals(2, ((ListView) again.findViewById(R.id.mylistview_item_xlistview)).getAdapter().getCount());
	}

	/** Taps the list's footer: load more. A first tap that cannot reach the server fails; the next one brings the rows. */
	static void loadMoreFailingFirst(ListView list, int rows) {
		// Clearing old toasts keeps an earlier 网络连接失败 from satisfying the wait below.
		ShadowToast.reset();
		String port = System.getProperty("http.proxyPort");
		try {
			// Pointing http.proxyPort at a closed port makes the first footer tap fail. The
			// finally block restores the old port even if that wait fails, so the second tap
			// reaches the server.
			setProxyPort(String.valueOf(CourseTabTest.closedPort()));
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
			waitForToast("网络连接失败");
		} finally {
			setProxyPort(port);
		}
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// After a successful load more, the list holds all rows plus the two extra rows.
		waitFor(() -> list.getAdapter().getCount() == rows + 2);
	}

	/** Notes on 11 lessons, 11 of them on lesson 1.1: both note lists show 10, and a failed load more is asked again. */
	@Test
	public void noteListsLoadMoreAgainAfterAFailure() {
		registerAndLogin("13912340191", "abc123");
		String[] lessons = { "100103", "100102", "100104", "100105", "100106", "100108", "100109", "100110", "100201",
				"100203", "100302" };
		// A one-element array lets the callback lambda count the saves.
		final int[] saved = new int[1];
		for (int i = 1; i <= 21; i++) {
			// The lesson index is max(0, i - 11): i = 1..11 all give index 0, so lesson 100103
			// gets 11 notes, and i = 12..21 give indexes 1..10, one note each. That makes 11
			// lessons with notes.
			HttpApi.getInstance().getSpacePageBiJiBianJi("1001", lessons[Math.max(0, i - 11)], "笔记" + i,
					(status, resp, cookies) -> saved[0]++);
			int n = i;
			// Each save is awaited before the next one is sent, so the server receives the notes
			// in order.
			waitFor(() -> saved[0] == n);
		}
		TabSpacePage space = start(shadowOf(shadowOf(start(MainActivity.class).getTabHost()).getSpecByTag("我的")).getContentAsIntent());
		click(space, R.id.tabspace_lin_biji);
		SpacePageBiJi notes = startNext(space);
		ListView lessonList = notes.findViewById(R.id.mylistview_item_xlistview);
		// The first page shows 10 lessons, so 12 rows.
		waitFor(() -> lessonList.getAdapter().getCount() == 12);
		loadMoreFailingFirst(lessonList, 11);
		assertEquals("会计基础冲刺班", row(lessonList, 11, R.id.questionbiji_item_title));

		// The lesson at position 1 must be the one with 11 notes, since its list also needs a load
		// more to reach 笔记11 at position 11.
		lessonList.performItemClick(null, 1, 0);
		SpacePageBiJiAll all = startNext(notes);
		ListView list = all.findViewById(R.id.mylistview_item_xlistview);
		waitFor(() -> list.getAdapter().getCount() == 12);
		loadMoreFailingFirst(list, 11);
		assertEquals("笔记11", row(list, 11, R.id.questionbiji_item_title));
	}

	@Test
	public void editorCountsToFiveHundredAndRefusesEmptyContent() {
		SpacePageBiJiBianJi editor = noteEditor(MyCourseAndPlayerTest.firstLesson("13912340181"));
		setText(editor, R.id.bijibianji_content, "  借方  ");
		// "  借方  " counts as 2, so the counter ignores leading and trailing spaces.
		assertEquals("2/500", text(editor, R.id.bijibianji_zishu));
		setText(editor, R.id.bijibianji_content, "账".repeat(500));
		assertEquals("500/500", text(editor, R.id.bijibianji_zishu));
		ShadowToast.reset();
		setText(editor, R.id.bijibianji_content, "账".repeat(501));
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		// Text of 501 characters is refused with a toast and cut back to 500.
		assertEquals(500, text(editor, R.id.bijibianji_content).length());
		assertEquals("500/500", text(editor, R.id.bijibianji_zishu));

		// Both the empty and the spaces-only note are refused before any request: the progress bar
		// stays GONE and the editor stays open.
		for (String empty : new String[] { "", "   " }) {
			ShadowToast.reset();
			setText(editor, R.id.bijibianji_content, empty);
			click(editor, R.id.lin_right);
			assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, editor.findViewById(R.id.bijibianji_progressBar).getVisibility());
			assertFalse(editor.isFinishing());
		}
	}
}
