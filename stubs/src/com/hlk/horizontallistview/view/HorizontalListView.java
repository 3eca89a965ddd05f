/*
 * Stand-in for the horizontal list view library (com.hlk.horizontallistview), which no registry
 * serves; lives in stubs/. Built on the platform's Gallery, which already lays an adapter's items
 * out in a row and hands item clicks to setOnItemClickListener.
 */
package com.hlk.horizontallistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A tap selects its item at once instead of through Gallery's animated scroll, which re-posts
	 * itself until the clock moves and so never ends on a looper whose clock stands still (Robolectric).
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		if (position < 0)
			return false;
		setSelection(position);
		performItemClick(getChildAt(position - getFirstVisiblePosition()), position, getItemIdAtPosition(position));
		return true;
	}
}
