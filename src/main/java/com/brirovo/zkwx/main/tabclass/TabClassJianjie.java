/*
 * Hosts a two-page ViewPager for one course: page 0 is TabClassJianjieJJ and page 1 is
 * TabClassJianjieMulu. Both are built with the course id, one shared TypeInfo and the index value.
 * onCreate sets window features before setContentView, then reads the intent extras, then init
 * builds the fragments, adapter and listeners. Tab taps set the current page, and page changes
 * recolor the tab labels and tell the second fragment to fill its list. The price row forwards the
 * four course extras to TabClassDingDan, and the right-hand area opens TabClassLeiXing and closes
 * this screen.
 */
package com.brirovo.zkwx.main.tabclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class TabClassJianjie extends FragmentActivity {

	private PagerAdapter pagerAdapter;
	private ViewPager viewPager;

	private LinearLayout firstTab;
	private LinearLayout secondTab;
	private LinearLayout tabclassjianjie_rel;
	
	private LinearLayout mytopview_lin_back;
	private Button btn_right;
	private LinearLayout lin_right;
	private TextView txt_title;

	private TextView firstText;
	private TextView secondText;

	/**
	 * These stay null until init creates them; the null checks there mean an instance that already
	 * exists is reused rather than replaced.
	 */
	TabClassJianjieJJ firstTabFragment = null;
	TabClassJianjieMulu secondTabFragment = null;
	/**
	 * List order defines page positions: index 0 is the first tab and index 1 the second.
	 * MyPageAdapter reads this list directly.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();

	private String coursename = null;
	private String courseid = null;
	private String oldprice = null;
	private String newprice = null;
	/**
	 * Decides what init shows: RESULT_KECHENG shows the price row and right button, and
	 * RESULT_MYKECHENG hides both.
	 */
	private String indexActivity = HttpApi.RESULT_KECHENG;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		setScreenWindow();
		setContentView(R.layout.tabclassjianjie);
		setCourseid();
		init();
	}

	@SuppressLint("NewApi")
	private void setScreenWindow() {
		// Closes the activity on a touch outside its window, which only matters when the window
		// does not fill the screen.
		this.setFinishOnTouchOutside(true);
		// requestWindowFeature must come before setContentView, or the framework throws; this is
		// why onCreate calls setScreenWindow first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		DisplayMetrics outMetrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	}
	/**
	 * Each extra is read in its own try, so a failure on one still lets the others be read.
	 */
	private void setCourseid() {
		try {
			coursename = getIntent().getStringExtra("coursename");
		} catch (Exception e) {
		}
		try {
			courseid = getIntent().getStringExtra("courseid");
		} catch (Exception e) {
		}
		try {
			oldprice = getIntent().getStringExtra("oldprice");
		} catch (Exception e) {
		}
		try {
			newprice = getIntent().getStringExtra("newprice");
		} catch (Exception e) {
		}
		try {
			// 未传入时保留默认值
			String index = getIntent().getStringExtra("index");
			// A missing "index" extra leaves the default, so indexActivity is never null when init
			// calls equals on it.
			if (index != null) {
				indexActivity = index;
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	private void init() {
		// 上
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.tabclass_kecheng));
		lin_right.setVisibility(View.VISIBLE);
		btn_right.setText(getResources().getString(R.string.txt_type));
        // One instance is handed to both fragments, so they share the same TypeInfo object.
        TypeInfo mTypeInfo = new TypeInfo();
		
		// 背景无
		btn_right.setBackgroundDrawable(null);

		if (firstTabFragment == null) {
			firstTabFragment = new TabClassJianjieJJ(TabClassJianjie.this,courseid,mTypeInfo,indexActivity);
		}
		if (secondTabFragment == null) {
			// 加载时 直接加载设置目录界面
			secondTabFragment = new TabClassJianjieMulu(TabClassJianjie.this,courseid,mTypeInfo,indexActivity);
			// Only the second fragment receives the course name.
			secondTabFragment.setCoursename(coursename);
		}
		// The order of these two adds fixes the positions used by tabClickListener (0 and 1) and
		// by onPageSelected.
		fragments.add(firstTabFragment);
		fragments.add(secondTabFragment);
		firstTab = (LinearLayout) findViewById(R.id.tab_first); // 简介
		secondTab = (LinearLayout) findViewById(R.id.tab_second); // 目录

		// 创建适配器
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Support fragments need the support FragmentManager that FragmentActivity provides.
		pagerAdapter = new MyPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		firstText = (TextView) findViewById(R.id.txt_first); // 课程简介
		secondText = (TextView) findViewById(R.id.txt_second); // 目录

		viewPager.setOnPageChangeListener(pageChangeListener);
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);

		viewPager.setCurrentItem(0);

		lin_right.setOnClickListener(tabClickListener);
		mytopview_lin_back.setOnClickListener(tabClickListener);
		
		tabclassjianjie_rel = (LinearLayout) findViewById(R.id.tabclassjianjie_rel);//点击现价
		tabclassjianjie_rel.setOnClickListener(tabClickListener);
		// Any value other than the two constants leaves both views as the layout defines them.
		if(indexActivity.equals(HttpApi.RESULT_KECHENG)){
			tabclassjianjie_rel.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
		}else{
			if(indexActivity.equals(HttpApi.RESULT_MYKECHENG)){
				btn_right.setVisibility(View.GONE);
				tabclassjianjie_rel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One listener serves five views; it picks the action by comparing the clicked view with the
	 * stored references.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == firstTab) {
				viewPager.setCurrentItem(0);
			} else if (v == secondTab) {
				viewPager.setCurrentItem(1);
			} else if (v == tabclassjianjie_rel) {
				// Puts the same four keys that TabClassDingDan.getData reads. The index value is
				// not forwarded.
				Intent intent = new Intent(TabClassJianjie.this,TabClassDingDan.class);
				intent.putExtra("coursename", coursename);
				intent.putExtra("courseid", courseid);
				intent.putExtra("oldprice", oldprice);
				intent.putExtra("newprice", newprice);
				startActivity(intent);
			}else if (v == mytopview_lin_back) {
				finish();
			}else if (v == lin_right) {
				Intent intent = new Intent(TabClassJianjie.this,TabClassLeiXing.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so going back from
				// TabClassLeiXing skips it.
				finish();
			}
		}
	};

	private class MyPageAdapter extends FragmentPagerAdapter {
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment instance from the activity's list instead of creating a new
			// one; positions outside 0..1 would throw.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Sets both tabs to black labels and normal backgrounds first, so only the selected
			// tab is then restyled with white text and its down drawable, and the other label gets
			// the lanse color.
			resetTabTextView();
			switch (position) {
			case 0:
				firstText.setTextColor(getResources().getColor(R.color.white));
				secondText.setTextColor(getResources().getColor(R.color.lanse));
				firstTab.setBackgroundResource(R.drawable.k_jianjie_down);
				break;
			case 1:
				secondText.setTextColor(getResources().getColor(R.color.white));
				firstText.setTextColor(getResources().getColor(R.color.lanse));
				secondTab.setBackgroundResource(R.drawable.k_mulu_down);
				// Runs every time page 1 becomes selected, so the second fragment's list is set
				// again on each visit to that page.
				secondTabFragment.setlist();
				break;
			}
		}
	};

	private void resetTabTextView() {
		// Shared reset for both tabs; onPageSelected depends on it so that no highlight from the
		// previous page remains.
		firstText.setTextColor(getResources().getColor(R.color.black));
		secondText.setTextColor(getResources().getColor(R.color.black));
		firstTab.setBackgroundResource(R.drawable.k_jianjie);
		secondTab.setBackgroundResource(R.drawable.k_mulu);
	}

}
