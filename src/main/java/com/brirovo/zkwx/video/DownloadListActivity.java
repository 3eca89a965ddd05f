/*
 * Shows a list of videos in one of two modes, chosen by the boolean extra "isDownLoad". When it is
 * false, the list holds the videos passed in the "arrayList" extra, each paired with the download
 * percent that DBservice stores for the same vid. When it is true, the list holds only stored
 * downloads at 99 percent or more. In that second mode a tap checks the download folder for
 * matching files and opens IjkVideoActivity, and a long press offers to delete the files, the
 * database row and the list entry. infos and arrayList are kept index-aligned, so one row position
 * addresses both.
 */
package com.brirovo.zkwx.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.RestVO;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadListActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "DownloadList";
	private boolean isDownLoad=false;
	private ListView list;
	private DBservice service;
	private LinkedList<DownloadInfo> infos;
	private ArrayList<Map<String, String>> arrayList;
	private TextView txt_title;
	private LinearLayout lin_right;
	private LinearLayout mytopview_lin_back;
	private TextView emptyView;
	
	/**
	 * Passed as the bitrate argument of every DownloadInfo built for the passed-in list.
	 */
	public static final int BITRATE_INDEX=3;//固定不变
	private String[] videoArray;
	private List<RestVO> listRestVO=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadlist);
		// Any exception during setup is only logged, and the screen keeps whatever views were set
		// by then; a missing "arrayList" extra in the first mode ends up here.
		try {
			init();
			initData();
		} catch (Exception e) {
			Log.e("mylog","DownloadListActivity--e="+e);
		}
		
	}
	@Override  
	public void finish() {
		super.finish();  
	}  
	private void init(){	
		list = (ListView) findViewById(R.id.list);	
		emptyView = (TextView) findViewById(R.id.emptyView);
		// While no adapter is set, or the adapter is empty, the list shows emptyView instead.
		list.setEmptyView(emptyView);
		mytopview_lin_back=(LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title=(TextView) findViewById(R.id.txt_mytitle);			
		txt_title.setText(getResources().getString(R.string.shipingxiazai));			
		lin_right=(LinearLayout) findViewById(R.id.lin_right);
		lin_right.setVisibility(View.GONE);
		mytopview_lin_back.setOnClickListener(this);
	}
	
	private void initData() {
		int i;
		Intent intent = getIntent();
		isDownLoad = intent.getBooleanExtra("isDownLoad", false);
		if(!isDownLoad){//传入的视频列表，附带下载进度
			service = new DBservice(DownloadListActivity.this);
			LinkedList<DownloadInfo> info = service.getDownloadFiles();
			arrayList = (ArrayList<Map<String, String>>) intent
					.getSerializableExtra("arrayList");
			ArrayList<Integer> newArray = new ArrayList<Integer>();
			// First pass: find the stored percent for each passed-in video. If several stored rows
			// share a vid the last match wins, and a video with no stored row gets 0. Example:
			// stored rows (a,40),(b,100) and passed vids [b,c] give percents [100,0].
			for (i = 0; i < arrayList.size(); i++) {
				Map<String, String> map=new HashMap<String, String>();
				int percent = 0;
				for (int j = 0; j < info.size(); j++) {
					if (info.get(j).getVid().equals(arrayList.get(i).get("vid"))) {
						percent = info.get(j).getPercent();
					}
					
				}
				newArray.add(percent);
				
			}
			infos = new LinkedList<DownloadInfo>();
			// Second pass builds one DownloadInfo per passed-in entry in the same order, so
			// newArray.get(i) lines up with arrayList entry i.
			for (i = 0; i < arrayList.size(); i++) {
				String vid =arrayList.get(i).get("vid");
				String title=arrayList.get(i).get("name");
				int percent = newArray.get(i);
				DownloadInfo downloadInfo = new DownloadInfo(
						vid, title, "0",  0,
						BITRATE_INDEX,percent);
				infos.add(downloadInfo);
			}
			// With an empty passed-in list no adapter is set, so the empty view shows.
			if (infos != null && infos.size() > 0) {
				VideoAdapter adapter = new VideoAdapter(DownloadListActivity.this,infos);
				list.setAdapter(adapter);
			}
			
			


		}else{//缓存下载视频列表
			
			
			service = new DBservice(DownloadListActivity.this);
			LinkedList<DownloadInfo> info = service.getDownloadFiles();
			infos = new LinkedList<DownloadInfo>();
			for (i = 0; i < info.size(); i++) {
				
				// Only rows at 99 percent or more count as finished here; a row at 98 is left out.
				if(info.get(i).getPercent()>=99){
					DownloadInfo downloadInfo = new DownloadInfo(info.get(i));
					infos.add(downloadInfo);
				}
			

			}
			final DownloadListAdapter adapter = new DownloadListAdapter(DownloadListActivity.this, infos);
			list.setAdapter(adapter);
			
			// Rebuilt from infos in the same order, so it can go to the player and so a deletion
			// can remove the same index from both lists.
			arrayList = new ArrayList<Map<String, String>>();
			for (i = 0; i < infos.size(); i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("vid", infos.get(i).getVid());
				map.put("name", infos.get(i).getTitle());
				arrayList.add(map);
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					String videoName = infos.get(position).getTitle();
					String vid = infos.get(position).getVid();
					// File names are matched by substring against the part of the vid before its
					// first underscore; a vid without an underscore is used whole.
					String  vidNameStr=vid.split("_")[0];
					
					File fileVideo = new File(HttpApi.getInstance().getVideoDownPath().getPath());
					
					String[] fileVStr = fileVideo.list();
					
					if((fileVStr != null && fileVStr.length>=1)){
						List<String> listVid = new ArrayList<String>();
						for(int i=0;i<fileVStr.length;i++)
						{
							if (fileVStr[i].indexOf(vidNameStr) != -1){
								listVid.add(fileVStr[i]);
							}
						}
						if(listVid.size()<1){
							MyToast.toast(DownloadListActivity.this, "该视频没有找到，请重新下载");
							return;
						}
						// Each flag becomes true if any matching file name contains "key" or
						// "m3u8" respectively.
						boolean isallKey=false;
						boolean isallM=false;
						for(int i=0;i<listVid.size();i++)
						{
							if (listVid.get(i).indexOf("key") != -1){
								isallKey=true;
							}
							if (listVid.get(i).indexOf("m3u8") != -1){
								isallM=true;
							}
						}
						// Offline, playback needs both a key file and an m3u8 file among the
						// matches. Online, a missing one only shows a notice and playback goes
						// ahead.
						if(!Util.isNetWorkAvailableNull(DownloadListActivity.this)){//无网络
							if(!((isallKey)&&(isallM))){
								MyToast.toast(DownloadListActivity.this, "该视频密钥错误，请重新下载或联网后播放");
								return;
							}	
						}else{//有网络
							if(!((isallKey)&&(isallM))){
								MyToast.toast(DownloadListActivity.this, "该视频密钥错误，正在使用网络密钥");
							}

						}
						// The player gets TO_IJKVIDEO_TWO as its mode, along with the vid, the
						// title and the full list of finished videos.
						Intent intent = new Intent(
								DownloadListActivity.this,
								IjkVideoActicity.class);
						intent.putExtra("ijkvideo", HttpApi.TO_IJKVIDEO_TWO);
						intent.putExtra("vid", vid);
						intent.putExtra("coursename", videoName);
						intent.putExtra("arrayList", arrayList);
						DownloadListActivity.this.startActivity(intent);
					}else{
						MyToast.toast(DownloadListActivity.this, "该视频没有找到，请重新下载");
						return;
					}
					
				}
			});
			
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View v, final int position,
						long arg3) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(DownloadListActivity.this);
					dialog.setTitle("删除视频");
					dialog.setMessage("是否确定删除");
					// The positive button carries the "no" label and just closes the dialog; the
					// negative button carries "yes" and performs the deletion.
					dialog.setPositiveButton("否", null);
					dialog.setNegativeButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletes every folder entry whose name contains the vid prefix,
							// recursing into directories. It then deletes the database row and
							// finally the same index from infos and arrayList.
							String vid =  infos.get(position).getVid();
							String  vidNameStr=vid.split("_")[0];
							File fileVideo = new File(HttpApi.getInstance().getVideoDownPath().getPath());
							
							String[] fileVStr = fileVideo.list();
							if(fileVStr != null && fileVStr.length>0){
								List<String> listVid = new ArrayList<String>();
								for(int i=0;i<fileVStr.length;i++)
								{
									if (fileVStr[i].indexOf(vidNameStr) != -1){
										listVid.add(fileVStr[i]);
									}
								}
								for(int i=0;i<listVid.size();i++)
								{
									File file = new File(HttpApi.getInstance().getVideoDownPath().getPath() + File.separator +listVid.get(i)+ "");
									deleteFile(file);
								}
								
							}
							service.deleteDownloadFile(vid);
							// Removing at position from both lists keeps them aligned. The adapter
							// holds this same infos list, so notifyDataSetChanged redraws from it.
							infos.remove(position);
							arrayList.remove(position);
							adapter.notifyDataSetChanged();
							MyToast.toast(DownloadListActivity.this, "视频删除成功");
						}
					});
					dialog.show();
					// Returning true consumes the long press, so the item click listener does not
					// also fire.
					return true;

				}
			});
			

		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Deletes a file directly; for a directory it deletes the children depth first, because
	 * File.delete fails on a non-empty directory.
	 */
	public void deleteFile(File file) {
		if(!file.isFile()) {
			String[] childFilePaths = file.list();
			for (String childFilePath : childFilePaths) {
				File childFile = new File(file.getAbsolutePath() + File.separator + childFilePath);
				deleteFile(childFile);
			}
			file.delete();
		} else {
			file.delete();
		}
	}
}
