/*
 * Shows the order list screen, though nothing here ever fills the list, so it ends up showing the
 * empty-orders panel. onCreate inflates the layout and sets up the top bar through init. It then
 * calls loadModel, which posts message 1000 to m_handler. That code matches no case, so the
 * handler's closing check finds mJSONArray still null, hides the list and shows the empty panel.
 * Codes 2 and 3 show network-failure and timeout toasts.
 */
package com.brirovo.zkwx.main.my;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.main.R;

/**
 * 订单页
 */
public class SpacePageMyDingDan extends Activity implements View.OnClickListener {

	/**
	 * Order rows shared by the handler and the adapter; it stays null unless assigned elsewhere,
	 * and null means there is no data.
	 */
	private JSONArray mJSONArray = null;
	private LinearLayout data_lin_null;
	private TextView data_txt_null;
	private ImageView data_img_null;
	private ListView mydingdan_list;
	private ImageView mydingdan_img_null;
	private LinearLayout mytopview_lin_back;
	private LinearLayout lin_right;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacepagemydingdan);
		init();
		loadModel();
	}

	// 初始化
	private void init() {
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		data_img_null = (ImageView) findViewById(R.id.data_img_null);
		mydingdan_list = (ListView) findViewById(R.id.mydingdan_list);

		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);

		// Only the back button and the title are shown in the top bar; the right-hand area is
		// hidden.
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_dingdan));
		lin_right.setVisibility(View.GONE);

		mytopview_lin_back.setOnClickListener(this);

	}

	/**
	 * Does not fetch anything. It queues a message so the empty-state check runs from the handler
	 * after onCreate has finished.
	 */
	private void loadModel() {
		// 异步处理
		m_handler.sendEmptyMessage(1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.mytopview_lin_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 界面更新
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mJSONArray == null) {
					mydingdan_img_null.setVisibility(View.VISIBLE);
				} else {
					mydingdan_img_null.setVisibility(View.GONE);
				}
				break;
			case 2:
				Toast.makeText(SpacePageMyDingDan.this, R.string.net_failed,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(SpacePageMyDingDan.this, R.string.net_timeout,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every message, whatever the code, so any message that arrives while no
			// data is loaded leaves the screen on the empty-orders panel.
			if (mJSONArray == null) {
				mydingdan_list.setVisibility(View.GONE);
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_dingdanweikong));
			}
		};
	};

	/******* 列表展示 **********/
	class MyDingDanAdapter extends BaseAdapter {

		public MyDingDanAdapter() {
		}

		@Override
		public int getCount() {
			// A null array counts as zero rows, so the list can be asked about its size before any
			// data exists.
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
			if (convertView == null) {
				// Inflates a new row only when no recycled view is passed in; a recycled row is
				// refilled below.
				convertView = getLayoutInflater().inflate(R.layout.tabclasspage_item, null);
			}

			TextView title = (TextView) convertView.findViewById(R.id.mytiku_item_title);
			TextView lecturer = (TextView) convertView.findViewById(R.id.mytiku_item_wancheng);
			TextView old_value = (TextView) convertView.findViewById(R.id.mytiku_item_date);

			// The row position is used directly as the array index, so positions 0 to size-1 map
			// to the first to last entry.
			JSONObject obj = mJSONArray.getJSONObject(position);
			title.setText(obj.getString("projectname"));
			lecturer.setText(obj.getString("projectid"));
			old_value.setText(obj.getString("projectpicurl"));

			return convertView;
		}
	}

}
