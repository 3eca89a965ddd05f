/*
 * Lists downloadable videos, one row per item, and starts a download when a row's button is
 * tapped. getView builds each row, attaches its button and progress bar to the item's
 * DownloadInfo, and picks the label from the stored percent and isDown flag. A tap checks the
 * network, marks the item as downloading, loads the video's details, records it once in DBservice,
 * then starts a PolyvDownloader at a bitrate chosen from the number of qualities. Download
 * callbacks write progress to the database and the item, then update the row's views through
 * runOnUiThread, so the context must be an Activity.
 */
package com.brirovo.zkwx.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;

import java.util.LinkedList;

public class VideoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept, not copied; listeners look items up in it by position, so
	 * positions must stay stable while downloads run.
	 */
	LinkedList<DownloadInfo> data;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private DBservice service;
	private ViewHolder holder;
	public VideoAdapter(Context context, LinkedList<DownloadInfo> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		service=new DBservice(context);
		
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// convertView is ignored and a new row is inflated on every call, so each DownloadInfo
		// ends up holding the views of the row most recently built for it.
		convertView =  inflater.inflate(R.layout.view_item, null);
		   holder = new ViewHolder();
		    holder.txt_vid_id=(TextView)convertView.findViewById(R.id.txt_vid_id);
			holder.video_title=(TextView)convertView.findViewById(R.id.txt_vid_name);
			holder.btn_download=(Button)convertView.findViewById(R.id.download);
			holder.progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
			// Rows are numbered from 1, so position 0 shows "1".
			holder.txt_vid_id.setText(""+(position+1));
           DownloadInfo downloadInfo = data.get(position);
           // Storing the views on the item lets later download callbacks reach the row through
           // data.get(position).
           downloadInfo.setBtn(holder.btn_download);
           downloadInfo.setProgressBar(holder.progressBar);
           int percent=downloadInfo.getPercent();
           boolean isDown=downloadInfo.getIsDown();
           holder.video_title.setText(downloadInfo.getTitle());
           // Label choice: 100 shows "100%"; 1 to 99 shows, for example, "42%开始"; 0 while
           // downloading shows "0%". Otherwise it shows "开始" and the progress bar is left as
           // inflated.
           if (percent == 100) {
        	   downloadInfo.getBtn().setText(percent+"%");
        	   downloadInfo.getProgressBar().setProgress(percent);

           } else if (percent >= 1 && percent < 100) {
        	   downloadInfo.getBtn().setText(percent+"%"+"开始");
        	   downloadInfo.getProgressBar().setProgress(percent);
           } else if (isDown) {
        	   downloadInfo.getBtn().setText(percent+"%");
        	   downloadInfo.getProgressBar().setProgress(percent);
           } else {
        	   downloadInfo.getBtn().setText("开始");
           }
           // A fresh listener is attached on each bind, capturing this row's position, vid and
           // title.
           downloadInfo.getBtn().setOnClickListener(new DownloadListener(position, downloadInfo.getVid(), downloadInfo.getTitle()));
		return convertView;
	}
	class ViewHolder {
		TextView txt_vid_id;
		TextView video_title;
		Button btn_download;
		ProgressBar progressBar;
	}

	class PlayListener implements View.OnClickListener {
		private String vid;

		public PlayListener(String vid) {
			this.vid = vid;

		}

		public void onClick(View arg0) {
			Intent intent = new Intent(context, IjkVideoActicity.class);
			intent.putExtra("vid", vid);
		}
	}

	/** 下载监听器 */
	class DownloadListener implements View.OnClickListener {
		int position;
		private String vid;
		private String title;
		/**
		 * Shared by the progress callback and the UI runnable it posts; it holds the latest
		 * computed percentage.
		 */
		int percent = 0;
		 boolean isDown;
		/**
		 * Overwritten once the video's quality count is known.
		 */
		int bitrate = 3;

		public DownloadListener(int position, String vid, String title) {
			this.vid = vid;
			this.title = title;
			this.position = position;

		}

		public void onClick(View v) {
			// Without a network only a toast is shown, and no state changes.
			if (!Util.isNetWorkAvailableNull(context)) {
				MyToast.toast(context,
						context.getResources().getString(R.string.net_failed));

			} else {
				 // The flag is set before the asynchronous load starts, so further taps on the
				 // same item only show the queued toast until the load or download fails.
				 isDown=data.get(position).getIsDown();
				if (isDown) {
					MyToast.toast(context, "下载任务已经增加到队列");
				} else {
					// The label changes at once, before the video details arrive.
					data.get(position).setIsDown(true);
					data.get(position).getBtn().setText("0%");
					Video.loadVideo(vid, new Video.OnVideoLoaded() {
						public void onloaded(Video v) {
							// If loading fails, the flag is cleared and the list is redrawn, so
							// the row shows "开始" again and can be tapped.
							if (v == null) {
								data.get(position).setIsDown(false);
								notifyDataSetChanged();
								return;
							}
							int df_num = v.getDfNum();

							String[] cod;
							// A count of 0 or 1 gives bitrate 1, 2 gives 2, and 3 gives 3. A count
							// above 3 keeps the bitrate last set on this listener, which starts at
							// 3.
							if (df_num <= 1) {
								cod = new String[1];
								cod[0] = "流畅";
								bitrate = 1;
							}
							if (df_num == 2) {
								cod = new String[2];
								cod[0] = "流畅";
								cod[1] = "高清";
								bitrate = 2;
							}
							if (df_num == 3) {
								cod = new String[3];
								cod[0] = "流畅";
								cod[1] = "高清";
								cod[2] = "超清";
								bitrate = 3;

							}
							// The record is built with this listener's current percent, which is 0
							// on a first run.
							DownloadInfo down = new DownloadInfo(vid, title,
									v.getDuration(), v.getFilesize(bitrate),
									bitrate, percent);
							Log.e("mylog", "down=" + down.toString());
							// isAdd keeps a vid from being stored twice.
							if (service != null && !service.isAdd(vid)) {
								service.addDownloadFile(down);
							}
							final PolyvDownloader polyvDownloader = PolyvDownloaderManager
									.getPolyvDownloader(vid, bitrate);
							polyvDownloader.start();
							polyvDownloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
								/**
								 * 下载进度回调
								 * 
								 * @param downloaded
								 *            已下载的数据大小
								 * @param length
								 *            数据大小
								 */
								public void onDownload(final long downloaded,
										final long length) {
									// The product is computed in long before the cast. For
									// example, 512 of 2048 bytes gives 51200 / 2048 = 25.
									percent = (int) (downloaded * 100 / length);
									service.updatePercent(vid, percent);
									// A finished transfer is stored as exactly 100, whatever the
									// computed value.
									if (downloaded == length) {
										data.get(position).setPercent(100);
									} else {
										data.get(position)
												.setPercent(percent);	
									}

									((Activity) context)
											.runOnUiThread(new Runnable() {
												// Views are touched only on the UI thread, as
												// Android requires.
												public void run() {
													data.get(position)
													.getProgressBar().setProgress(percent);
													if (downloaded == length) {
													
														data.get(position)
																.getBtn()
																.setText("100%");
														
													} else {
													
														data.get(position)
																.getBtn()
																.setText(
																		percent
																				+ "%");
														
													}
												}
											});
								}
								// Success forces 100 into both the database and the item.
								public void onDownloadSuccess() {
									service.updatePercent(vid, 100);
									  data.get(position).setPercent(100);
									((Activity) context)
											.runOnUiThread(new Runnable() {
												public void run() {
													data.get(position).getBtn()
															.setText("100%");
													Toast.makeText(context,"下载完成",Toast.LENGTH_LONG).show();
												}
											});
									Log.e("mylog", "下载完成");
									}

								// A failure is told to the user and frees the item, so a later tap
								// starts the download again.
								public void onDownloadFail(String error) {
																		Log.e("mylog", "下载失败:" + error);
									data.get(position).setIsDown(false);
									((Activity) context)
											.runOnUiThread(new Runnable() {
												public void run() {
													// Redrawing recomputes the label from the item's
													// percent and its now-cleared flag.
													notifyDataSetChanged();
													Toast.makeText(context,"下载失败",Toast.LENGTH_LONG).show();
												}
											});
								}

							});

						}

					});

				}
			}
		}

	}
}
