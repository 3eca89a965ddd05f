/*
 * Tab host screen. Each entry of TABS is paired by index with the m_tabTitle string array, which
 * must have at least as many entries. Every tab gets an inflated forum_tab indicator and its own
 * activity as content.
 */
package com.brirovo.zkwx.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * 启动页：课程、资讯、题库、我的四个标签
 */
public class MainActivity extends TabActivity {
	private static final Class<?>[] TABS = { TabClassPage.class, TabInformation.class,
			TabQuestion.class, TabSpacePage.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TabHost tabHost = getTabHost();
		String[] titles = getResources().getStringArray(R.array.m_tabTitle);
		for (int i = 0; i < TABS.length; i++) {
			View tab = getLayoutInflater().inflate(R.layout.forum_tab, null);
			((TextView) tab.findViewById(R.id.tabTitle)).setText(titles[i]);
			// The title also serves as the tab tag, so two equal titles would give two tabs the
			// same tag.
			tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(tab)
					.setContent(new Intent(this, TABS[i])));
		}
	}
}
