/*
 * Fragment that shows a pull-to-refresh XListView backed by MyTiKuTabAdapter. onCreateView builds
 * the list and adapter, then requests page 1 of 50 items from HttpApi. The network callback passes
 * its status code to m_handler. The handler refreshes the adapter on 1 and shows a failure or
 * timeout toast on 2 or 3. After any status it stops the list's refresh and load-more indicators
 * and hides the progress bar.
 */
package com.brirovo.zkwx.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;

@SuppressLint({ "NewApi", "ValidFragment" })
public class MyTiKuTabFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mXListView;
	private ProgressBar mProgressBar;
	private int m_currentPage = 1;
	private ArrayList<TypeInfo> mArrayTypeInfo;
	private ArrayList<HashMap<String, String>> allImg;
	private HashMap<Integer, Boolean> isSelected;
	Context context;
	private HashMap<String,String> hashValue = null;

	// The context given here is the one the handler uses for its toasts.
	public MyTiKuTabFragment(Context context) {
		this.context = context;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.mytiku_tab, container,false);
		mXListView = (XListView) contextView.findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		// This fragment receives the list's refresh and load-more callbacks as well as its item
		// clicks.
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mProgressBar = (ProgressBar) contextView.findViewById(R.id.mylistview_item_progressBar);
		myTiKuTabAdapter = new MyTiKuTabAdapter(getActivity(), allImg);
		mXListView.setAdapter(myTiKuTabAdapter);
		
		hashValue = new HashMap<String, String>();
		
		// The first request starts as soon as the view exists; its result arrives later through
		// m_handler.
		loadModel(1);

		return contextView;
	}

	private void loadModel(int page) {
		// Arguments are two nulls, the page number and a page size of 50.
		HttpApi.getInstance().getForumDisplayPage(null, null, page, 50, new HttpClientUtil.NetClientCallback() {
			public void execute(int status, String response, List<Cookie> cookies) {
				if (status == 1) {
					JSON.parseObject(response).getInteger("ret").intValue();
				}
				// Every status goes to the handler, not only success, so the loading indicators
				// are cleared whatever the outcome.
				m_handler.sendEmptyMessage(status);
			}
		});

	}

	// Created with the fragment, so it handles messages on the thread that constructed it.
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				myTiKuTabAdapter.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(context, R.string.net_failed,Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(context, R.string.net_timeout,Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs for every message code, including ones with no case above.
			onLoad();
			mProgressBar.setVisibility(View.GONE);
		}
	};

	// Stops both list indicators, whichever gesture started the load.
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
	}

	public void onRefresh() {
	}

	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	private MyTiKuTabAdapter myTiKuTabAdapter;
}
