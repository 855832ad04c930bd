/*
 * Moments feed. Four tabs page through the posts of everyone ("sayday_all"), of the people the
 * user follows ("sayday_attent"), of people nearby ("sayday_nearby", sent with Util.latitude and
 * Util.lontitude) and the user's own posts ("sayday_self"). A caller may pass "user_id" to show
 * one other user's posts ("sayday_other") with the tabs hidden. Every request runs
 * UsersThread_01066A with the user id and page number first; a Page comes back as 201, 211 or 214.
 * Page 1 rebuilds the list, later pages are appended when the list is scrolled to its end. Own
 * posts use VDtAdapter_01215 (review state, delete via "say_day_del", reply 212), the others
 * VDtAdapter_01066. The adapters like a post themselves and report 1 (liked) or 0 (unliked) with
 * the post's index; 2 opens the post with its comments. Likes and comments made on the detail
 * screen come back through the "dongtaizan" broadcast. The camera icon opens Upload_dongtai.
 * Unread comment notices (stored "dongtai_notify" messages) show as a line that opens
 * Dongtainotify_01066; the "dongtainotify" broadcast updates it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Dongtai;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface3.UsersThread_01066A;
import com.net.juyou.redirect.resolverA.interface4.VDtAdapter_01066;
import com.net.juyou.redirect.resolverA.interface4.VDtAdapter_01215;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class PengyouquanActivityFragmet_01066 extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int TAB_ALL = 0, TAB_ATTENT = 1, TAB_NEARBY = 2, TAB_SELF = 3, TAB_OTHER = 4;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView gridView;
    private GridLayoutManager mLayoutManager;
    private TextView[] tabs;
    private RecyclerView.Adapter adapter;
    private List<Dongtai> articles = new ArrayList<>();
    private int tab = TAB_ALL;
    /**
     * Whose posts TAB_OTHER shows, from the "user_id" extra.
     */
    private String other_id;
    private int pageno = 1;//当前页码
    /**
     * Counts tab switches; a page reply requested before the latest switch is dropped.
     */
    private int tabSeq = 0;
    private int totlepage = 0;//总页数
    private boolean canPull = true;//是否可以加载下一页
    private int lastVisibleItem = 0;
    /**
     * Index of the own post whose deletion is waiting for reply 212.
     */
    private int delpos = -1;
    private DongtaiReceiver dongtaiReceiver;
    private TextView pyq_notify;
    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotify();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pengyouquan_01066);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        ImageView fabu = (ImageView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_all), (TextView) findViewById(R.id.tab_attent),
                (TextView) findViewById(R.id.tab_nearby), (TextView) findViewById(R.id.tab_self)};
        for (TextView t : tabs) {
            t.setOnClickListener(this);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        gridView = (RecyclerView) findViewById(R.id.theme_grre);
        mLayoutManager = new GridLayoutManager(this, 1);
        gridView.setLayoutManager(mLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops on the footer, one request at a time.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (pageno < totlepage && canPull) {
                        canPull = false;
                        pageno++;
                        initdata();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        other_id = getIntent().getStringExtra("user_id");
        if (other_id != null && !"".equals(other_id) && !other_id.equals(Util.userid)) {
            findViewById(R.id.pyq_tabs).setVisibility(View.GONE);
            fabu.setVisibility(View.GONE);
            tab = TAB_OTHER;
        } else if (other_id != null && other_id.equals(Util.userid)) {
            tab = TAB_SELF;
        }

        dongtaiReceiver = new DongtaiReceiver();
        registerReceiver(dongtaiReceiver, new IntentFilter("dongtaizan"));
        pyq_notify = (TextView) findViewById(R.id.pyq_notify);
        pyq_notify.setOnClickListener(this);
        registerReceiver(notifyReceiver, new IntentFilter("dongtainotify"));
        showNotify();

        selectTab(tab);
    }

    /**
     * Shows the chosen tab in blue and loads its first page.
     */
    private void selectTab(int which) {
        tab = which;
        tabSeq++;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == which ? Color.rgb(30, 133, 242) : Color.rgb(179, 171, 171));
        }
        articles = new ArrayList<>();
        adapter = null;
        gridView.setAdapter(null);
        pageno = 1;
        refreshLayout.setRefreshing(true);
        initdata();
    }

    /**
     * Shows how many comment notices to the user are unread, except on another user's posts.
     */
    private void showNotify() {
        int total = LitePal.where("isReaded=0 and fromUser=-1 and toUser=?", Util.userid).count(Msg.class);
        pyq_notify.setVisibility(total > 0 && tab != TAB_OTHER ? View.VISIBLE : View.GONE);
        pyq_notify.setText(total + "条新消息");
    }

    /**
     * Requests page pageno of the current tab.
     */
    @SuppressLint("HandlerLeak")
    private void initdata() {
        final int seq = tabSeq;
        String mode;
        String[] params;
        switch (tab) {
            case TAB_ATTENT:
                mode = "sayday_attent";
                params = new String[]{Util.userid, pageno + ""};
                break;
            case TAB_NEARBY:
                mode = "sayday_nearby";
                params = new String[]{Util.userid, pageno + "", Util.latitude + "", Util.lontitude + ""};
                break;
            case TAB_SELF:
                mode = "sayday_self";
                params = new String[]{Util.userid, pageno + ""};
                break;
            case TAB_OTHER:
                mode = "sayday_other";
                params = new String[]{Util.userid, pageno + "", other_id};
                break;
            default:
                mode = "sayday_all";
                params = new String[]{Util.userid, pageno + ""};
                break;
        }
        LogDetect.send(LogDetect.DataType.specialType, "01066---朋友圈---mode:", mode);
        UsersThread_01066A b = new UsersThread_01066A(mode, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (seq == tabSeq) {
                    handler.handleMessage(msg);
                }
            }
        });
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initdata();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201://全部、关注、附近
                    if (tab == TAB_ALL || tab == TAB_ATTENT || tab == TAB_NEARBY) {
                        showPage((Page) msg.obj);
                    }
                    break;
                case 211://自己的动态
                    if (tab == TAB_SELF) {
                        showPage((Page) msg.obj);
                    }
                    break;
                case 214://他人的动态
                    if (tab == TAB_OTHER) {
                        showPage((Page) msg.obj);
                    }
                    break;
                case 0: {//取消点赞
                    int pos = (int) msg.obj;
                    articles.get(pos).setIs_zan(0);
                    articles.get(pos).setLike_number(articles.get(pos).getLike_number() - 1);
                    adapter.notifyItemChanged(pos);
                }
                break;
                case 1: {//点赞
                    int pos = (int) msg.obj;
                    articles.get(pos).setIs_zan(1);
                    articles.get(pos).setLike_number(articles.get(pos).getLike_number() + 1);
                    adapter.notifyItemChanged(pos);
                }
                break;
                case 2: {//评论
                    int pos = (int) msg.obj;
                    Intent intent = new Intent(PengyouquanActivityFragmet_01066.this, ActivityDongTaiXiangQing_01215.class);
                    intent.putExtra("dongtai", (Serializable) articles.get(pos));
                    startActivity(intent);
                }
                break;
                case 3: {//删除自己的动态
                    delpos = (int) msg.obj;
                    String[] params = {Util.userid, articles.get(delpos).getId() + ""};
                    UsersThread_01066A b = new UsersThread_01066A("say_day_del", params, handler);
                    new Thread(b.runnable).start();
                }
                break;
                case 212: {//删除结果，result 为 "0" 即删除成功
                    String json = (String) msg.obj;
                    String result = "";
                    try {
                        result = new JSONObject(json).getString("result");
                    } catch (Exception e) {
                        LogDetect.send(LogDetect.DataType.specialType, "01066---删除动态---e:", e);
                    }
                    if ("0".equals(result) && tab == TAB_SELF && delpos >= 0 && delpos < articles.size()) {
                        articles.remove(delpos);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(PengyouquanActivityFragmet_01066.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PengyouquanActivityFragmet_01066.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    delpos = -1;
                }
                break;
            }
        }
    };

    /**
     * Page 0 or 1 replaces the list and its adapter; a later page is appended.
     */
    private void showPage(Page page) {
        refreshLayout.setRefreshing(false);
        if (page == null) {
            canPull = true;
            if (pageno > 1) {
                pageno--;
            }
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
            return;
        }
        pageno = page.getCurrent();
        totlepage = page.getTotlePage();
        List<Dongtai> items = page.getList();
        if (items == null) {
            items = new ArrayList<>();
        }
        if (pageno == 1 || pageno == 0) {
            articles = items;
            if (tab == TAB_SELF) {
                adapter = new VDtAdapter_01215(null, this, false, articles, 1f, handler);
            } else {
                adapter = new VDtAdapter_01066(null, this, false, articles, 1f, handler);
            }
            gridView.setAdapter(adapter);
        } else {
            articles.addAll(items);
            adapter.notifyDataSetChanged();
        }
        canPull = true;
        // The end-of-list line shows once the last page is in.
        boolean last = totlepage <= pageno;
        if (adapter instanceof VDtAdapter_01215) {
            ((VDtAdapter_01215) adapter).setFadeTips(last);
        } else {
            ((VDtAdapter_01066) adapter).setFadeTips(last);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fabu://发布动态
                startActivity(new Intent(this, Upload_dongtai.class));
                break;
            case R.id.pyq_notify://评论通知
                startActivity(new Intent(this, Dongtainotify_01066.class));
                break;
            case R.id.tab_all:
                selectTab(TAB_ALL);
                break;
            case R.id.tab_attent:
                selectTab(TAB_ATTENT);
                break;
            case R.id.tab_nearby:
                selectTab(TAB_NEARBY);
                break;
            case R.id.tab_self:
                selectTab(TAB_SELF);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dongtaiReceiver);
        unregisterReceiver(notifyReceiver);
        super.onDestroy();
    }

    /**
     * Likes and comments made on the detail screen: "type" 0 is a like ("result" 1) or unlike
     * ("result" 0), "type" 1 a new comment, for the post "id".
     */
    private class DongtaiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", -1);
            int result = intent.getIntExtra("result", -1);
            int id = intent.getIntExtra("id", -1);
            for (int i = 0; i < articles.size(); i++) {
                Dongtai d = articles.get(i);
                if (d.getId() == id) {
                    if (type == 0) {
                        if (result == 1 && d.getIs_zan() == 0) {
                            d.setIs_zan(1);
                            d.setLike_number(d.getLike_number() + 1);
                        } else if (result == 0 && d.getIs_zan() != 0) {
                            d.setIs_zan(0);
                            d.setLike_number(d.getLike_number() - 1);
                        }
                    } else if (type == 1) {
                        d.setComments_number(d.getComments_number() + 1);
                    }
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }
}
