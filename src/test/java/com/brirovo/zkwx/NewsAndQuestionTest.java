package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabInformation;
import com.brirovo.zkwx.main.TabQuestion;
import com.brirovo.zkwx.main.information.LoadWebPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/** Jobs 7 and 8: the news tab and the question tab, each opening LoadWebPage. */
public class NewsAndQuestionTest extends AppTestBase {
	/** The web page the screen asked for: its title bar and the URL its WebView loads. */
	private static void assertWebPage(android.app.Activity from, String url, String title) {
		LoadWebPage page = startNext(from);
		assertEquals(title, text(page, R.id.txt_mytitle));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.information_zixun_web)).getLastLoadedUrl());
	}

	@Test
	public void newsListedAndTapAndMoreOpenWebPage() {
		TabInformation news = AccountTest.openTab("资讯");
		ListView list = news.findViewById(R.id.mylistview_item_xlistview);
		waitFor(() -> list.getAdapter().getCount() > 2);
		assertEquals(4 + 2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("初级会计职称考试大纲发布", ((TextView) row.findViewById(R.id.tabinformation_item_biaoti)).getText().toString());
		assertEquals(View.GONE, news.findViewById(R.id.data_lin_null).getVisibility());

		list.performItemClick(row, 2, 2);
		assertWebPage(news, "http://news.lessons.example/n/2.html", "资讯");
		assertEquals("更多", text(news, R.id.btn_right));
		click(news, R.id.btn_right);
		assertWebPage(news, "http://wap.example", "资讯");
	}

	@Test
	public void questionButtonOpensPageAndCountStays600s() {
		TabQuestion q = AccountTest.openTab("题库");
		click(q, R.id.btn_tabquestion_cpa);
		assertWebPage(q, "http://tiku.quizsite.example/Index/project/id/34.html", "CPA");

		// The first opening draws a count (20..200) and keeps it with the time (System.currentTimeMillis).
		HttpApi api = HttpApi.getInstance();
		String count = api.getZuoTiRenShu();
		int n = Integer.parseInt(count);
		assertTrue(n >= 20 && n <= 200);
		assertEquals("目前有" + count + "人正在做题", text(q, R.id.btn_tabquestion_zuoti));
		long drawn = api.getServerTime();
		assertTrue(System.currentTimeMillis() - drawn < 60000);

		// Up to 600 whole seconds later a new opening shows the same count and keeps the time.
		long t600 = System.currentTimeMillis() - 600000;
		api.setServerTime(t600);
		TabQuestion again = start(TabQuestion.class);
		assertEquals("目前有" + count + "人正在做题", text(again, R.id.btn_tabquestion_zuoti));
		assertEquals(t600, api.getServerTime());

		// After 601 s it draws again and stores the new count and time.
		api.setServerTime(System.currentTimeMillis() - 601000);
		api.setZuoTiRenShu("7");
		TabQuestion later = start(TabQuestion.class);
		assertNotEquals("7", api.getZuoTiRenShu());
		assertEquals("目前有" + api.getZuoTiRenShu() + "人正在做题", text(later, R.id.btn_tabquestion_zuoti));
		assertTrue(api.getServerTime() > t600 + 600000);
	}

	/** The count's 600 s timer thread ends with the tab. */
	@Test
	public void questionTabTimerEndsWithTheTab() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<TabQuestion> tab = Robolectric.buildActivity(TabQuestion.class).setup();
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		tab.pause().stop().destroy();
		timer.join(5000);
		assertFalse(timer.isAlive());
	}
}
