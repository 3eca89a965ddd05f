/*
 * Shows a paged list of notes for one course and lesson, with pull-to-refresh, load-more, per-row
 * delete and tap-to-edit. onCreate reads the course, lesson and num extras, attaches
 * ForumDisplayAdapter to the XListView and asks for page one. loadModel's callback stores ret and
 * desc, appends each page's list to m_model, and posts the status to m_handler, which redraws,
 * stops the spinners and toggles the empty view. m_model is the one list shared by the adapter,
 * item clicks and deletes; a confirmed delete removes its row and m_handler_shanchu redraws.
 * Returning from the editor clears m_model and reloads from page one.
 */
package com.brirovo.zkwx.main.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.brirovo.zkwx.mydialog.DialogActivity;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.widget.XListView;

import java.io.File;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class SpacePageBiJiAll extends Activity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Accumulated notes from every page loaded so far. It is null until the first successful
	 * answer and is set back to null before a reload from the editor; the adapter draws straight
	 * from it.
	 */
	private JSONArray m_model = null;
	/**
	 * Next page to request. Each call site passes m_currentPage++ to loadModel, so the current
	 * value is sent and the field moves ahead: the first load asks for page 1 and leaves 2, then a
	 * load-more asks for 2 and leaves 3.
	 */
	private int m_currentPage = 1;
	private int m_totalPage = 1;

	private LinearLayout mytopview_lin_back;
	private TextView txt_title;
	private LinearLayout lin_right;
	private Button btn_right;

	private XListView mXListView;
	private ProgressBar mProgressBar;
	private LinearLayout data_lin_null;
	private TextView data_txt_null;

	ForumDisplayAdapter mAdapter;

	/**
	 * Request code for the editor opened by a row tap; onActivityResult reloads the list only for
	 * this code.
	 */
	private static final int XIUGAIBIJI_REQUEST = 1003;
	private static final int XIUGAIBIJI_NULL = 1100;
	private String courseid;
	private String id;
	private String num;
	private String coursename;

	/**
	 * ret and desc come from the last list answer; desc is also the text shown in the empty view.
	 */
	private int ret;
	/**
	 * Result code and message of the last delete, read by m_handler_shanchu.
	 */
	private int ret_shanchu;
	private String desc;
	private String desc_shanchu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionbiji);
		init();
	}

	/**
	 * Each extra is read in its own try, so one failure leaves the others; a missing extra just
	 * gives null. The first page is requested only after the adapter is attached, because the
	 * answer redraws through mAdapter.
	 */
	private void init() {
		Intent intent = getIntent();
		try {
			courseid = intent.getStringExtra("courseid");
		} catch (Exception e) {
			Log.e("mylog", "SpacePageBiJiAll--courseid--e=" + e);
		}
		try {
			id = intent.getStringExtra("id");
		} catch (Exception e) {
			Log.e("mylog", "SpacePageBiJiAll--id--e=" + e);
		}
		try {
			num = intent.getStringExtra("num");
		} catch (Exception e) {
			Log.e("mylog", "SpacePageBiJiAll--num--e=" + e);
		}
		try {
			coursename = intent.getStringExtra("coursename");
		} catch (Exception e) {
			Log.e("mylog", "SpacePageBiJiAll--coursename--e=" + e);
		}
		mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mAdapter = new ForumDisplayAdapter();
		mXListView.setAdapter(mAdapter);
		mProgressBar = (ProgressBar) findViewById(R.id.mylistview_item_progressBar);
		mytopview_lin_back = (LinearLayout) findViewById(R.id.mytopview_lin_back);
		txt_title = (TextView) findViewById(R.id.txt_mytitle);
		lin_right = (LinearLayout) findViewById(R.id.lin_right);

		data_lin_null = (LinearLayout) findViewById(R.id.data_lin_null);
		data_txt_null = (TextView) findViewById(R.id.data_txt_null);
		mytopview_lin_back.setVisibility(View.VISIBLE);
		txt_title.setText(getResources().getString(R.string.txt_bianjibiji));
		mytopview_lin_back.setOnClickListener(this);
		lin_right.setVisibility(View.GONE);
		loadModel(courseid, id, num, m_currentPage++);
	}

	/**
	 * Handles list results: 1 success, 2 failure and 3 timeout, as the toasts show, plus
	 * PULLREFRESH_NULL when the server's ret is not 100. A non-100 answer posts PULLREFRESH_NULL
	 * and then 1, so this runs twice for it. Each message stops both spinners and hides the
	 * progress bar.
	 */
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mAdapter.notifyDataSetChanged();
				// m_currentPage is 2 only right after a first-page load, so a reload from page one
				// switches load-more back on, unless its answer was not ret 100 (601 turned it off).
				if (m_currentPage == 2 && ret == 100) {
					mXListView.setPullLoadEnable(true);
				}
			} else if (msg.what == 3) {
				MyToast.toast(SpacePageBiJiAll.this, getResources().getString(
						R.string.net_timeout));
			} else if (msg.what == 2) {
				MyToast.toast(SpacePageBiJiAll.this, getResources().getString(
						R.string.net_failed));
			} else if (msg.what == HttpApi.PULLREFRESH_NULL) {
				mXListView.setPullLoadEnable(false);
				MyToast.toast(SpacePageBiJiAll.this, getResources().getString(
						R.string.quanbujiaozai));
			} else {
				mXListView.setPullLoadEnable(false);
			}
			onLoad();
			mProgressBar.setVisibility(View.GONE);
			// With no rows the server's desc fills the empty view; desc stays null if no answer
			// has been parsed yet.
			if (m_model == null || m_model.size() < 1) {
				data_lin_null.setVisibility(View.VISIBLE);
				data_txt_null.setText(desc);
			} else {
				data_lin_null.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Handles delete results posted from a row's delete callback.
	 */
	private Handler m_handler_shanchu = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The list is redrawn only when the server answered ret 100, the case in which the
				// row was removed from m_model; desc_shanchu is shown either way.
				if (ret_shanchu == 100) {
					mAdapter.notifyDataSetChanged();
				}
				MyToast.toast(SpacePageBiJiAll.this, desc_shanchu);
			} else if (msg.what == 3) {
				MyToast.toast(SpacePageBiJiAll.this, getResources().getString(
						R.string.net_timeout));
			} else if (msg.what == 2) {
				MyToast.toast(SpacePageBiJiAll.this, getResources().getString(
						R.string.net_failed));
			} else {
				MyToast.toast(SpacePageBiJiAll.this, desc_shanchu);
			}
		}
	};

	/**
	 * 读取对应的笔记列表
	 */
	private void loadModel(final String courseid, final String lessonid,
			final String num, final int page) {
		// Asks for 10 notes per page. On ret 100 the page's list becomes m_model or is appended to
		// it, so pages pile up in order; otherwise nothing is added and load-more is turned off
		// through PULLREFRESH_NULL.
		HttpApi.getInstance().getSpacePageBiJiAll(courseid, lessonid, num,
				"10", page + "", new HttpClientUtil.NetClientCallback() {
					@Override
					public void execute(int status, String response,
							List<Cookie> cookies) {
						Log.e("mylog", "response=" + response);
						if (status == 1) {
							JSONObject obj = JSON.parseObject(response);
							ret = obj.getInteger("ret");
							desc = obj.getString("desc");
							if (ret == 100) {
								if (m_model == null) {
									m_model = obj.getJSONArray("list");
								} else {
									m_model.addAll(obj.getJSONArray("list"));
								}
							} else {
								m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
							}

						} else {
							// A failed page stays the next one asked for.
							m_currentPage = page;
						}
						// Posted after any PULLREFRESH_NULL, so the redraw and empty-view check
						// see the final m_model.
						m_handler.sendEmptyMessage(status);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytopview_lin_back:
			finish();
			break;

		case R.id.btn_right:
			Intent intent = new Intent(this, DialogActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Returns a folder under external storage, first creating it and any missing parents if it is
	 * absent.
	 */
	public File getMediaDir() {
		final File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(), "zhengkaiwangxiao");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		return mediaStorageDir;
	}

	/**
	 * 强行刷新操作的实现
	 */
	public void forceRefresh() {
		// m_model is not cleared here, so a page-one answer would be appended to rows already
		// held; safeRefresh calls this only while m_model is null.
		m_currentPage = 1;
		loadModel(courseid, id, num, m_currentPage++);
	}

	/**
	 * on back button click
	 * 
	 * @param v
	 */
	public void onBackBtnClick(View v) {
		finish();
	}

	/**
	 * on page tittle click
	 * 
	 * @param v
	 */
	public void onPageTitleClick(View v) {
		mXListView.setSelection(0);
	}

	/**
	 * Pull-to-refresh reloads only when nothing has been loaded yet; with rows already shown it
	 * just stops the spinner.
	 */
	private void safeRefresh() {
		if (m_model == null) {
			forceRefresh();
		} else {
			onLoad();
		}
	}

	/**
	 * 帮忙停止刷新
	 */
	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
	}

	/*
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		safeRefresh();
	}

	/*
	 * 上拉刷新
	 */
	@Override
	public void onLoadMore() {
		// Asks for the next page and advances m_currentPage; a failed answer sets it back to that
		// page.
		loadModel(courseid, id, num, m_currentPage++);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 is skipped and the rest are shifted by one, so tapping position 3 opens
		// m_model entry 2; the adapter's own positions start at 0.
		if (position > 0) {
			JSONObject obj = m_model.getJSONObject(position - 1);
			Intent intentBiJi = new Intent(this, SpacePageBiJiBianJi.class);
			try {
				intentBiJi.putExtra("coursename", coursename);
			} catch (Exception e) {
			}
			try {
				intentBiJi.putExtra("courseid", courseid);
			} catch (Exception e) {
			}
			try {
				intentBiJi.putExtra("lessonid", id);
			} catch (Exception e) {
			}
			try {
				intentBiJi.putExtra("num", num);
			} catch (Exception e) {
			}
			// isClick true makes the editor fill in this note's content and save as an edit of
			// note id; the lesson id travels under lessonid.
			intentBiJi.putExtra("isClick", true);
			intentBiJi.putExtra("id", obj.get("id").toString());
			intentBiJi.putExtra("content", obj.get("content").toString());

			startActivityForResult(intentBiJi, XIUGAIBIJI_REQUEST);
		}
	}

	/**
	 * Any return from the editor, whatever the result code, drops the loaded rows and reloads from
	 * page one so edits show up. That request sends page 1 and leaves m_currentPage at 2, which
	 * lets m_handler turn load-more back on.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == XIUGAIBIJI_REQUEST) {
			m_currentPage = 1;
			if (m_model != null) {
				m_model = null;
			}
			loadModel(courseid, id, num, m_currentPage++);
		}
	}

	/**
	 * 自己的适配器
	 */
	class ForumDisplayAdapter extends BaseAdapter {
		public ForumDisplayAdapter() {
		}

		@Override
		public int getCount() {
			// A zero count before the first answer keeps getView from reading a null m_model.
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

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.questionbiji_list_item, null);
				viewHolder = new ViewHolder();

				viewHolder.txt_xuhao = (TextView) view
						.findViewById(R.id.questionbiji_item_xuhao);
				viewHolder.txt_title = (TextView) view
						.findViewById(R.id.questionbiji_item_title);

				viewHolder.questionbiji_item_img = (ImageView) view
						.findViewById(R.id.questionbiji_item_img);
				viewHolder.questionbiji_item_chankan = (ImageView) view
						.findViewById(R.id.questionbiji_item_chankan);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// Rows are numbered from 1 on screen: position 0 shows 1.
			JSONObject obj = m_model.getJSONObject(position);
			viewHolder.txt_xuhao.setText((position + 1) + "");
			viewHolder.txt_title.setText(obj.getString("content"));
			// Both listeners capture this row's position; a recycled view gets new listeners each
			// time getView runs, so the position matches the row shown.
			viewHolder.questionbiji_item_img
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							AlertDialog dialog = new AlertDialog.Builder(
									SpacePageBiJiAll.this)
									.setTitle("是否删除")
									.setNegativeButton("是",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														final int which) {
													// The note is looked up again by the same position
													// once confirmed, and its id is sent with the
													// activity's course id.
													JSONObject obj = m_model
															.getJSONObject(position);
													HttpApi.getInstance()
															.getBiJiBianJi_SanChu(
																	SpacePageBiJiAll.this.courseid,
																	obj.getString("id"),
																	new HttpClientUtil.NetClientCallback() {
																		@Override
																		public void execute(
																				int status,
																				String response,
																				List<Cookie> cookies) {
																			if (status == 1) {
																				JSONObject obj = JSON
																						.parseObject(response);
																				ret_shanchu = obj
																						.getInteger("ret");
																				if (ret_shanchu == 100) {
																					// The callback runs on the main thread;
																					// m_handler_shanchu then redraws the list.
																					m_model.remove(position);
																				}
																				desc_shanchu = obj
																						.getString("desc");
																			}
																			m_handler_shanchu
																					.sendEmptyMessage(status);
																		}
																	});

												}
											})
									.setPositiveButton("否",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														final int which) {

												}
											}).show();
						}
					});
			// Opens the editor with course, note id and num taken from the note itself rather than
			// from the activity's extras, and without a request code, so the list is not reloaded
			// on return.
			viewHolder.questionbiji_item_chankan
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JSONObject obj = m_model.getJSONObject(position);
							Intent intentBiJi = new Intent(SpacePageBiJiAll.this,
									SpacePageBiJiBianJi.class);
							try {
								// A note with no coursename field would fail on toString; the try
								// just leaves that extra out.
								intentBiJi.putExtra("coursename", obj.get("coursename").toString());
							} catch (Exception e) {
							}
							intentBiJi.putExtra("id", obj.get("id").toString());
							intentBiJi.putExtra("courseid", obj.get("courseid")
									.toString());
							intentBiJi.putExtra("num", obj.get("num")
									.toString());
							intentBiJi.putExtra("isClick", true);
							startActivity(intentBiJi);
						}
					});
			return view;
		}

		public class ViewHolder {
			public TextView txt_xuhao;
			public TextView txt_title;
			public TextView txt_date;

			public ImageView questionbiji_item_img;
			public ImageView questionbiji_item_chankan;
		}
	}

}
