/*
 * Shows a four-page swipeable screen, each page a MyTiKuTabFragment, with a row of tabs and an
 * underline that tracks the current page. onCreate sets up the window and reads the screen size.
 * init then builds the fragments, binds the views and hands the fragment list to MyPageAdapter.
 * Tab and icon clicks move the ViewPager, and the ViewPager's listener slides the underline while
 * dragging and recolors the tab labels when a page settles. screenWidth, fragSize and currentIndex
 * are shared between the sizing code and the scrolling code, so fragSize must be set before the
 * underline is sized.
 */
package com.brirovo.zkwx.main.my;

import android.annotation.SuppressLint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

import java.util.ArrayList;
import java.util.List;

public class SpacePageMyTiKu extends FragmentActivity {

	/**
	 * Holds the pages in tab order, and MyPageAdapter serves them by index, so position 0 is the
	 * first tab.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	MyTiKuTabFragment firstTabFragment = null, secondTabFragment = null,
			thirdTabFragment = null, fourTabFragment = null;
	private ViewPager viewPager;
	private ImageView tabUnderLine;
  private PagerAdapter pagerAdapter;
  /**
   * screenWidth is read in setScreenWindow and divided by fragSize to get one tab's width.
   * currentIndex is the last selected page and starts at 0.
   */
  private int screenWidth, screenHeight, currentIndex, fragSize;
  
  private LinearLayout firstTab, secondTab, thirdTab,fourTab;
  private TextView firstText, secondText, thirdText,fourText;
  
  private ImageButton img_first, img_second, img_third,img_four;
  private LinearLayout mytopview_lin_back,lin_right;
  private Button btn_right;
  private TextView txt_title;
  
	@SuppressLint("NewApi")@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requestWindowFeature fails once content has been
		// added to the window.
		setScreenWindow();
		setContentView(R.layout.spacepagemytiku);
		init();
	}
	
	@SuppressLint("NewApi")
	private void setScreenWindow(){
		// Touching outside the window's bounds closes the activity.
		setFinishOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		DisplayMetrics outMetrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
	}
	
	@SuppressLint("NewApi") private void init() {
		// The fields start null, so each check creates a new fragment on the first init.
		if (firstTabFragment == null) {
			firstTabFragment = new MyTiKuTabFragment(this);
		}
		if (secondTabFragment == null) {
			secondTabFragment = new MyTiKuTabFragment(this);
		}
		if (thirdTabFragment == null) {
			thirdTabFragment = new MyTiKuTabFragment(this);
		}
		
		if (fourTabFragment == null) {
			fourTabFragment = new MyTiKuTabFragment(this);
		}

		fragments.add(firstTabFragment);
		fragments.add(secondTabFragment);
		fragments.add(thirdTabFragment);
		fragments.add(fourTabFragment);
		// fragSize is 4 here and is the divisor for the underline width, so it has to be set
		// before initTabUnderLine runs.
		fragSize = fragments.size();

		firstTab = (LinearLayout) findViewById(R.id.tab_first);
		secondTab = (LinearLayout) findViewById(R.id.tab_second);
		thirdTab = (LinearLayout) findViewById(R.id.tab_third);
		fourTab = (LinearLayout) findViewById(R.id.tab_four);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new MyPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		initTabUnderLine();

		firstText = (TextView) findViewById(R.id.txt_first);
		secondText = (TextView) findViewById(R.id.txt_second);
		thirdText = (TextView) findViewById(R.id.txt_third);
		fourText = (TextView) findViewById(R.id.txt_four);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		img_first = (ImageButton) findViewById(R.id.img_first);
		img_second = (ImageButton) findViewById(R.id.img_second);
		img_third = (ImageButton) findViewById(R.id.img_third);
		img_four = (ImageButton) findViewById(R.id.img_four);

		// Each tab layout and its icon share one listener, so both lead to the same page.
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);
		thirdTab.setOnClickListener(tabClickListener);
		fourTab.setOnClickListener(tabClickListener);
		
		img_first.setOnClickListener(tabClickListener);
		img_second.setOnClickListener(tabClickListener);
		img_third.setOnClickListener(tabClickListener);
		img_four.setOnClickListener(tabClickListener);
		
		viewPager.setCurrentItem(0);
  	
  	txt_title = (TextView) findViewById(R.id.txt_mytitle);
  	lin_right = (LinearLayout) findViewById(R.id.lin_right);
  	// The right-hand header area is hidden on this screen, and only the back area is wired.
  	lin_right.setVisibility(View.GONE);
  	txt_title.setText(getResources().getString(R.string.txt_tiku));
  	mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
  	mytopview_lin_back.setOnClickListener(tabClickListener);
	}

	// Sizes the tab underline to one tab's width
	private void initTabUnderLine() {
      tabUnderLine = (ImageView) findViewById(R.id.tab_under_line);
      LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tabUnderLine.getLayoutParams();
      // Integer division: with a 1080-pixel screen and four pages the underline is 270 pixels
      // wide. The cast requires the underline's parent to be a LinearLayout.
      layoutParam.width = screenWidth / fragSize;
      tabUnderLine.setLayoutParams(layoutParam);
  }

	/**
	 * Maps the clicked view to a page index by identity, and the back area closes the activity
	 * instead. Views not listed here are ignored.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == firstTab || v == img_first) {
				viewPager.setCurrentItem(0);
			} else if (v == secondTab || v == img_second) {
				viewPager.setCurrentItem(1);
			} else if (v == thirdTab || v == img_third) {
				viewPager.setCurrentItem(2);
			} else if (v == fourTab || v == img_four) {
				viewPager.setCurrentItem(3);
			}else if(v == mytopview_lin_back){
				finish();
			}
		}
	};

	/**
	 * Returns every label to gray and every icon to its default drawable, so onPageSelected only
	 * has to highlight one tab.
	 */
	private void resetTabTextView() {
		firstText.setTextColor(getResources().getColor(R.color.gray));
		secondText.setTextColor(getResources().getColor(R.color.gray));
		thirdText.setTextColor(getResources().getColor(R.color.gray));
		fourText.setTextColor(getResources().getColor(R.color.gray));
		
		img_first.setBackgroundResource(R.drawable.k_tikuquanbu);
		img_second.setBackgroundResource(R.drawable.k_tikucuowu);
		img_third.setBackgroundResource(R.drawable.k_tikushoucang);
		img_four.setBackgroundResource(R.drawable.k_tikupinggu);
		
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		// Moves the underline along with the page swipe
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Two cases are handled. When dragging toward the next page (position equals
			// currentIndex), the margin moves right by the offset. When dragging back (position
			// below currentIndex), it moves left by the remaining fraction. Example with 1080
			// pixels and four pages, so 270 per tab: currentIndex 1 with offset 0.5 gives 135 +
			// 270 = 405. currentIndex 2, position 1, offset 0.25 gives -0.75 * 270 + 540 = 337.5,
			// which the int cast cuts to 337.
			if (currentIndex == position) {
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tabUnderLine
						.getLayoutParams();
				layoutParam.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / fragSize) + currentIndex
						* (screenWidth / fragSize));
				tabUnderLine.setLayoutParams(layoutParam);
			} else if (currentIndex > position) {
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tabUnderLine
						.getLayoutParams();
				layoutParam.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / fragSize) + currentIndex
						* (screenWidth / fragSize));
				tabUnderLine.setLayoutParams(layoutParam);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Resetting first clears the previous highlight. currentIndex is then updated, so the
			// next onPageScrolled measures from this page.
			resetTabTextView();
			currentIndex = position;
			switch (position) {
			case 0:
				// Each case sets the label to R.color.lanse. The icon gets the same drawable
				// resetTabTextView gave it, so the label color is what marks the selection.
				firstText.setTextColor(getResources().getColor(R.color.lanse));
				img_first.setBackgroundResource(R.drawable.k_tikuquanbu);
				break;

			case 1:
				secondText.setTextColor(getResources().getColor(R.color.lanse));
				img_second.setBackgroundResource(R.drawable.k_tikucuowu);
				break;
			case 2:
				thirdText.setTextColor(getResources().getColor(R.color.lanse));
				img_third.setBackgroundResource(R.drawable.k_tikushoucang);
				break;
			case 3:
				fourText.setTextColor(getResources().getColor(R.color.lanse));
				img_four.setBackgroundResource(R.drawable.k_tikupinggu);
				break;
			default:
				break;
			}
		}
	};

  /**
   * getCount follows the size of the fragments list, so pages added after setAdapter would also
   * need notifyDataSetChanged.
   */
  private class MyPageAdapter extends FragmentPagerAdapter {
    
    public MyPageAdapter(FragmentManager fragmentManager) {  
	    super(fragmentManager);
    }
  
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
  }
}
