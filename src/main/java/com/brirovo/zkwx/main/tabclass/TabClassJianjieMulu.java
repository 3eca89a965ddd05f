/*
 * Lists a course's catalogue of chapter and lesson rows from the lesson list held in TypeInfo.
 * onCreateView must run first: it binds the views, sets the item click handler and creates the
 * adapter, and setlist uses all of these. setlist takes the list from TypeInfo once, switches
 * between the list and the empty message, and refreshes the adapter. The adapter draws chapter
 * rows and all other rows in two different text views. In RESULT_KECHENG mode a tap only shows a
 * not-purchased toast. In other modes a tap on a lesson row opens the player with the whole list.
 */
package com.brirovo.zkwx.main.tabclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.util.Util;
import com.brirovo.zkwx.video.IjkVideoActicity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 课程简介的目录
 */
@SuppressLint({"ValidFragment", "Instantiatable"})
public class TabClassJianjieMulu extends Fragment {
    private ListView jianjie_mulu_list;

    private LinearLayout data_lin_null;
    private TextView data_txt_null;
    private ImageView data_img_null;
    private LayoutInflater inflater;
    private MuLuAdapter muLuAdapter;

    private ArrayList<Map<String, String>> arrayList = null;
    private TypeInfo mTypeInfo;
    private Context context;

    String indexActivity;
    String courseid;
    String name;

    // indexActivity chooses between the not-purchased toast and playback on tap. courseid is
    // passed on to the player.
    public TabClassJianjieMulu(Context context, String courseid, TypeInfo mTypeInfo, String indexActivity) {
        this.context = context;
        this.mTypeInfo = mTypeInfo;
        this.indexActivity = indexActivity;
        this.courseid = courseid;
    }

    /**
     * 刷新列表数据
     */
    public void setlist() {
        // Once arrayList is non-null it is kept, and later calls do not read TypeInfo again. An
        // exception here, for example from a null mTypeInfo, is swallowed and leaves arrayList
        // null, so the empty message is shown.
        try {
            if (arrayList == null) {
                arrayList = mTypeInfo.getCoursedetails_lessons();
            }
        } catch (Exception e) {
        }
        if (arrayList == null) {
            jianjie_mulu_list.setVisibility(View.GONE);
            data_lin_null.setVisibility(View.VISIBLE);
            data_txt_null.setText("该课程无目录");
        } else {
            data_lin_null.setVisibility(View.GONE);
            jianjie_mulu_list.setVisibility(View.VISIBLE);
        }
        // Also called when the list is null, so the adapter reports 0 rows.
        muLuAdapter.notifyDataSetChanged();
    }

    // The stored name is sent to the player as the "name" extra, and it is null until this is
    // called.
    public void setCoursename(String coursename) {
        name = coursename;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View contextView = inflater.inflate(R.layout.tabclassjianjie_mulu, container, false);
        data_lin_null = (LinearLayout) contextView
                .findViewById(R.id.data_lin_null);
        data_txt_null = (TextView) contextView.findViewById(R.id.data_txt_null);
        data_img_null = (ImageView) contextView.findViewById(R.id.data_img_null);
        jianjie_mulu_list = (ListView) contextView.findViewById(R.id.jianjie_mulu_list);
        jianjie_mulu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps before setlist has loaded a list are ignored.
                if (arrayList != null) {
                    if (indexActivity.equals(HttpApi.RESULT_KECHENG)) {
                        MyToast.toast(context,
                                getResources().getString(R.string.txt_weigoumai));
                    } else {
                        if (!Util.isNetWorkAvailableNull(context)) {
                            MyToast.toast(context, getResources().getString(R.string.net_failed));
                        } else {
                            // Only rows with itemType "lesson" start playback. Tapping a chapter
                            // heading does nothing.
                            if (arrayList.get(position).get("itemType").equals("lesson")) {
                                String vid = arrayList.get(position).get("vid");
                                String coursename = arrayList.get(position).get("name");
                                String lessonId = arrayList.get(position).get("id");
                                Intent playUrl = new Intent(context, IjkVideoActicity.class);
                                TabClassJianjie activity = (TabClassJianjie) context;
                                playUrl.putExtra("ijkvideo", HttpApi.TO_IJKVIDEO_THREE);
                                playUrl.putExtra("courseid", courseid);
                                playUrl.putExtra("id", lessonId);
                                playUrl.putExtra("vid", vid);
                                // The list of HashMaps is put in the intent as a Serializable,
                                // together with the chosen lesson's id and vid.
                                playUrl.putExtra("arrayList", arrayList);
                                playUrl.putExtra("coursename", coursename);
                                playUrl.putExtra("name", name);
                                activity.startActivity(playUrl);
                            }
                        }
                    }
                }
            }
        });
        init();
        return contextView;
    }

    /**
     * 加载显示
     */
    private void init() {
        muLuAdapter = new MuLuAdapter();
        jianjie_mulu_list.setAdapter(muLuAdapter);
    }

    class MuLuAdapter extends BaseAdapter {
        public MuLuAdapter() {
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows, so getView never reads a missing list.
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads arrayList directly, so getItem is not needed for drawing.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView title1, title2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view gets a ViewHolder stored as its tag. A recycled view reuses that
            // holder instead of looking up its views again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.tabclassjianjie_mulu_item, null);
                viewHolder.title1 = (TextView) convertView.findViewById(R.id.mulu_item_txt1);
                viewHolder.title2 = (TextView) convertView.findViewById(R.id.mulu_item_txt2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String itemType = arrayList.get(position).get("itemType");
            String name = arrayList.get(position).get("name");
            // Chapter rows show the name in title1. Every other itemType uses title2, and the
            // unused view is set to GONE so a recycled row does not show stale text.
            if (itemType.equals("chapter")) {
                viewHolder.title1.setText(name);
                viewHolder.title1.setVisibility(View.VISIBLE);
                viewHolder.title2.setVisibility(View.GONE);
            } else {
                viewHolder.title2.setVisibility(View.VISIBLE);
                viewHolder.title2.setText(name);
                viewHolder.title1.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
