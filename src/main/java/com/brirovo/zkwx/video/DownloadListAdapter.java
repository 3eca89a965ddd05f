/*
 * Binds a list of DownloadInfo entries to rows that show a one-based index and the video title.
 * Row views are reused through a ViewHolder stored as the view tag. The adapter keeps the caller's
 * list by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.brirovo.zkwx.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easefun.polyvsdk.RestVO;
import com.brirovo.zkwx.main.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 下载列表ListAdapter
 */
public class DownloadListAdapter extends BaseAdapter {
	LayoutInflater layoutInflater;
	private Context context;
	private LinkedList<DownloadInfo> videoDowArray;
	
	List<RestVO> RestVOlist;
	public DownloadListAdapter(Context context, LinkedList<DownloadInfo> videoDowArray) {
		this.context = context;
		this.videoDowArray = videoDowArray;
		layoutInflater = LayoutInflater.from(context);
	}
	/**
	 * This constructor stores only the RestVO list. getCount reports 0 when no DownloadInfo list
	 * was given, so such an adapter shows no rows.
	 */
	public DownloadListAdapter(Context context, List<RestVO> RestVOlist) {
		this.context = context;
		this.RestVOlist = RestVOlist;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		if (videoDowArray != null && videoDowArray.size() >= 0) {
			return videoDowArray.size();
		}
		
				return 0;
	}
	@Override
	public Object getItem(int position) {		
		if (videoDowArray != null && videoDowArray.size() >= 0) {
			return videoDowArray.get(position);
		}
			return 0;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.downloadlistadapter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_id=(TextView) convertView.findViewById(R.id.txt_id);
			viewHolder.txt_video_name = (TextView) convertView.findViewById(R.id.txt_video_name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DownloadInfo downloadInfo = videoDowArray.get(position);
		
		// Row numbers come from the position, so rows renumber after a removal: deleting row 2 of
		// 3 makes the old row 3 show 2.
		viewHolder.txt_id.setText(""+(position+1));
		String videoName = downloadInfo.getTitle();
		viewHolder.txt_video_name.setText(videoName);
		return convertView;
	}
	
	
	private class ViewHolder {
		TextView txt_id;
		TextView txt_video_name;
	}
}
