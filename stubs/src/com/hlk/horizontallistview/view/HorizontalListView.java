/*
 * Stand-in for the horizontal list view library (com.hlk.horizontallistview), which no registry
 * serves; lives in stubs/. Built on the platform's Gallery, which already lays an adapter's items
 * out in a row and hands item taps to setOnItemClickListener.
 */
package com.hlk.horizontallistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
