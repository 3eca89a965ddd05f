/*
 * Shows a course's introduction and fills a shared TypeInfo with the course data. onCreateView
 * binds the views and calls getData, which requests the course by index and courseid through
 * HttpApi. The callback parses the JSON reply into mTypeInfo, including a lesson list sorted by
 * "sort", and then posts its status to m_handler. On status 1, when a course id is present, the
 * handler hides the progress views and calls init. init fills the text for the mode chosen by
 * index and wires the video button. The lesson list stored in TypeInfo is what
 * TabClassJianjieMulu.setlist reads when it is given that TypeInfo.
 */
package com.brirovo.zkwx.main.tabclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.zkwx.http.HttpApi;
import com.brirovo.zkwx.http.HttpClientUtil;
import com.brirovo.zkwx.main.R;
import com.brirovo.zkwx.util.MyToast;
import com.brirovo.zkwx.util.TypeInfo;
import com.brirovo.zkwx.util.Util;
import com.brirovo.zkwx.video.IjkVideoActicity;
import com.brirovo.zkwx.widget.ImageViewWithCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.cookie.Cookie;

/**
 * 课程介绍的简介
 */
@SuppressLint({"ValidFragment", "Instantiatable"})
public class TabClassJianjieJJ extends Fragment {


    View contextView;
    TextView txt_jianjie_title, txt_jianjie, txt_neirong, txt_renqun, txt_mubiao,
            txt_jiangshi, txt_yuanjia, txt_xianjia;
    LinearLayout jianjie_jj_lin, jianjie_jj_lin1, jianjie_jj_lin2, jianjie_jj_lin3,
            jianjie_jj_lin4, jianjie_jj_lin5, jianjie_jj_lin6, jianjie_jj_lin7;
    RelativeLayout progressbar_rel, jianjie_jj_lin8;
    ImageViewWithCache headImg;
    ProgressBar tabclassjianjie_ProgressBar;
    String courseid, index;
    TypeInfo mTypeInfo;

    Context context;

    float mStartY = 0f, mEndY = 0f;
    ImageView tabclassjianjie_BackBtn;

    // context is later cast to TabClassJianjie to start the player, so it must be that activity.
    // mTypeInfo is written by getData and read by init. index selects the RESULT_KECHENG or
    // RESULT_MYKECHENG mode for both the request and the display.
    public TabClassJianjieJJ(Context context, String courseid, TypeInfo mTypeInfo, String index) {
        this.context = context;
        this.courseid = courseid;
        this.mTypeInfo = mTypeInfo;
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.tabclassjianjie_jj, container, false);

        txt_jianjie_title = (TextView) contextView
                .findViewById(R.id.txt_jianjie_title);
        txt_jianjie = (TextView) contextView.findViewById(R.id.txt_jianjie);
        txt_neirong = (TextView) contextView.findViewById(R.id.txt_neirong);
        txt_renqun = (TextView) contextView.findViewById(R.id.txt_renqun);
        txt_mubiao = (TextView) contextView.findViewById(R.id.txt_mubiao);
        txt_jiangshi = (TextView) contextView.findViewById(R.id.txt_jiangshi);
        txt_yuanjia = (TextView) contextView.findViewById(R.id.txt_yuanjia);
        txt_xianjia = (TextView) contextView.findViewById(R.id.txt_xianjia);

        jianjie_jj_lin = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin);
        jianjie_jj_lin1 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin1);
        jianjie_jj_lin2 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin2);
        jianjie_jj_lin3 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin3);
        jianjie_jj_lin4 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin4);
        jianjie_jj_lin5 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin5);
        jianjie_jj_lin6 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin6);
        jianjie_jj_lin7 = (LinearLayout) contextView.findViewById(R.id.jianjie_jj_lin7);

        progressbar_rel = (RelativeLayout) contextView.findViewById(R.id.progressbar_rel);
        // ORs the strike-through bit into the existing paint flags, so the original price is
        // crossed out and the other flags are kept.
        txt_yuanjia.getPaint().setFlags(txt_yuanjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        headImg = (ImageViewWithCache) contextView.findViewById(R.id.headImg);
        tabclassjianjie_ProgressBar = (ProgressBar) contextView.findViewById(R.id.tabclassjianjie_ProgressBar);
        // The progress views stay visible from here until m_handler handles the reply.
        getData();
        jianjie_jj_lin8 = (RelativeLayout) contextView.findViewById(R.id.jianjie_jj_lin8);
        return contextView;
    }

    /**
     * 设置显示
     */
    private void init() {
        // lin1 and lin3 are shown in both modes and lin2 is hidden in both. RESULT_KECHENG fills
        // the intro, target, teachers, prices and image, and shows lin4 to lin7. RESULT_MYKECHENG
        // shows the course name under the title and hides lin4 to lin7. Any other index sets only
        // the crowd text and the click listener.
        jianjie_jj_lin1.setVisibility(View.VISIBLE);
        jianjie_jj_lin3.setVisibility(View.VISIBLE);
        if (index.equals(HttpApi.RESULT_KECHENG)) {
            txt_jianjie_title.setText("课程简介");
            txt_jianjie.setText("\t\t" + mTypeInfo.getCoursedetails_courseintro());
            txt_neirong.setText("课程内容");
            txt_mubiao.setText(mTypeInfo.getCoursedetails_target());
            txt_jiangshi.setText(mTypeInfo.getCoursedetails_teachers());
            txt_yuanjia.setText("原价:¥" + mTypeInfo.getCoursedetails_oldprice());
            txt_xianjia.setText("现价:¥" + mTypeInfo.getCoursedetails_newprice());
            // A null image URL shows the loading drawable. A malformed one leaves url null, and
            // that null is passed to setImageUrl.
            if (mTypeInfo.getCoursedetails_image() != null) {
                URL url = null;
                try {
                    url = new URL(mTypeInfo.getCoursedetails_image());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                headImg.setImageUrl(url);
            } else {
                headImg.setImageResource(R.drawable.bg_loading);
            }
            jianjie_jj_lin2.setVisibility(View.GONE);

            jianjie_jj_lin4.setVisibility(View.VISIBLE);
            jianjie_jj_lin5.setVisibility(View.VISIBLE);
            jianjie_jj_lin6.setVisibility(View.VISIBLE);
            jianjie_jj_lin7.setVisibility(View.VISIBLE);
        } else if (index.equals(HttpApi.RESULT_MYKECHENG)) {
            txt_jianjie_title.setText("课程名称");
            txt_jianjie.setText(mTypeInfo.getCoursedetails_coursename());
            jianjie_jj_lin2.setVisibility(View.GONE);

            jianjie_jj_lin4.setVisibility(View.GONE);
            jianjie_jj_lin5.setVisibility(View.GONE);
            jianjie_jj_lin6.setVisibility(View.GONE);
            jianjie_jj_lin7.setVisibility(View.GONE);
        }
        txt_renqun.setText(mTypeInfo.getCoursedetails_crowd());
        // The network check runs first, so an offline tap only shows the toast. A null or empty
        // vid means there is no video to play. Otherwise the player opens in TO_IJKVIDEO_ONE mode.
        // It is started through the activity with request code 1, so the result goes to the
        // activity, not to this fragment.
        jianjie_jj_lin8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Util.isNetWorkAvailableNull(context)) {
                    MyToast.toast(context, getResources().getString(R.string.net_failed));
                    return;
                }
                if (mTypeInfo.getCoursedetails_vid() == null || mTypeInfo.getCoursedetails_vid().equals("")) {
                    MyToast.toast(context, "无播放视频");
                } else {
                    Intent playUrl = new Intent(context, IjkVideoActicity.class);
                    TabClassJianjie activity = (TabClassJianjie) context;
                    playUrl.putExtra("ijkvideo", HttpApi.TO_IJKVIDEO_ONE);
                    playUrl.putExtra("vid", mTypeInfo.getCoursedetails_vid());
                    playUrl.putExtra("index", index);
                    playUrl.putExtra("coursename", mTypeInfo.getCoursedetails_coursename());
                    activity.startActivityForResult(playUrl, 1);
                }
            }
        });
    }

    /*
     * 获取简介目录内容
     */
    private void getData() {
        // In the callback, status 1 is a successful reply. Other statuses skip parsing and go
        // straight to m_handler, where 2 is network failure and 3 is timeout. On ret 201 the
        // status is posted without touching mTypeInfo. On ret 100 the "course" object is parsed,
        // and any other ret falls through to the final send.
        HttpApi.getInstance().getTabClassjianjiePage(index, courseid, new HttpClientUtil.NetClientCallback() {
            @Override
            public void execute(int status, String response, List<Cookie> cookies) {
                if (status == 1) {
                    JSONObject json = JSON.parseObject(response);
                    // getInteger gives an Integer that is unboxed to int here, so the reply must
                    // contain "ret".
                    int ret = json.getInteger("ret");

                    if (201 == ret) {
                        m_handler.sendEmptyMessage(status);
                        return;
                    } else if (100 == ret) {
                        JSONObject object = json.getJSONObject("course");
                        // A reply without "course" posts the status and returns before the final
                        // send, so only one message goes out and mTypeInfo is unchanged.
                        if (object == null) {
                            m_handler.sendEmptyMessage(status);
                            return;
                        }
                        if (index.equals(HttpApi.RESULT_KECHENG)) {
                            // Fields read with get(...).toString() must be present in "course",
                            // while vid and image use getString and may be null.
                            mTypeInfo.setCoursedetails_coursename(object.get("coursename").toString());
                            mTypeInfo.setCoursedetails_courseid(object.get("courseid").toString());
                            mTypeInfo.setCoursedetails_oldprice(object.get("oldprice").toString());
                            mTypeInfo.setCoursedetails_newprice(object.get("newprice").toString());
                            mTypeInfo.setCoursedetails_courseintro(object.get("courseintro").toString());
                            mTypeInfo.setCoursedetails_target(object.get("target").toString());
                            mTypeInfo.setCoursedetails_teachers(object.get("teachers").toString());
                            mTypeInfo.setCoursedetails_vid(object.getString("vid"));
                            mTypeInfo.setCoursedetails_crowd(object.get("crowd").toString());
                            mTypeInfo.setCoursedetails_image(object.getString("image"));
                            // "chapters" is optional, and any exception reading it is swallowed.
                            // chapters then stays null and the lesson list is not replaced.
                            JSONObject chapters = null;
                            try {
                                chapters = object.getJSONObject("chapters");
                            } catch (Exception e) {
                            }
                            if (chapters != null) {
                                // Each value of the chapters object becomes one map with id,
                                // itemType, name, sort and vid. The object's own keys are dropped,
                                // and order comes only from the sort below.
                                ArrayList<Map<String, String>> arrayMulu = new ArrayList<Map<String, String>>();
                                Set<String> set = chapters.keySet();
                                for (String key : set) {
                                    JSONObject item = (JSONObject) chapters.get(key);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", item.getString("id"));
                                    map.put("itemType", item.getString("itemType"));
                                    map.put("name", item.getString("name"));
                                    map.put("sort", item.getString("sort"));
                                    // A lesson without a readable vid gets "", which the player
                                    // code checks as "no video".
                                    try {
                                        map.put("vid", item.getString("vid"));
                                    } catch (Exception e) {
                                        map.put("vid", "");
                                    }
                                    arrayMulu.add(map);
                                }
                                // Orders rows by the numeric value of "sort", for example "2"
                                // before "10" (2 - 10 = -8), unlike plain string order. When the
                                // numbers are equal but the strings differ, characters decide:
                                // "07" vs "7" gives '0' - '7' = -7, so "07" comes first. If one
                                // string is a prefix of the other, the shorter comes first. A
                                // non-numeric sort makes Integer.parseInt throw
                                // NumberFormatException.
                                Collections.sort(arrayMulu, new Comparator<Map<String, String>>() {
                                    public int compare(Map<String, String> o1, Map<String, String> o2) {
                                        int map1value = Integer.parseInt(o1.get("sort"));
                                        int map2value = Integer.parseInt(o2.get("sort"));
                                        int j = map1value - map2value;
                                        if (j == 0) {//映射到字符，比较字符
                                            int len1 = o1.get("sort").toString().length();
                                            int len2 = o2.get("sort").toString().length();
                                            for (int i = 0; i < (len1 < len2 ? len1 : len2); i++) {
                                                if (o1.get("sort").toString().charAt(i) != o2.get("sort").toString().charAt(i)) {
                                                    j = o1.get("sort").toString().charAt(i) - o2.get("sort").toString().charAt(i);
                                                    return j;
                                                }
                                            }
                                            j = (len1 == len2 ? 0 : (len1 < len2 ? -1 : 1));
                                            return j;
                                        }
                                        return j;
                                    }
                                });
                                // The sorted list replaces the lesson list in mTypeInfo, where the
                                // catalogue fragment can read it.
                                mTypeInfo.setCoursedetails_lessons(arrayMulu);
                            }
                        } else if (index.equals(HttpApi.RESULT_MYKECHENG)) {
                            mTypeInfo.setCoursedetails_coursename(object.get("coursename").toString());
                            mTypeInfo.setCoursedetails_courseid(object.get("courseid").toString());
                            mTypeInfo.setCoursedetails_crowd(object.get("crowd").toString());
                            mTypeInfo.setCoursedetails_image(object.getString("image"));
                            JSONObject chapters = null;
                            try {
                                chapters = object.getJSONObject("lessons");
                            } catch (Exception e) {
                            }
                            if (chapters != null) {
                                ArrayList<Map<String, String>> arrayMulu = new ArrayList<Map<String, String>>();
                                Set<String> set = chapters.keySet();
                                for (String key : set) {
                                    JSONObject item = (JSONObject) chapters.get(key);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", item.getString("id"));
                                    map.put("itemType", item.getString("itemType"));
                                    map.put("name", item.getString("name"));
                                    map.put("sort", item.getString("sort"));
                                    try {
                                        map.put("vid", item.getString("vid"));
                                    } catch (Exception e) {
                                        map.put("vid", "");
                                    }
                                    arrayMulu.add(map);
                                }
                                Collections.sort(arrayMulu, new Comparator<Map<String, String>>() {
                                    public int compare(Map<String, String> o1, Map<String, String> o2) {
                                        int map1value = Integer.parseInt(o1.get("sort"));
                                        int map2value = Integer.parseInt(o2.get("sort"));
                                        int j = map1value - map2value;
                                        if (j == 0) {//映射到字符，比较字符
                                            int len1 = o1.get("sort").toString().length();
                                            int len2 = o2.get("sort").toString().length();
                                            for (int i = 0; i < (len1 < len2 ? len1 : len2); i++) {
                                                if (o1.get("sort").toString().charAt(i) != o2.get("sort").toString().charAt(i)) {
                                                    j = o1.get("sort").toString().charAt(i) - o2.get("sort").toString().charAt(i);
                                                    return j;
                                                }
                                            }
                                            j = (len1 == len2 ? 0 : (len1 < len2 ? -1 : 1));
                                            return j;
                                        }
                                        return j;
                                    }
                                });
                                mTypeInfo.setCoursedetails_lessons(arrayMulu);
                            }
                        }

                    }
                }
                // Reached for every status, and for ret 100 with a course or any ret other than
                // 201.
                m_handler.sendEmptyMessage(status);
            }
        });
    }


    // The no-argument Handler binds to the looper of the thread that builds the fragment, so
    // handleMessage runs on that thread and can touch views.
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null course id after status 1 means nothing was filled, as with ret 201 or
                    // a missing "course" when mTypeInfo held no earlier data.
                    if (null == mTypeInfo || null == mTypeInfo.getCoursedetails_courseid()) {
                        jianjie_jj_lin.setVisibility(View.GONE);
                        MyToast.toast(context, "数据为空 ");
                    } else {
                        jianjie_jj_lin.setVisibility(View.VISIBLE);
                        tabclassjianjie_ProgressBar.setVisibility(View.GONE);
                        progressbar_rel.setVisibility(View.GONE);
                        init();
                    }
                    break;
                case 2:
                    MyToast.toast(context, context.getResources().getString(R.string.net_failed));
                    break;
                case 3:
                    MyToast.toast(context, context.getResources().getString(R.string.net_timeout));
                    break;
            }
            // Runs after every status, so the progress views are always hidden once a reply
            // arrives. The content block stays hidden whenever no course id is held.
            if (null == mTypeInfo || null == mTypeInfo.getCoursedetails_courseid()) {
                jianjie_jj_lin.setVisibility(View.GONE);
            }
            progressbar_rel.setVisibility(View.GONE);
            tabclassjianjie_ProgressBar.setVisibility(View.GONE);
        }
    };

}
