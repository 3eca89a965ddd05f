/*
 * Shows a paged, pull-to-refresh list of entries fetched from the server, opens an entry in
 * SpacePageBiJiAll on tap, and can delete a row after a confirm dialog. init wires up the list and
 * requests page 1. The callback in loadModel appends the JSON rows to m_model and posts the
 * request status to m_handler, which refreshes the adapter, turns pull-to-load on or off and shows
 * the empty view. Deletion starts in the adapter: its callback removes the row from m_model and
 * posts to m_handler_shanchu. The network callbacks only write shared fields and post messages, so
 * every view change runs in the handlers on the thread that built the activity.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.widget.XListView;

import java.io.File;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * The activity is its own listener for list refresh and load-more, list taps and the back button.
 */
public class SpacePageBiJi extends Activity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
    private LinearLayout mytopview_lin_back, lin_right, data_lin_null;
    private TextView txt_title;
    private TextView data_txt_null;
    private XListView mXListView;
    ForumDisplayAdapter mAdapter;
    /**
     * Every row loaded so far, across all pages, in display order. It stays null until the first
     * successful response and is never reset to null afterwards.
     */
    private JSONArray m_model = null;
    /**
     * Number of the next page to request. Callers pass it to loadModel and then increment it.
     */
    private int m_currentPage = 1;
    private int m_totalPage = 1;
    /**
     * ret and desc hold the result code and message of the latest list response. desc is also the
     * text shown in the empty view.
     */
    private int ret;
    private String desc;
    /**
     * Result of the latest delete request. The callback writes these fields before it posts to
     * m_handler_shanchu, so the handler reads the matching values.
     */
    private int ret_shanchu;
    private String desc_shanchu;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionbiji);
        init();
    }

    private void init() {
        mXListView = (XListView) findViewById(R.id.mylistview_item_xlistview);
        // Load-more stays off until the first page arrives. m_handler turns it on once
        // m_currentPage has reached 2.
        mXListView.setPullLoadEnable(false);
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
        txt_title.setText(getResources().getString(R.string.txt_biji));
        mytopview_lin_back.setOnClickListener(this);
        lin_right.setVisibility(View.GONE);

        // Asks for page 1 and leaves m_currentPage at 2.
        loadModel(m_currentPage++);
    }

    private void loadModel(int page) {
        HttpApi.getInstance().getSpacePageBiJi("10", page + "",
                new HttpClientUtil.NetClientCallback() {
                    @Override
                    public void execute(int status, String response,
                                        List<Cookie> cookies) {
                        // A status of 1 means a response was received. m_handler treats 2 as a
                        // network failure and 3 as a timeout.
                        if (status == 1) {
                            JSONObject obj = JSON.parseObject(response);
                            ret = obj.getInteger("ret");
                            desc = obj.getString("desc");
                            // Any result code other than 100 posts only PULLREFRESH_NULL and
                            // returns, so m_handler never also receives the status for this call.
                            if (ret != 100) {
                                m_handler.sendEmptyMessage(HttpApi.PULLREFRESH_NULL);
                                return;
                            }
                            // The first page becomes the list itself, and later pages are appended
                            // to it. For example, two successful pages of 10 rows each leave
                            // m_model holding 20 rows.
                            if (m_model == null) {
                                m_model = obj.getJSONArray("list");
                            } else {
                                m_model.addAll(obj.getJSONArray("list"));
                            }
                        } else {
                            // A failed page stays the next one asked for.
                            m_currentPage = page;
                        }
                        // Handing the status to the handler moves the adapter and view updates off
                        // the callback's thread.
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
            default:
                break;
        }
    }

    /**
     * Returns a folder under the external storage root and creates it first if it is missing. The
     * result of mkdirs is not checked, so the File is returned either way.
     */
    public File getMediaDir() {
        File ret = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "zhengkaiwangxiao");
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret;
    }

    /**
     * Force refresh.
     */
    public void forceRefresh() {
        // Only the page counter is reset here, not m_model. safeRefresh calls this only while
        // m_model is still null, so no rows are appended twice.
        m_currentPage = 1;
        loadModel(m_currentPage++);
    }

    public void onBackBtnClick(View v) {
        finish();
    }

    public void onPageTitleClick(final View v) {
        // Scrolls the list back to its first row.
        mXListView.setSelection(0);
    }

    /**
     * A pull-to-refresh retries the first page only if nothing has loaded yet. Once rows exist,
     * the pull just stops the refresh indicator.
     */
    private void safeRefresh() {
        if (m_model == null) {
            forceRefresh();
        } else {
            onLoad();
        }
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
        // Requests the current page and advances the counter. Example: after page 1 succeeds the
        // counter is 2, so this asks for page 2 and leaves it at 3. If that request fails,
        // loadModel sets it back to 2.
        loadModel(m_currentPage++);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position 0 is the list header
        if (position > 0) {
            // The header shifts list positions by one, so list position 1 is m_model row 0.
            JSONObject obj = m_model.getJSONObject(position - 1);
            Intent intentBiJi = new Intent(SpacePageBiJi.this,
                    SpacePageBiJiAll.class);
            // The course name is optional: a missing value makes toString throw, which is
            // swallowed so the screen still opens. The id, courseid and num values below are read
            // without this guard.
            try {
                intentBiJi.putExtra("coursename", obj.get("coursename")
                        .toString());
            } catch (Exception e) {
            }
            intentBiJi.putExtra("id", obj.get("id").toString());
            intentBiJi.putExtra("courseid", obj.get("courseid").toString());
            intentBiJi.putExtra("num", obj.get("num").toString());
            startActivity(intentBiJi);
        }
    }

    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After a successful page, a counter of 2 means page 1 was the one just loaded, so
            // pull-to-load is enabled at that point.
            if (msg.what == 1) {
                mAdapter.notifyDataSetChanged();
                if (m_currentPage == 2) {
                    mXListView.setPullLoadEnable(true);
                }
            } else if (msg.what == 3) {
                MyToast.toast(SpacePageBiJi.this, getResources().getString(R.string.net_timeout));
            } else if (msg.what == 2) {
                MyToast.toast(SpacePageBiJi.this, getResources().getString(R.string.net_failed));
            } else if (msg.what == HttpApi.PULLREFRESH_NULL) {
                mXListView.setPullLoadEnable(false);
                MyToast.toast(SpacePageBiJi.this, getResources().getString(R.string.quanbujiaozai));
            } else {
                mXListView.setPullLoadEnable(false);
            }
            // These steps run after every message, success or not: stop the list's indicators,
            // hide the initial progress bar, and show the empty view whenever no rows are held.
            onLoad();
            mProgressBar.setVisibility(View.GONE);
            if (m_model == null || m_model.size() < 1) {
                data_lin_null.setVisibility(View.VISIBLE);
                data_txt_null.setText(desc);
            } else {
                data_lin_null.setVisibility(View.GONE);
            }
        }

    };

    class ForumDisplayAdapter extends BaseAdapter {

        public ForumDisplayAdapter() {
        }

        @Override
        public int getCount() {
            // The row count follows m_model directly, so notifyDataSetChanged is enough after rows
            // are appended or removed.
            return m_model == null ? 0 : m_model.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(final int position, View convertView, ViewGroup group) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled. The ViewHolder stored as the tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.questionbiji_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.txt_xuhao = (TextView) convertView
                        .findViewById(R.id.questionbiji_item_xuhao);
                viewHolder.txt_title = (TextView) convertView
                        .findViewById(R.id.questionbiji_item_title);
                viewHolder.questionbiji_item_img = (ImageView) convertView
                        .findViewById(R.id.questionbiji_item_img);
                viewHolder.questionbiji_item_chankan = (ImageView) convertView
                        .findViewById(R.id.questionbiji_item_chankan);
                // Both image buttons are hidden when a row is inflated, and nothing in getView
                // shows them again. Their listeners are still attached on every bind.
                viewHolder.questionbiji_item_img.setVisibility(View.GONE);
                viewHolder.questionbiji_item_chankan.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final JSONObject obj = m_model.getJSONObject(position);
            // The shown number is 1-based, so position 0 displays "1".
            viewHolder.txt_xuhao.setText((position + 1) + "");
            viewHolder.txt_title.setText(obj.getString("coursename"));
            viewHolder.questionbiji_item_img
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The negative button runs the delete. The positive button only closes
                            // the dialog.
                            new AlertDialog.Builder(SpacePageBiJi.this)
                                    .setTitle("\u662f\u5426\u5220\u9664")
                                    .setNegativeButton("\u662f",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int whichButton) {
                                                    // The row is read again when the button is pressed,
                                                    // using the position captured when the row was
                                                    // bound.
                                                    JSONObject obj = m_model
                                                            .getJSONObject(position);
                                                    HttpApi.getInstance()
                                                            .getBiJiBianJi_SanChu(
                                                                    obj.getString("courseid"),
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
                                                                                desc_shanchu = obj
                                                                                        .getString("desc");
                                                                                // The row is removed from m_model only when the
                                                                                // server returns 100. The adapter is refreshed
                                                                                // later, in m_handler_shanchu.
                                                                                if (ret_shanchu == 100) {
                                                                                    m_model.remove(position);
                                                                                }
                                                                            }
                                                                            m_handler_shanchu
                                                                                    .sendEmptyMessage(status);
                                                                        }
                                                                    });
                                                }
                                            })
                                    .setPositiveButton("\u5426", null).show();
                        }
                    });
            viewHolder.questionbiji_item_chankan
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same launch as onItemClick, but the row index is the adapter
                            // position with no header offset.
                            JSONObject obj = m_model.getJSONObject(position);
                            Intent intentBiJi = new Intent(SpacePageBiJi.this,
                                    SpacePageBiJiAll.class);
                            try {
                                intentBiJi.putExtra("coursename", obj.get("coursename").toString());
                            } catch (Exception e) {
                            }
                            intentBiJi.putExtra("id", obj.get("id").toString());
                            intentBiJi.putExtra("courseid", obj.get("courseid").toString());
                            intentBiJi.putExtra("num", obj.get("num").toString());
                            startActivity(intentBiJi);
                        }
                    });
            return convertView;
        }

        public class ViewHolder {
            public TextView txt_xuhao;
            public ImageView questionbiji_item_img;
            public ImageView questionbiji_item_chankan;
            public TextView txt_title;
            /**
             * No code in the adapter sets txt_date.
             */
            public TextView txt_date;
        }
    }

    private Handler m_handler_shanchu = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The list is redrawn only when the delete succeeded. The server's message is
                // shown either way.
                if (ret_shanchu == 100) {
                    mAdapter.notifyDataSetChanged();
                }
                MyToast.toast(SpacePageBiJi.this, desc_shanchu);
            } else if (msg.what == 3) {
                MyToast.toast(SpacePageBiJi.this, getResources().getString(R.string.net_timeout));
            } else if (msg.what == 2) {
                MyToast.toast(SpacePageBiJi.this, getResources().getString(R.string.net_failed));
            } else {
                MyToast.toast(SpacePageBiJi.this, desc_shanchu);
            }
        }
    };
}
