/*
 * Shows a pull-to-refresh list of news items and opens each item's url in LoadWebPage; the right
 * button opens a fixed page there. loadModel fetches the whole list in one request. Its callback
 * keeps the "list" array in m_model and the response's desc, then posts the status to m_handler.
 * m_handler redraws through ForumDisplayAdapter, shows toasts, manages load-more and the empty
 * panel, and stops the refresh indicators. Because everything arrives at once, a later load only
 * reports that all items are loaded. A login-state broadcast reloads from page 1.
 */
package com.brirovo.zkwx.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.information.LoadWebPage;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.XListView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class TabInformation extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private XListView mXListView;

	private ForumDisplayAdapter mAdapter;
	private ProgressBar mProgressBar;

	private LinearLayout mytopview_lin_back, lin_right;
	private TextView txt_title;
	private Button btn_right;


	private LinearLayout data_lin_null;

	private TextView data_txt_null;

	private ImageView data_img_null;

	/**
	 * Message from the most recent parsed response. The empty panel shows it when no rows are
	 * loaded.
	 */
	private String desc;

	/**
	 * Next page number. It only decides whether a load is the first (1) or a later one.
	 */
	private int m_currentPage = 1;
	private JSONArray m_model = null;
	private Recv mRecv = null;
	private ArrayList<TypeInfo> mArrayTypeInfo;

	/**
	 * Created with the activity, so UI updates run on the main thread. msg.what is 1 for success,
	 * 2 failure, 3 timeout, or HttpApi.PULLREFRESH_NULL.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mAdapter.notifyDataSetChanged();
				// m_currentPage is 2 right after the first load from onCreate or forceRefresh, so
				// load-more gets enabled. The next onLoadMore sends page 2, which comes back as
				// PULLREFRESH_NULL and turns it off again.
				if (m_currentPage == 2) {
					mXListView.setPullLoadEnable(true);
				}
			} else if (msg.what == 3) {
				MyToast.toast(TabInformation.this, getResources().getString(R.string.net_timeout));
			} else if (msg.what == 2) {
				MyToast.toast(TabInformation.this, getResources().getString(R.string.net_failed));
			} else if (msg.what == HttpApi.PULLREFRESH_NULL) {
				MyToast.toast(TabInformation.this, getResources().getString(R.string.quanbujiaozai));
				mXListView.setPullLoadEnable(false);
			} else {
				mXListView.setPullLoadEnable(false);
			}
			if (mXListView.getPullLoading()) {
				mXListView.stopLoadMore();
			}
			if (mXListView.getPullRefreshing()) {
				mXListView.stopRefresh();

			}
			mProgressBar.setVisibility(View.GONE);
			// Checked after every status, so a failure with no rows also shows the empty panel.
			if(m_model != null&& m_model.size()>=1){
				data_lin_null.setVisibility(View.GONE);
			}else{
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(desc);
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabinformation);
		mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);
		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);

		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);
		
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		data_img_null = (ImageView) findViewById(R.id.data_img_null);
		

		mytopview_lin_back.setVisibility(View.GONE);
		txt_title.setText(getResources().getString(R.string.txt_zixun));
		btn_right.setBackgroundDrawable(null);
		btn_right.setText(getResources().getString(R.string.txt_gengduo));
		
		data_img_null.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Retry from the empty-state image. It asks for page 1, whose answer replaces any
				// rows.
				if (data_img_null.getVisibility() == View.VISIBLE) {
					m_currentPage = 1;
					data_lin_null.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					// Unlike the other callers, this does not advance m_currentPage, so it stays 1
					// while the load runs.
					loadModel(m_currentPage);
				}
				
			}
		});

		// Opens a fixed page in LoadWebPage under the news title.
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabInformation.this,
						LoadWebPage.class);
				String url = "http://wap.example";
				intent.putExtra("url", url);
				intent.putExtra("activityName", getResources().getString(R.string.txt_zixun));
				startActivity(intent);
			}
		});

		// Registered here and unregistered in onDestroy; the two must stay paired.
		mRecv = new Recv();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirovo.zkwx.main.LOGIN_STATE_CHANGE_ACTION");
		registerReceiver(mRecv, filter);
		loadModel(m_currentPage++);

		

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRecv);
	}

	private void loadModel(int page) {

		// The page argument is not sent with the request; it only decides below whether the answer
		// is kept.
		HttpApi.getInstance().getTabInformation(
				new HttpClientUtil.NetClientCallback() {

					@Override
					public void execute(int status, String response,
							List<Cookie> cookies) {
						if (status == 1) {
							JSONObject obj = JSON.parseObject(response);
							int ret = obj.getInteger("ret");
							desc = obj.getString("desc");
							// A ret other than 100 keeps the current rows and reports no more
							// data.
							if (ret != 100) {
								m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
								return;
							}
							obj.getJSONArray("list");
							// The whole list arrives at once; page 1 replaces it, any later load
							// reports "all loaded"
							if (m_model != null && page > 1) {
								m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
								return;
							}
							m_model = obj.getJSONArray("list");
						}
						m_handler.sendEmptyMessage(status);

					}
				});
	}

	public void forceRefresh() {
		m_currentPage = 1;
		loadModel(m_currentPage++);
	}

	public void onBackBtnClick(View v) {

		finish();
	}

	public void onPageTitleClick(View v) {
		mXListView.setSelection(0);
	}

	/**
	 * Fetches only while nothing has loaded. With rows present, a pull-to-refresh stops the
	 * indicators and sends no request.
	 */
	private void safeRefresh() {
		if (m_model == null) {
			forceRefresh();
		} else {
			onLoad();
		}
	}

	/**
	 * Scrolls to the top and shows the refreshing state before safeRefresh runs.
	 */
	public void onRefreshBtnClick(View v) {
		mXListView.setSelection(0);
		mXListView.pullRefreshing();
		safeRefresh();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		safeRefresh();
	}

	@Override
	public void onLoadMore() {
		loadModel(m_currentPage++);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// Position 0 is ignored, and position n opens the url of row n - 1 of m_model.
		if (position >= 1) {
			Intent intent = new Intent(this, LoadWebPage.class);
			JSONObject obj = m_model.getJSONObject(position - 1);
			String url = obj.getString("url");
			intent.putExtra("url", url);
			intent.putExtra("activityName", getResources().getString(R.string.txt_zixun));
			startActivity(intent);
		}
	}

	private int getLastTopPostIndex() {
		return -1;
	}

	/**
	 * getCount reads m_model directly, so m_handler's notifyDataSetChanged picks up a replaced
	 * list.
	 */
	class ForumDisplayAdapter extends BaseAdapter {

		public ForumDisplayAdapter() {

		}

		@Override
		public int getCount() {
			return m_model == null ? 0 : m_model.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each view is inflated once, and its lookups are cached in a ViewHolder tag for
			// reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.tabinformation_item, null);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tabinformation_item_biaoti);
				viewHolder.neirong = (TextView) convertView
						.findViewById(R.id.tabinformation_item_neirong);
				viewHolder.img = (ImageViewWithCache) convertView
						.findViewById(R.id.headImg);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			JSONObject item = m_model.getJSONObject(position);
			viewHolder.title.setText(item.getString("title"));
			// The intro is prefixed with two tabs as a first-line indent.
			viewHolder.neirong.setText("\t\t" + item.getString("intro"));
			// A missing img falls back to the loading drawable. An unparseable one has its
			// exception printed, and url stays null for setImageUrl.
			if (item.getString("img") != null ) {
				URL url = null;
				try {
					url = new URL(item.getString("img"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				viewHolder.img.setImageUrl(url);
			} else {
				viewHolder.img.setImageResource(R.drawable.bg_loading);
			}
			
			return convertView;
		}
	}

	class ViewHolder {
		TextView title;
		TextView neirong;
		ImageViewWithCache img;
	}

	/**
	 * Reloads page 1 on each login-state broadcast.
	 */
	private class Recv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			forceRefresh();
		}
	}

}
