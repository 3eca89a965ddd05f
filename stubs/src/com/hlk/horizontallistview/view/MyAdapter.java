/*
 * Stand-in for the horizontal list view library's adapter (com.hlk.horizontallistview), which no
 * registry serves; lives in stubs/. One text per lesson (its "name"); the playing one, set by
 * setSelectedPosition, is drawn in blue, the others in black.
 */
package com.hlk.horizontallistview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class MyAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Map<String, String>> list;
	private int selectedPosition = -1;

	public MyAdapter(Context context, ArrayList<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No layout params of its own: Gallery gives its children Gallery.LayoutParams.
		TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
		text.setPadding(20, 10, 20, 10);
		text.setText(list.get(position).get("name"));
		text.setTextColor(position == selectedPosition ? Color.BLUE : Color.BLACK);
		return text;
	}
}
