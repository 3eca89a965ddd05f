/*
 * List adapter that renders rows of string maps into a layout with three text views. It reuses
 * inflated row views through a ViewHolder stored in each row's tag, so each row view looks up its
 * children only once.
 */
package com.brirovo.zkwx.main.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTiKuTabAdapter extends BaseAdapter {
	/**
	 * Row data is held by reference from the constructor argument, not copied, so the caller's
	 * list and this adapter share the same rows.
	 */
	ArrayList<HashMap<String, String>> allImg;
	Context context;

	public MyTiKuTabAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
		super();
		this.context = context;
		allImg = arrayList;
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		// Both item and id are simply the position, not the row's data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and its three views looked up; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.mytiku_tab_item, null);
			holder = new ViewHolder();
			holder.mytiku_tab_item_01 = (TextView) convertView.findViewById(R.id.mytiku_tab_item_01);
			holder.mytiku_tab_item_02 = (TextView) convertView.findViewById(R.id.mytiku_tab_item_02);
			holder.mytiku_tab_item_03 = (TextView) convertView.findViewById(R.id.mytiku_tab_item_03);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mytiku_tab_item_01.setText(allImg.get(position).get(""));
		holder.mytiku_tab_item_02.setText(allImg.get(position).get(""));
		holder.mytiku_tab_item_03.setText(allImg.get(position).get(""));

		return convertView;
	}

	private HashMap<Integer, Boolean> isSelected;

	public class ViewHolder {
		public TextView mytiku_tab_item_01;
		public TextView mytiku_tab_item_02;
		public TextView mytiku_tab_item_03;
	}

}
