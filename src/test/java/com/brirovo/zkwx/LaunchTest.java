/*
 * Starts the app and checks MainActivity's tab host: four tabs, each with its indicator title and
 * the activity class its intent opens, printed one line per tab. It then starts the first tab's
 * activity, waits for its list to load, and prints the screen title and each course row, so
 * running the test shows what the first screen lists.
 */
package com.brirovo.zkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.BriroVoApp;
import com.brirovo.zkwx.main.MainActivity;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.TabClassPage;
import com.brirovo.zkwx.main.TabInformation;
import com.brirovo.zkwx.main.TabQuestion;
import com.brirovo.zkwx.main.TabSpacePage;

import org.junit.Test;

/** Job 1: the app's start. Also README's start command: it prints what the first screen shows. */
public class LaunchTest extends AppTestBase {
	@Test
	public void launcherShowsFourTabsEachOpeningItsScreen() {
		assertTrue(app() instanceof BriroVoApp);
		// The download folder already exists as a directory once the app has started.
		assertTrue(HttpApi.getInstance().getVideoDownPath().isDirectory());
		MainActivity main = start(MainActivity.class);
		TabHost host = main.getTabHost();
		String[] titles = { "课程", "资讯", "题库", "我的" };
		Class<?>[] screens = { TabClassPage.class, TabInformation.class, TabQuestion.class, TabSpacePage.class };
		// Index i pairs each tab tag with the activity class expected behind it.
		for (int i = 0; i < 4; i++) {
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(titles[i]);
			TextView title = shadowOf(spec).getIndicatorAsView().findViewById(R.id.tabTitle);
			assertEquals(titles[i], title.getText().toString());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
			System.out.println("tab " + titles[i] + " -> " + screens[i].getSimpleName());
		}
		TabClassPage first = start(shadowOf(shadowOf(host).getSpecByTag("课程")).getContentAsIntent());
		// Waits until the list's progress bar is no longer visible, when the course request has
		// ended.
		waitFor(() -> first.findViewById(R.id.mylistview_item_progressBar).getVisibility() != View.VISIBLE);
		System.out.println("first screen: " + text(first, R.id.txt_mytitle));
		android.widget.ListView list = first.findViewById(R.id.mylistview_item_xlistview);
		// The loop runs from position 1 to count minus 2, skipping the first and last adapter
		// positions, which hold no course row.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.class_item_class_title)).getText());
		}
		// More than two positions means at least one course row besides the two skipped ones.
		assertTrue(list.getAdapter().getCount() > 2);
	}
}
