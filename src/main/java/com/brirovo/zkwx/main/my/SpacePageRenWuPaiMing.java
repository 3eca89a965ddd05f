/*
 * Shows a ranking list in an XListView whose row count comes from mJSONArray, with an empty-state
 * panel for when it holds nothing. Every load path, whether onCreate, pull-to-refresh, the refresh
 * button, onLoadMore or the broadcast receiver, ends in loadModel, which posts to m_handler. The
 * handler then sets the visibility of the list, progress bar and empty panel and stops both
 * refresh indicators. safeRefresh decides whether to reset the page counter at once or first call
 * HttpApi's checkNewPostInForumDisplayPage, depending on whether mJSONArray is still null.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.RefreshActionBtn;
import com.brirovo.zkwx.widget.XListView;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Ranking list screen. Rows come from mJSONArray, and an empty-state panel is shown whenever that
 * array holds no rows.
 */
public class SpacePageRenWuPaiMing extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	private Recv mRecv = null;
	private ForumDisplayAdapter mAdapter;
	private RefreshActionBtn mRefreshBtn;
	private XListView mXListView;
	private ProgressBar mProgressBar;
	
	private LinearLayout data_lin_null;
	private TextView data_txt_null;
	private ImageView data_img_null;
	
	/**
	 * Sent as the id argument of refresh()'s server check.
	 */
	private int m_id = 0;
	private String desc;
	/**
	 * Holds the page handed to the next loadModel call, and is incremented right after each use by
	 * forceRefresh, refresh and onLoadMore.
	 */
	private int m_currentPage = 1;
	private int m_totalPage = 0;
	
	private LinearLayout mytopview_lin_back;
	private TextView txt_title;
	private LinearLayout lin_right;
	private TextView tabclass_txt_right;
	private Button btn_right;
	
	/**
	 * Null is read as "nothing loaded yet" by safeRefresh, onNewThreadBtnClick, the adapter's
	 * count and the handler's empty-state test.
	 */
	private JSONArray mJSONArray = null;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacepagerenwupaiming);
		mXListView =  (XListView) findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);
		// Kept hidden until the handler first runs and makes it visible, so the list never shows
		// before the empty-state decision is made.
		mXListView.setVisibility(View.GONE);
		mRefreshBtn = new RefreshActionBtn(this);
		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView)findViewById(R.id.txt_mytitle);
		lin_right = (LinearLayout)findViewById(R.id.lin_right);
		mytopview_lin_back.setOnClickListener(this);
		
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_paiming_title));
		lin_right.setVisibility(View.GONE);
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		data_img_null = (ImageView) findViewById(R.id.data_img_null);
		
		mProgressBar.setVisibility(View.GONE);
		loadModel(1);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created on the main thread, so the network callback posts here instead of touching views
	 * itself. The message code is never read: 1000 and error codes both just re-check the empty
	 * state, show the list, hide the progress bar and end a refresh.
	 */
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (mJSONArray != null && mJSONArray.size() >= 1) {
				data_lin_null.setVisibility(View.GONE);
			} else {
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_kechengpaiming));
			}

			mXListView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mXListView.stopRefresh();
			mRefreshBtn.endRefresh();
		}
	};

	/**
	 * Only posts message 1000, so the view updates run on a later pass of the main looper rather
	 * than inside the caller.
	 */
	private void loadModel(int page) {
		m_handler.sendEmptyMessage(1000);
	}

	/**
	 * For example, with m_currentPage at 5 this sets it to 1, loads page 1 and leaves the counter
	 * at 2 for the next onLoadMore.
	 */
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
	
	public void onNewThreadBtnClick(View v) {
		
		// If not logged in, LoginPage opens; if logged in with nothing loaded, a toast shows; if
		// logged in with rows present, nothing happens.
		if (!HttpApi.getInstance().isLogin()) {
			Intent intent = new Intent(this, LoginPage.class);
			startActivity(intent);
		} else if (mJSONArray == null){
			Toast.makeText(this, R.string.forum_display_null, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void refresh(){	
		HttpApi.getInstance().checkNewPostInForumDisplayPage(
			m_id, 
			new HttpClientUtil.NetClientCallback() {
				@Override
				public void execute(int ecode, String response, List<Cookie> cookies) {
					// A failure code is forwarded as the message code, and the handler treats it
					// exactly like a finished load.
					if (ecode != 1) {
						m_handler.sendEmptyMessage(ecode);
					} else {
						// Fastjson throws on a response that is not valid JSON, which would skip
						// the page reset below.
						JSON.parseObject(response);
						
						m_currentPage = 1;
						loadModel(m_currentPage++);
					}
				}
			});
	}
	
	private void safeRefresh(){
		// Before the first data arrives there is nothing to compare against, so the network check
		// is skipped and loading restarts at page 1.
		if (mJSONArray == null)
		{
			forceRefresh();
		}
		else
		{
			refresh();
		}
	}
	
	public void onRefreshBtnClick(View v)
	{
		// Ignores repeat taps until the handler's endRefresh clears the refreshing state.
		if (mRefreshBtn.isRefreshing())
			return;
		
		mRefreshBtn.startRefresh();
		// Scrolls to the top and shows the pull header so a button refresh looks the same as a
		// pull gesture.
		mXListView.setSelection(0);
		mXListView.pullRefreshing();
		safeRefresh();
	}
	
	@Override
	public void onRefresh() {
		// The pull gesture already shows the list header, so only the action button needs to be
		// marked as refreshing.
		mRefreshBtn.startRefresh();
		safeRefresh();
	}

	@Override
	public void onLoadMore() {
		loadModel(m_currentPage++);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/* private methods */
	
	private int getLastTopPostIndex() 
	{
		// Returns the index of the first row whose globalsticky is not -1 and whose sticky is 0,
		// or -1 if none match. For example, rows {globalsticky -1, sticky 0} then {globalsticky 0,
		// sticky 0} give 1. mJSONArray must be non-null, and every scanned row needs both keys
		// because the Integer values are unboxed for the comparisons.
		int rst;
    	JSONObject json;
    	for (rst = 0; rst < mJSONArray.size(); ++rst) {
    		json = mJSONArray.getJSONObject(rst);
    		if (json.getInteger("globalsticky") != -1 && 
    			json.getInteger("sticky") == 0)
    			break;
    	}
    	if (rst == mJSONArray.size()) rst = -1;//没有符合条件的帖子
    	
    	return rst;
	}
	
	//Adapter
	class ForumDisplayAdapter extends BaseAdapter {
		
		public ForumDisplayAdapter() {

		}
		
		@Override
		public int getCount() {
			// A null array counts as zero rows, so the list can be bound before any data exists.
			return mJSONArray == null ? 0 : mJSONArray.size();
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
			/******** 优化 ：动态加载 **********/
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.spacepagerenwupaiming_item, null);
			
			TextView username_txt = (TextView) convertView.findViewById(R.id.username);
			TextView jifen_txt = (TextView) convertView.findViewById(R.id.jifen);
			TextView paiming_txt = (TextView) convertView.findViewById(R.id.paiming);
			
			// Reset to the loading drawable on every call so a recycled row does not show the
			// previous row's avatar.
			ImageViewWithCache userimg = (ImageViewWithCache) convertView.findViewById(R.id.userimg);
			userimg.setImageResource(R.drawable.bg_loading);
			return convertView;
		}

	}
	
	/*Broadcast*/
	private class Recv extends BroadcastReceiver {
		/**
		 * Any broadcast delivered here restarts loading from page 1.
		 */
		public void onReceive(Context context, Intent intent) { 
			forceRefresh();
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
}
