/*
 * Shows the signed-in user's courses in a pull-to-refresh XListView, fetched from HttpApi in pages
 * of 30. m_currentPage holds the next page to request, and every caller passes m_currentPage++.
 * The network callback builds up mJSONArray and then reports to m_handler with a message code. The
 * handler updates the adapter, shows toasts, stops the pull indicators, hides the progress bar and
 * switches the empty panel on or off. A login-state broadcast, registered in onCreate and
 * unregistered in onDestroy, reloads from page 1, and tapping a row opens TabClassJianjie for that
 * course.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.main.tabclass.TabClassJianjie;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.XListView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 我的课程页面
 */
public class SpacePageMyKeCheng extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private ProgressBar mProgressBar;
	private ForumDisplayAdapter mAdapter;
	/**
	 * Next page number to request. Because callers pass m_currentPage++, asking for page 1 leaves
	 * it at 2.
	 */
	private int m_currentPage = 1;
	private int m_totalPage = 0;
	/**
	 * All loaded courses, joined in page order. It is null until the first good page arrives and
	 * is read by the adapter, the item click and the handler.
	 */
	private JSONArray mJSONArray = null;

	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private LinearLayout data_lin_null;
	private TextView data_txt_null;
	private ImageView data_img_null;
	private TextView txt_title;

	private Recv mRecv;
	private String desc;
	private Button btn_right;
	private ArrayList<TypeInfo> mTypeInfoList = null;
	private XListView mXListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacepagemykecheng);
		mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
		// Pull-up loading starts off; the handler turns it on once more than 4 courses are loaded.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		// 设置itemlistener
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);
		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		data_img_null = (ImageView) findViewById(R.id.data_img_null);

		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_kecheng));
		lin_right.setVisibility(View.GONE);

		mytopview_lin_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		data_img_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Tapping the empty-state image retries from page 1 and shows the progress bar
				// until the handler hides it again.
				if (data_img_null.getVisibility() == View.VISIBLE) {
					m_currentPage = 1;
					data_lin_null.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					loadModel(m_currentPage++);
				}
			}
		});
		
		mRecv = new Recv();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirovo.zkwx.main.LOGIN_STATE_CHANGE_ACTION");
		// Must stay registered only while the activity lives; onDestroy unregisters the same
		// instance.
		registerReceiver(mRecv, filter);

		// First load: requests page 1 and leaves m_currentPage at 2.
		loadModel(m_currentPage++);

	}

	// 销毁
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRecv);
	}
	
	private void loadModel(int startIndex) {

		// Asks for page startIndex with 30 courses per page. The callback never touches views
		// directly; it only posts codes to m_handler.
		HttpApi.getInstance().getSpacePageMyKeCheng(HttpApi.getInstance().getLoginUserId(), startIndex, 30,
				new HttpClientUtil.NetClientCallback() {
					@Override
					public void execute(int status, String response, List<Cookie> cookie) {
						// Status 1 means a response arrived. Any other status is forwarded
						// unchanged as the message code, and the handler treats 2 as a network
						// failure and 3 as a timeout.
						if (status == 1) {
							JSONObject obj = JSON.parseObject(response);
							int ret = obj.getInteger("ret");
							desc = obj.getString("desc");
							// A ret other than 100 counts as "no more data". It returns early
							// without sending status, so the handler runs its PULLREFRESH_NULL
							// branch instead, which disables pull-up and still clears the
							// indicators.
							if (ret != 100) {
								SpacePageMyKeCheng.this.m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL); // 已经到了最后
								return;
							} else {
								// Page 1 (a forced reload too) replaces the list; later pages are
								// appended to it.
								if (startIndex == 1 || mJSONArray == null) {
									mJSONArray = obj.getJSONArray("courses");
								} else {
									mJSONArray.addAll(obj.getJSONArray("courses"));
								}
							}
						} else {
							// A failed page stays the next one asked for.
							m_currentPage = startIndex;
						}

						// Reached on a successful answer or on a failed request. Either way
						// the handler also clears the pull indicators.
						SpacePageMyKeCheng.this.m_handler.sendEmptyMessage(status);
					}
				});
	}

	// 广播接收器,登录状态变化时刷新
	private class Recv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新加载第一页数据
			SpacePageMyKeCheng.this.forceRefresh();
		}
	}

	// 强制刷新第一页，不管mJSONArray是否已经加载
	public void forceRefresh() {
		// Example: after pages 1 to 3 have loaded, m_currentPage is 4. This resets it, requests
		// page 1 (which replaces the list) and leaves it at 2.
		m_currentPage = 1;
		loadModel(m_currentPage++);
	}

	/********************* 基本函数 ********************/
	public void onBackBtnClick(View v) {
		finish();
	}

	public void onPageTitleClick(View v) {
		mXListView.setSelection(0);
	}

	/**
	 * Pull-down refresh reaches the network only while nothing is loaded; once data exists it just
	 * stops the indicators and keeps the current list.
	 */
	private void safeRefresh() {
		// 尚未加载时从网络加载第一页
		if (mJSONArray == null) {
			forceRefresh();
		} else {
			// 如果已经加载了就不从网络获取了
			onLoad();
		}
	}

	public void onRefreshBtnClick(View v) {
		mXListView.setSelection(0);
		// Puts the list into its refreshing state first, so the handler's getPullRefreshing check
		// stops it when the answer arrives.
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
		// Requests the next page; on failure the callback sets m_currentPage back to that page so
		// a later pull retries it.
		loadModel(m_currentPage++);
	}

	// 针对列表item的点击相应
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		Log.e("mylog", "position=" + position + "==id==" + id);
		// Position 0 is not a course row. Position p maps to array index p-1, so position 3 opens
		// the third course.
		if (position >= 1) {

			Intent intent = new Intent(this, TabClassJianjie.class);

			JSONObject obj = mJSONArray.getJSONObject(position - 1);
			// TabClassJianjie receives the course name and id together with a code saying it was
			// opened from this list.
			intent.putExtra("index", HttpApi.RESULT_MYKECHENG);
			intent.putExtra("coursename", obj.getString("name"));
			intent.putExtra("courseid", obj.getString("id"));
			startActivity(intent);

		}
	}

	// 获得最后置顶帖的索引
	private int getLastTopPostIndex() {
		// Returns the index of the first course whose globalsticky is not -1 and whose sticky is
		// 0, or -1 if none matches. For example, with sticky values 1, 0 and globalsticky 0, 0 it
		// returns 1.
		int result = -1;
		for (int i = 0; i < mJSONArray.size(); i++) {
			JSONObject obj = mJSONArray.getJSONObject(i);

			// 全局置顶且非普通置顶的第一条
			if (obj.getInteger("globalsticky") != -1 && obj.getInteger("sticky") == 0) {
				result = i;
				break;
			}
		}

		return result;
	}

	/********************* 首页数据 ********************/
	// 更新后的数据
	private Handler m_handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 在这里更新界面
			case 1:
				mAdapter.notifyDataSetChanged();

				if (mJSONArray != null) {
					// 超过4条时开启上拉加载
					if (mJSONArray.size() > 4) {
						mXListView.setPullLoadEnable(true);
					}
				}
				break;
			case 2:
				MyToast.toast(SpacePageMyKeCheng.this, getResources().getString(R.string.net_failed));
				break;
			case 3:
				MyToast.toast(SpacePageMyKeCheng.this, getResources().getString(R.string.net_timeout));
				break;
			case HttpApi.PULLREFRESH_NULL:
				MyToast.toast(SpacePageMyKeCheng.this, getResources().getString(R.string.quanbujiaozai));
				// Turns pull-up off so no further pages are asked for until it is turned on again.
				mXListView.setPullLoadEnable(false); // 已经到了最后
				break;
			default:
				break;
			}
			// Runs for every message code, so the pull indicators stop on success, failure,
			// timeout and end of data alike.
			if (mXListView.getPullLoading()) {
				// 刷新 / 加载完成
				mXListView.stopLoadMore();
			}
			if (mXListView.getPullRefreshing()) {
				mXListView.stopRefresh();
			}

			mProgressBar.setVisibility(View.GONE);
			// The empty panel is shown whenever nothing has loaded or the list is empty, after any
			// message.
			if (mJSONArray == null || mJSONArray.size() < 1) {
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_leixingweikong));
			} else {
				data_lin_null.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * 课程列表的适配器
	 */
	class ForumDisplayAdapter extends BaseAdapter {

		public ForumDisplayAdapter() {
		}

		@Override
		public int getCount() {
			return (mJSONArray == null ? 0 : mJSONArray.size());
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are recycled; the holder made for a new row is stored as its tag so later
			// uses skip the findViewById lookups.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.spacepagemykecheng_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.mykecheng_item_title);
				viewHolder.lecturer = (TextView) convertView.findViewById(R.id.mykecheng_item_lecturer_name);
				viewHolder.img = (ImageViewWithCache) convertView.findViewById(R.id.mykecheng_headImg);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			JSONObject obj = mJSONArray.getJSONObject(position);
			viewHolder.title.setText(obj.getString("name"));
			viewHolder.lecturer.setText(obj.getString("name"));
			// 如果没有图片就直接使用本地
			if (obj.getString("thumb") != null) {
				URL url = null;
				try {
					url = new URL(obj.getString("thumb"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				
				viewHolder.img.setImageUrl(url);
			} else {
				viewHolder.img.setImageResource(R.drawable.bg_loading);
			}

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView lecturer;
			TextView new_value;
			TextView old_value;
			TextView class_item_old_value1;
			ImageViewWithCache img;
		}
	}
}
