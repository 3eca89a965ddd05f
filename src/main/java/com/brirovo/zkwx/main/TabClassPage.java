/*
 * Shows a pull-to-refresh list of courses: either the recommended set, or the courses of a
 * category picked in TabClassLeiXing. loadModel sends the HTTP request for the current mode. Its
 * callback stores the returned JSON array in m_model and posts the status code to m_handler.
 * m_handler redraws the list through ForumDisplayAdapter, toggles the empty-state panel and
 * load-more, and stops the list's refresh indicators. m_currentPage holds the next page to ask
 * for, so every call site passes m_currentPage++ after any reset to 1. A login-state broadcast and
 * every return from a started activity reload page 1.
 */
package com.brirovo.zkwx.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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
import com.brirovo.zkwx.main.tabclass.TabClassJianjie;
import com.brirovo.zkwx.main.tabclass.TabClassLeiXing;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.XListView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class TabClassPage extends Activity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private XListView mXListView;

	private ForumDisplayAdapter mAdapter;

	private ProgressBar mProgressBar;
	private LinearLayout mytopview_lin_back, lin_right;
	private TextView txt_title;
	private Button btn_right;

	/**
	 * Mode codes: 10 shows recommended courses and 11 shows the chosen category. XIANSHILEIXING
	 * holds the active one, and loadModel uses it to pick the request.
	 */
	private final int XIANSHILEIXING_TUIJIAN = 10;
	private int XIANSHILEIXING_LEIBEI = 11;
	private int XIANSHILEIXING = XIANSHILEIXING_TUIJIAN;

	private LinearLayout data_lin_null;

	private TextView data_txt_null;

	private ImageView data_img_null;
	private int m_id = 0;
	/**
	 * Next page to request. Each load passes the current value and then advances it: onCreate
	 * sends 1 and leaves 2, then the first onLoadMore sends 2 and leaves 3.
	 */
	private int m_currentPage = 1;
	private int m_totalPage = 1;

	private String desc;
	/**
	 * Rows shown by the adapter. It is null until a load succeeds, and again after
	 * onActivityResult switches mode.
	 */
	private JSONArray m_model = null;
	private Recv mRecv = null;
	private ArrayList<TypeInfo> mArrayTypeInfo = new ArrayList<TypeInfo>();

	/**
	 * Created with the activity, so it handles messages on the main thread. Network callbacks hand
	 * their status here as msg.what instead of touching views: 1 is success, 2 failure, 3 timeout,
	 * and HttpApi.PULLREFRESH_NULL means nothing more can be loaded.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				mAdapter.notifyDataSetChanged();

				// Load-more is offered only once at least 6 rows are present. A category page of
				// 30 rows enables it; a recommended list of 4 does not.
				if (m_model != null && m_model.size() >= 6) {
					mXListView.setPullLoadEnable(true);
				}
				if (m_model != null && m_model.size() >= 1) {
					data_lin_null.setVisibility(View.GONE);
				}else {
					data_lin_null.setVisibility(View.VISIBLE);
					data_txt_null.setText(getResources().getString(R.string.txt_leixingweikong));
				}
			} else if (msg.what == 3) {
				
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
				
				MyToast.toast(TabClassPage.this, getResources().getString(R.string.net_timeout));
			} else if (msg.what == 2) {
				MyToast.toast(TabClassPage.this, getResources().getString(R.string.net_failed));
				
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
			} else if (msg.what == HttpApi.PULLREFRESH_NULL) {
				MyToast.toast(TabClassPage.this, getResources().getString(R.string.quanbujiaozai));
				mXListView.setPullLoadEnable(false);
			} else {
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_data_null));
				mXListView.setPullLoadEnable(false);
			}
			// Re-evaluated for every status. Rows hide the empty panel; with none it shows. The
			// type-empty text then replaces the message, except after a failure (2) or timeout
			// (3), which keep the data-null text set above.
			if(m_model != null && m_model.size() >= 1){
				data_lin_null.setVisibility(View.GONE);
			}else {
				data_lin_null.setVisibility(View.VISIBLE);
				if (msg.what != 2 && msg.what != 3)
					data_txt_null.setText(getResources().getString(R.string.txt_leixingweikong));
			}

			// Stops whichever indicator the pull gesture started, then hides the progress bar
			// shown for the first load or a retry.
			if (mXListView.getPullLoading()) {
				mXListView.stopLoadMore();
			}
			if (mXListView.getPullRefreshing()) {
				mXListView.stopRefresh();

			}
			mProgressBar.setVisibility(View.GONE);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabclass_page);
		mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);

		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		btn_right = (Button) findViewById(R.id.btn_right);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);

		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		data_img_null = (ImageView) findViewById(R.id.data_img_null);

		mytopview_lin_back.setVisibility(View.GONE);

		txt_title.setText(getResources()
				.getString(R.string.tabclass_kecheng));
		btn_right.setBackgroundDrawable(null);

		btn_right.setText(getResources().getString(R.string.tabclass_fenlei));
		lin_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabClassPage.this,
						TabClassLeiXing.class);
				// Request code 100 is what onActivityResult matches to read the chosen category.
				startActivityForResult(intent, 100);

			}
		});

		data_img_null.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retry from the empty-state image. It resets to page 1 so the answer replaces the
				// rows, and shows the progress bar until m_handler hides it.
				if (data_img_null.getVisibility() == View.VISIBLE) {
					m_currentPage = 1;
					data_lin_null.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					loadModel(m_currentPage++, XIANSHILEIXING);

				}

			}
		});

		// The receiver is registered here and unregistered in onDestroy, and the two must stay
		// paired. Any LOGIN_STATE_CHANGE_ACTION broadcast reloads page 1.
		mRecv = new Recv();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirovo.zkwx.main.LOGIN_STATE_CHANGE_ACTION");
		registerReceiver(mRecv, filter);
		loadModel(m_currentPage++,  XIANSHILEIXING);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRecv);
	}

	// Loads recommended courses or, once a category is chosen, that category's courses page by page
	private void loadModel(int page, int xianshileixing) {
		if (xianshileixing == XIANSHILEIXING_TUIJIAN) {
			HttpApi.getInstance().getRecommend(
					new HttpClientUtil.NetClientCallback() {
						@Override
						public void execute(int status, String response,
								List<Cookie> cookies) {
							// Recommended courses arrive as one whole array, and the page argument
							// is not sent. Page 1 replaces the rows; for a later page the response
							// is dropped and 601 is reported.
							if (status == 1) {
								if (m_model != null && page > 1) {
									m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
									return;
								}
								m_model = JSON.parseArray(response);
							}
							m_handler.sendEmptyMessage(status);
						}
					});
		} else if (xianshileixing == XIANSHILEIXING_LEIBEI) {
			// Category mode sends projectid and kechengid, which only onActivityResult sets, and
			// asks for 30 courses per page.
			HttpApi.getInstance().getForumDisplayPage(projectid, kechengid,
					page, 30, new HttpClientUtil.NetClientCallback() {
						@Override
						public void execute(int status, String response,
								List<Cookie> cookies) {
							if (status == 1) {
								JSONObject obj = JSON.parseObject(response);
								int ret = obj.getInteger("ret");
								desc = obj.getString("desc");
								// Any ret other than 100 counts as no more data: m_handler shows a
								// toast and turns off load-more, and m_model keeps its rows.
								if (ret != 100) {
									
									m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
									return;
								}
								// Page 1 replaces the rows and later pages are appended, so m_model
								// must be cleared before switching category or mode.
								if (m_model == null || page == 1) {
									m_model = obj.getJSONArray("courses");
								} else {
									m_model.addAll(obj
											.getJSONArray("courses"));
								}
							}
							m_handler.sendEmptyMessage(status);
						}
					});
		}
	}

	/**
	 * Reloads page 1 of the current mode; its answer replaces the rows already in m_model.
	 */
	public void forceRefresh() {
		m_currentPage = 1;
		loadModel(m_currentPage++, XIANSHILEIXING);
	}

	public void onBackBtnClick(View v) {

		finish();
	}

	public void onPageTitleClick(View v) {
		mXListView.setSelection(0);
	}

	/**
	 * Fetches only while nothing has loaded yet. Once m_model holds rows, a pull-to-refresh just
	 * stops the indicators and sends no request.
	 */
	private void safeRefresh() {
		if (m_model == null) {
			forceRefresh();
		} else {
			onLoad();
		}
	}

	/**
	 * Scrolls to the top and puts the list in its refreshing state before safeRefresh decides
	 * whether to fetch.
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

	/**
	 * Asks for the next page of the current mode. In recommended mode, any page above 1 comes back
	 * as PULLREFRESH_NULL.
	 */
	@Override
	public void onLoadMore() {
		loadModel(m_currentPage++, XIANSHILEIXING);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		Log.e("mylog", "position=" + position + "==id==" + id);
		// Position is offset by one from the m_model index, so position 0 is ignored and position
		// 1 opens row 0 in TabClassJianjie.
		if (position >= 1) {
			Intent intent = new Intent(this, TabClassJianjie.class);
			JSONObject obj = m_model.getJSONObject(position - 1);
			intent.putExtra("coursename", obj.getString("coursename"));
			intent.putExtra("courseid", obj.getString("courseid"));
			intent.putExtra("oldprice", obj.getString("oldprice"));
			intent.putExtra("newprice", obj.getString("newprice"));
			intent.putExtra("index", HttpApi.RESULT_KECHENG);


			startActivity(intent);
		}
	}

	private String kechengid;
	private String projectid;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && data != null) {
			kechengid = data.getStringExtra("courseid");
			projectid = data.getStringExtra("projectid");
			// A returned intent without courseid selects recommended mode; one with courseid
			// selects that category.
			if (kechengid == null) {
				XIANSHILEIXING = XIANSHILEIXING_TUIJIAN;
			} else {
				XIANSHILEIXING = XIANSHILEIXING_LEIBEI;
			}
			// The old mode's rows are dropped, so m_handler's empty check and loadModel's page
			// handling start from no rows.
			if (m_model != null) {
				m_model = null;
			}
			m_currentPage = 1;
			loadModel(m_currentPage++, XIANSHILEIXING);
		} else {
			m_currentPage = 1;
			loadModel(m_currentPage++, XIANSHILEIXING);
		}
	}

	/**
	 * Binds each m_model row to a list item. getCount reads m_model live, so notifyDataSetChanged
	 * in m_handler is enough to show new rows.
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
			ViewHolder viewHolder = null;
			// Views are inflated once and their lookups cached in a ViewHolder tag. The
			// strike-through flags set here stay with the recycled view.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.tabclasspage_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.class_item_class_title);
				viewHolder.lecturer = (TextView) convertView
						.findViewById(R.id.class_item_lecturer_name);
				viewHolder.class_item_old_value1 = (TextView) convertView
						.findViewById(R.id.class_item_old_value1);
				viewHolder.old_value = (TextView) convertView
						.findViewById(R.id.class_item_old_value);
				// Adds strike-through to the paint's flags, on both old-price fields.
				viewHolder.class_item_old_value1.getPaint().setFlags(
						viewHolder.class_item_old_value1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.old_value.getPaint().setFlags(
						viewHolder.old_value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.new_value = (TextView) convertView
						.findViewById(R.id.class_item_new_value);
				viewHolder.img = (ImageViewWithCache) convertView
						.findViewById(R.id.tabclasspage_headImg);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			JSONObject item = m_model.getJSONObject(position);
			// Each row needs a teacher object with tname. The course name is shown as is, and both
			// prices get a yen sign prefix.
			viewHolder.lecturer
					.setText(item.getJSONObject("teacher").getString("tname"));
			viewHolder.title.setText(item.getString("coursename"));
			viewHolder.old_value.setText("¥" + item.getString("oldprice"));
			viewHolder.new_value.setText("¥" + item.getString("newprice"));
			
			// A missing image falls back to the loading drawable. An unparseable one has its
			// exception printed, and url stays null for setImageUrl.
			if (item.getString("image")!=null) {
				URL url = null;
				try {
					url = new URL(item.getString("image"));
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
			TextView lecturer;
			TextView title;
			TextView old_value;
			TextView new_value;
			TextView class_item_old_value1;
			ImageViewWithCache img;
		}
	}

	/**
	 * Reloads page 1 on each login-state broadcast, whatever its extras.
	 */
	private class Recv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			forceRefresh();
		}
	}

}
