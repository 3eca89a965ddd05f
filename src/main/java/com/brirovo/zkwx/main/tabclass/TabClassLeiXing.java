/*
 * Lets the user pick one course subject from a two-level tree of projects and their subjects, and
 * returns the pick to the calling activity. onCreate binds the views and creates the tree adapter,
 * then creates mDatas and calls getData. The network callback appends flat FileBean rows and posts
 * its status to m_handler, which rebuilds the adapter and creates a fresh statusHashMap. Leaf
 * clicks write statusHashMap, getConvertView reads it to set each checkbox, and the confirm button
 * reads it back to build the result Intent. statusHashMap exists only after a load that reported
 * status 1.
 */
package com.brirovo.zkwx.main.tabclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.treelist.FileBean;
import com.brirovo.zkwx.treelist.Node;
import com.brirovo.zkwx.treelist.TreeListViewAdapter;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class TabClassLeiXing extends Activity {
	private ExpandableListView tabclassleixing_expandableList;
	private ArrayList<TypeInfo> mArrayTypeInfo = new ArrayList<TypeInfo>();
	private ProgressBar tabclassleixing_ProgressBar;
	/**
	 * Maps each row's id string to its checked state; null until setExpandableList runs, and every
	 * entry is false right after each rebuild.
	 */
	private HashMap<String, Boolean> statusHashMap = null;
	private Button btn_right;
	private TextView txt_title;
	private LinearLayout data_lin_null;
	private TextView data_txt_null;
	private LinearLayout mytopview_lin_back, lin_right;
	public static final String KEY_COURSEID = "courseid";
	public static final String KEY_PROJECTID = "projectid";
	public static final String KEY_COURSENAME = "coursename";
	
	/**
	 * 导向listview
	 */
	private ListView mTree;
	private SimpleTreeListViewAdapter<FileBean> mAdapter;
	/**
	 * Flat tree rows: each project is a root with pId 0, followed by its "全部" row and its
	 * subjects, which all use the project's numeric id as pId.
	 */
	private List<FileBean> mDatas;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabclassleixing);
		init();
		// Must exist before getData, because the network callback appends rows to this list.
		mDatas = new ArrayList<FileBean>();
		getData();
	}
	
	
	@SuppressLint("NewApi") 
	public void init() {
		tabclassleixing_ProgressBar = (ProgressBar) findViewById(R.id.tabclassleixing_ProgressBar);
		mytopview_lin_back = (LinearLayout) this.findViewById(R.id.mytopview_lin_back);
		lin_right = (LinearLayout) this.findViewById(R.id.lin_right);
		txt_title = (TextView) this.findViewById(R.id.txt_mytitle);
		btn_right = (Button) this.findViewById(R.id.btn_right);
		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);

		tabclassleixing_expandableList = (ExpandableListView) this.findViewById(R.id.tabclassleixing_expandableList);
		tabclassleixing_expandableList.setGroupIndicator(null);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		lin_right.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_kechengfenlei));
		btn_right.setBackgroundDrawable(null);
		btn_right.setText(getResources().getString(R.string.txt_queding));
		
		mytopview_lin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabClassLeiXing.this.finish();
			}
		});
		
		// Turns the checked entry of statusHashMap into a result: finds that row's label and
		// parent id in mDatas, then takes the parent row's id string as the project id.
		lin_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String id = null;
				String name = null;
				String projectid = null;
				int pId = 0;
				if (statusHashMap != null && statusHashMap.size() > 0) {
					Iterator<Map.Entry<String, Boolean>> iterator = statusHashMap
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = iterator.next();
						if (entry.getValue()) {
							id = entry.getKey();
						}
					}
					for (int i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).getIdStr().equals(id)) {
							name = mDatas.get(i).getLabel();
							pId = mDatas.get(i).getpId();
						}
					}
					// Matches on the numeric id; project ids start at 1, so a pId of 0 matches no
					// row and projectid stays null.
					for (int i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).getId() == pId) {
							projectid = mDatas.get(i).getIdStr();
						}
					}
				}
				// With nothing checked the Intent carries no extras, but it is still returned with
				// result code 100.
				Intent intent = new Intent();
				if (id != null && !id.equals("")) {
					// A "全部" row sends an empty course id together with its project's id; any
					// other subject sends its own id.
					if (name.equals("全部")) {
						intent.putExtra(KEY_COURSEID, "");
						intent.putExtra(KEY_PROJECTID, projectid);
					} else {
						intent.putExtra(KEY_COURSEID, id);
						intent.putExtra(KEY_PROJECTID, projectid);
					}
				} 
				TabClassLeiXing.this.setResult(100, intent);
				TabClassLeiXing.this.finish();
			}
		});
		
		mTree = (ListView) findViewById(R.id.id_listview);
		mTree.setDivider(null);
		
		try {
			// Expand level 0 is passed both here and on each rebuild in setExpandableList.
			mAdapter = new SimpleTreeListViewAdapter<FileBean>(mTree, this,
					mDatas, 0);
			mTree.setAdapter(mAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		initEvent();
	}
	/**
	 * Clears the adapter, rebuilds its tree from mDatas, and then starts a new statusHashMap with
	 * every row id unchecked; getConvertView looks up each checkbox row in this map.
	 */
	private void setExpandableList() {
		mAdapter.RemoveAll();
		try {
			mAdapter.UpdateTreeNode(mDatas, 0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		mAdapter.notifyDataSetChanged();
		statusHashMap = new HashMap<String, Boolean>();
		for (int i = 0; i < mDatas.size(); i++) {
			statusHashMap.put(mDatas.get(i).getIdStr(), false);
		}
	}
	/**
	 * Each project gets a root row, and a project with at least one subject also gets a "全部" row
	 * ahead of its subjects. Example: one project with two subjects gives ids 1 (project, pId 0),
	 * 2 ("全部", pId 1, id string "210000"), 3 and 4 (subjects, pId 1).
	 */
	private void getData() {
		HttpApi.getInstance().getTabClassLeiXingPage(new HttpClientUtil.NetClientCallback() {
			
			@Override
			public void execute(int status, String response, List<Cookie> cookies) {
				
				if (status == 1) {
					JSONArray arr = JSON.parseObject(response).getJSONArray("projects");
					int index_id = 0;
					for (int i = 0; i < arr.size(); i++) {
						JSONObject object = arr.getJSONObject(i);
						JSONArray subjects = object.getJSONArray("subjects");
						index_id ++;
						// index keeps this project's id as the parent of its child rows, while
						// index_id keeps counting across all projects.
						int index = index_id;
						String projectid = object.get("projectid").toString();
						FileBean bean = new FileBean(index_id, 0, object.get("projectname").toString(),projectid);
						mDatas.add(bean);
						for (int j = 0; j < subjects.size(); j++) {
							if (j == 0) {
								index_id ++;
								FileBean allBean = new FileBean(index_id, index, "全部", index_id + "" + 10000);
								mDatas.add(allBean);
							}
							index_id ++;
							FileBean subjectBean = new FileBean(index_id, index, subjects.getJSONObject(j).getString("subjectname").toString(),subjects.getJSONObject(j).getString("subjectid").toString());
							mDatas.add(subjectBean);
						}
					}
				}
				// Sent for every status, so the handler also reports failures and hides the
				// progress bar.
				m_handler.sendEmptyMessage(status);
			}
		});
	}
	/**
	 * Created with the activity, so messages are handled on the activity's thread where the views
	 * may be changed.
	 */
	private Handler m_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (mDatas != null) {
					setExpandableList();
				} else {
					MyToast.toast(TabClassLeiXing.this, "数据异常");
				}
				break;
			case 2:
				MyToast.toast(TabClassLeiXing.this, getResources().getString(R.string.net_failed));
				break;
			case 3:
				MyToast.toast(TabClassLeiXing.this,getResources().getString(R.string.net_timeout));
				break;
			default:
				break;
			}
			// Runs for every status: shows the empty-data panel when no rows are loaded, and
			// always hides the progress bar.
			if (mDatas != null && mDatas.size() >= 1) {
				data_lin_null.setVisibility(View.GONE);
			} else {
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(getResources().getString(R.string.txt_leixingweikong));
			}
			tabclassleixing_ProgressBar.setVisibility(View.GONE);
		}

	};
	private void initEvent()
	{

		mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
		{
			@Override
			public void onClick(Node node, int position)
			{
				// Only leaf rows (subjects and "全部" rows) take part in selection.
				if (node.isLeaf())
				{
					int groupsSum = mDatas.size();
					for (int i = 0; i < groupsSum; i++) {
						CheckBox cBox = (CheckBox) mAdapter.getConvertView(node, position, null, null).findViewById(R.id.checkBox);
						cBox.toggle();
						boolean itemIsCheck = cBox.isChecked();
						// The clicked row's id gets the checkbox state; every other row id is set
						// to false.
						if (mDatas.get(i).getIdStr().equals(node.getIdStr())) {
							statusHashMap.put(mDatas.get(i).getIdStr(), itemIsCheck);
						}else {
							statusHashMap.put(mDatas.get(i).getIdStr(), false);
						}
					}
				 	// Redraws the list so getConvertView applies the updated map to each checkbox.
				 	mAdapter.notifyDataSetChanged();
				}
			}
		});
		
		mTree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final EditText editText = new EditText(TabClassLeiXing.this);
				// Returning true consumes the long click.
				return true;
			}

		});

	}
	
	/**
	 * Chooses the row layout from the node's icon: -1 gets a plain text row, any other value gets
	 * a text row with a checkbox whose state comes from statusHashMap.
	 */
	public class SimpleTreeListViewAdapter<T> extends TreeListViewAdapter<T>
	{

		public SimpleTreeListViewAdapter(ListView tree, Context context,
				List<T> datas, int defaultExpandLevel)
				throws IllegalArgumentException, IllegalAccessException
		{
			super(tree, context, datas, defaultExpandLevel);
		}

		@Override
		public View getConvertView(Node node, int position, View convertView, ViewGroup parent)
		{
			View result = null;

			if(node.getIcon()==-1)
			{
				ViewHolder holder = null;
				
				if (result == null)
				{
					result = mInflater.inflate(R.layout.list_item, parent, false);
					holder = new ViewHolder();
					holder.mText = (TextView) result.findViewById(R.id.id_item_text);
					result.setTag(holder);
				} else
				{
					holder = (ViewHolder) result.getTag();
	
				}
				holder.mText.setText(node.getName());
			}else{
				if (convertView == null)
				{
					// Inflated with no parent, and a passed-in convertView is reused as it is.
					convertView = mInflater.inflate(R.layout.tabclassleixing_group_item_child, null);
					
				}
				
				TextView text = (TextView) convertView.findViewById(R.id.child_textview);
				CheckBox childBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				text.setText(node.getName());
				// Unboxing needs an entry for this node's id, which setExpandableList adds for
				// every row in mDatas.
				Boolean nowStatus = statusHashMap.get(node.getIdStr());
				childBox.setChecked(nowStatus);
				return convertView;
			}

			
			return result;
		}

		private class ViewHolder
		{
			TextView mText;
		}

	}

}
