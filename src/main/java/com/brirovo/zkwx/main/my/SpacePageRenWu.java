/*
 * Presents a pull-to-refresh list of task rows, with buttons that open a ranking screen and an
 * upload screen. Every load request goes through m_handler: loadModel posts a message, and the
 * handler shows any network toast, stops the list's refresh and load-more indicators, hides the
 * progress bar and toggles the empty-state view. Refresh gestures go through safeRefresh, which
 * reloads from page 1 when m_model is null and otherwise just stops the indicators.
 * onActivityResult builds a new row from the returned extras and the logged-in user, inserts it
 * into mJSONArray and redraws the adapter.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.login.LoginPage;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.widget.ImageViewWithCache;
import com.brirovo.zkwx.widget.XListView;

/**
 * Task list screen. The rows come from mJSONArray, while the empty-state view follows m_model.
 */
public class SpacePageRenWu extends Activity implements View.OnClickListener, XListView.IXListViewListener,AdapterView.OnItemClickListener
{
	private int m_id = 0;
	private XListView mXListView;
	/**
	 * m_currentPage and m_totalPage decide in the handler whether load-more stays on. With the
	 * starting values 1 and 0, the current page already exceeds the total.
	 */
	private int m_currentPage = 1;
	private int m_totalPage = 0;
	private JSONArray mJSONArray = null;
	private ForumDisplayAdapter mAdapter;
	private ProgressBar mProgressBar;
	private LinearLayout data_lin_null;
  private TextView data_txt_null;
  private ImageView data_img_null;
  private LinearLayout mytopview_lin_back,lin_right;
  private Button renwu_paiming,btn_right;
  private TextView txt_title;
  private Recv mRecv = null;
  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionrenwu);
		init();
	}

	private void init()
	{
		mXListView = (XListView)findViewById(R.id.mylistview_item_xlistview);
		// Load-more starts off, and only pull-to-refresh is enabled.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);
		renwu_paiming = (Button) findViewById(R.id.renwu_paiming);
		mProgressBar = (ProgressBar)findViewById(R.id.mylistview_item_progressBar);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
  	lin_right = (LinearLayout) findViewById(R.id.lin_right);
    data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
    data_txt_null = (TextView) findViewById(R.id.data_txt_null);
    data_img_null = (ImageView) findViewById(R.id.data_img_null);
  	mytopview_lin_back.setOnClickListener(this); 
  	mytopview_lin_back.setVisibility(View.VISIBLE);
  	lin_right.setOnClickListener(this); 
  	renwu_paiming.setOnClickListener(this);
  	txt_title.setText(getResources().getString(R.string.txt_renwu));
		// Called last so that every view the handler touches is already bound.
		loadModel();
	}
	
	public void onClick(View v) 
	{
		// Dispatches by view id. Back closes the screen, the right header area opens
		// SpacePageUpData, and the ranking button opens SpacePageRenWuPaiMing.
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;
		case R.id.lin_right:
			Intent intentLeiXing = new Intent(SpacePageRenWu.this, SpacePageUpData.class);
    	startActivity(intentLeiXing);
    	
			break;
		case R.id.renwu_paiming:
		  Intent intent =new Intent(SpacePageRenWu.this, SpacePageRenWuPaiMing.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	private JSONArray m_model = null;

	// Lets the handler update the list state
	private void loadModel() {
		// The handler has no case for 1000, so no toast is shown and only its shared tail runs.
		m_handler.sendEmptyMessage(1000);
	}

	public void forceRefresh()
	{
		// Resets paging to the first page before posting the load message. onLoadMore posts the
		// same message without this reset.
		m_currentPage = 1;
		loadModel();
	}
	
	public void onBackBtnClick(View v)
	{
		finish();
	}
	
	public void onPageTitleClick(View v)
	{
		mXListView.setSelection(0);
	}
	
	public void onNewThreadBtnClick(View v)
	{
		// If the user is not logged in, this opens LoginPage and stops. If logged in with no rows,
		// it shows a toast. Otherwise nothing else happens here.
		if(!HttpApi.getInstance().isLogin())
		{
			startActivity(new Intent(this, LoginPage.class));
			return;
		}
		
		if(mJSONArray == null)
		{
			Toast.makeText(this, R.string.forum_display_null, Toast.LENGTH_SHORT).show();
			return;
		}
	}
	
	private void safeRefresh()
	{
		// With no model yet, a refresh becomes a full reload from page 1. Otherwise only the
		// indicators are stopped and the rows stay as they are.
		if(m_model == null)
		{
			forceRefresh();
			return;
		}
		
		onLoad();
	}
	
    private void onLoad() {
    	mXListView.stopRefresh();
    	mXListView.stopLoadMore();
    }
		
	public void onRefreshBtnClick(View v)
	{
		// Scrolls to the top and shows the refresh indicator, then takes the same path as the pull
		// gesture.
		mXListView.setSelection(0);
		mXListView.pullRefreshing();
		safeRefresh();
	}
	
	@Override
	public void onRefresh()
	{
		safeRefresh();
	}
	
	@Override
	public void onLoadMore()
	{
		loadModel();
	}
	
	/**
	 * Any broadcast it receives reloads from page 1, and the intent's content is not read.
	 */
	private class Recv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			forceRefresh();
		}
	}
	
	class ForumDisplayAdapter extends BaseAdapter
	{
		public ForumDisplayAdapter()
		{
		}

		@Override
		public int getCount() 
		{
			// A null array counts as zero rows, so the list stays empty until mJSONArray is set.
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
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View mView;
			TextView class_item_class_title,class_item_lecturer_name,class_item_old_value,class_item_new_value;
			ImageViewWithCache headImg;

			// Recycles convertView when one is given, but the child views are looked up again on
			// each call.
			if(convertView == null)
				mView = getLayoutInflater().inflate(R.layout.tabclasspage_item, null);
			else
				mView = convertView;
			class_item_class_title = (TextView)mView.findViewById(R.id.class_item_class_title);
			class_item_lecturer_name = (TextView)mView.findViewById(R.id.class_item_lecturer_name);
			class_item_old_value = (TextView)mView.findViewById(R.id.class_item_old_value);
			class_item_new_value = (TextView)mView.findViewById(R.id.class_item_new_value);
			headImg = (ImageViewWithCache) mView.findViewById(R.id.headImg);
			// Row text comes from the item's projectname, projectid and projectpicurl fields. The
			// image always shows the bg_loading placeholder.
			JSONObject item = mJSONArray.getJSONObject(position);
			class_item_class_title.setText(item.getString("projectname"));
			class_item_lecturer_name.setText(item.getString("projectid"));
			class_item_old_value.setText(item.getString("projectpicurl"));
			headImg.setImageResource(R.drawable.bg_loading);
			return mView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
	{
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only resultCode 1 is handled. It reads subject and id from the returned extras, and
		// fills in the rest from the logged-in user with counters at zero.
		switch(resultCode)
		{
		case 1:
			Bundle bundle = data.getExtras();
			JSONObject item = new JSONObject();
			item.put("threadtitle", bundle.getString("subject"));
			item.put("threadid", bundle.getInt("id"));
			item.put("postusername", Html.fromHtml(HttpApi.getInstance().getLoginUserName()));
			item.put("postuserid", HttpApi.getInstance().getLoginUserId());
			item.put("avatar", HttpApi.getInstance().getUserHeadImageUrl());
			item.put("avatardateline", "");
			item.put("lastpostdate", "");
			item.put("views", 1);
			item.put("replycount", 0);
			item.put("globalsticky", 0);
			item.put("sticky", 0);
			item.put("goodnees", 0);
			// Example: with two sticky rows followed by ordinary ones, index is 2. The new row
			// goes before the first ordinary row, and the list is scrolled to position 3.
			int index = getLastTopPostIndex();
			mJSONArray.add(index, item);
			
			mAdapter.notifyDataSetChanged();
			mXListView.setSelection(index + 1);
			break;
		}
	}
	
	// Index of the first entry that is not stuck to the top, or -1
	private int getLastTopPostIndex()
	{
		for(int i = 0;i < mJSONArray.size();i ++)
		{
			JSONObject it = mJSONArray.getJSONObject(i);
			
			// A row qualifies when globalsticky is not -1 and sticky is 0, and the loop returns
			// the first such row.
			if(it.getInteger("globalsticky").intValue() != -1
					&& it.getInteger("sticky").intValue() == 0)
				return i;
		}
		
		return -1;
	}
	
	private Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// Codes 2 and 3 show the failure and timeout toasts. Any other code, such as 1000 from
			// loadModel, goes straight to the shared tail.
			case 2:
				Toast.makeText(SpacePageRenWu.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
				break;

			case 3:
				Toast.makeText(SpacePageRenWu.this, R.string.net_timeout, Toast.LENGTH_SHORT).show();
				break;
			}
			
			mXListView.setSelection(1);
			
			// During a load-more, load-more is switched off once m_currentPage passes m_totalPage.
			// Otherwise only its indicator stops.
			if(mXListView.getPullLoading())
			{
				if(m_currentPage > m_totalPage)
				{
					mXListView.setPullLoadEnable(false);
				}
				else
				{
					mXListView.stopLoadMore();
				}
			}
			
			if(mXListView.getPullRefreshing())
				mXListView.stopRefresh();
			
			// The initial progress bar is hidden after the first message.
			mProgressBar.setVisibility(View.GONE);
      // The empty view shows when m_model is null or empty, whatever mJSONArray holds.
      if(m_model != null&&m_model.size()>=1){
      	data_lin_null.setVisibility(View.GONE);
      }else{
      	data_lin_null.setVisibility(View.VISIBLE);
      	data_txt_null.setText(getResources().getString(R.string.txt_meiyourenwu));
      }
		}
	};
}
