/*
 * Shows the current user's comment notifications as a paged, pull-to-refresh list, and lets them
 * be deleted one at a time or all at once. On open it requests page 1, marks matching stored Msg
 * rows as read, and broadcasts "dongtainotify". Every request runs UsersThread_01066A on a fresh
 * thread and replies through handler. Message 201 delivers a Page that either rebuilds the list
 * (page 0 or 1) or appends a later page, while 1000 and 1001 confirm clear-all and single
 * deletion. pageno, totlepage and canPull are shared between the scroll listener and the handler,
 * so only one next-page load is in flight at a time.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.net.juyou.redirect.resolverA.interface4.DtNotifyAdapter_01066;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.util.PopupList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("ValidFragment")
public class Dongtainotify_01066 extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    DtNotifyAdapter_01066 adapter;
    private Context mContext;
    private View view;
    private TextView shuaxin;
    private int pos;
    /**
     * Set on long press and read when the 1001 reply arrives, to remove that row from articles and
     * from the adapter.
     */
    private int commentpos;

    private RecyclerView gridView;
    private GridLayoutManager mLayoutManager;
    String sort;
    /**
     * Backing list shared with the adapter. A page-1 reply replaces the reference with the
     * server's list, and later pages are appended into it so the adapter sees them.
     */
    private List<Dongtai> articles = new ArrayList<>();
    /**
     * Starts as the page to request. After a reply it holds the page the server reports as
     * current.
     */
    private int pageno = 1;//当前页码
    private int totlepage = 0;//总页数
    /**
     * Cleared when a next-page load starts and set again when that page arrives or fails. This
     * means scrolling to the end twice sends only one request.
     */
    private boolean canPull = true;//是否可以加载下一页
    private boolean isinit = false;
    private boolean iskai = false;

    private DisplayImageOptions options = null;//参数设置UniversalImageLoader

    private Handler mHandler = new Handler(Looper.getMainLooper());

    String gender = "女";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongtainotify_01066);
        LogDetect.send(LogDetect.DataType.specialType, "this0", "??");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // 使用DisplayImageOPtion.Builder()创建DisplayImageOptions

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // 设置拉更新时圆圈的色彩（CircleProgressBar）
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // 拉更新listener
        refreshLayout.setOnRefreshListener(this);

        gridView = (RecyclerView) findViewById(R.id.theme_grre);
        // initdata reads pageno, so it must be 1 before the first request.
        pageno = 1;
        initdata();

        ContentValues cv = new ContentValues();
        cv.put("isReaded", "1");
        // Marks as read, in the local LitePal store, every Msg row whose fromUser is -1 and whose
        // toUser is the current user id.
        LitePal.updateAll(Msg.class, cv, " fromUser=-1 and toUser=" + Util.userid);



        // Sent after the local update above, so receivers of this action read the rows already
        // marked as read.
        Intent intent = new Intent("dongtainotify");
        sendBroadcast(intent);
        ImageView shanchudt = (ImageView) findViewById(R.id.shanchudt);
        shanchudt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mode = "commentnotify_del";
                // Clear-all request: an empty comment id and "1" as the third parameter, whereas
                // single deletion sends an id and "0". The 1000 reply closes this screen.
                String[] params = {Util.userid, "", "1"};
                UsersThread_01066A b = new UsersThread_01066A(mode, params, handler);
                Thread thread = new Thread(b.runnable);
                thread.start();

            }
        });

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
    }

    private int lastVisibleItem = 0;
    private View headview = null;


    /**
     * Created on the UI thread, so every reply and every list change runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201://查询
                    // Stops the spinner on every 201 reply, including the failure returns below.
                    refreshLayout.setRefreshing(false);

                    Page list = (Page) msg.obj;
                    if (list == null) {
                        if (!canPull) {
                            canPull = true;
                            pageno--;
                        }
                        Toast.makeText(Dongtainotify_01066.this, "网络连接异常-9",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The page the server reports overwrites the page that was requested.
                    pageno = list.getCurrent();
                    totlepage = list.getTotlePage();

                    // Page 0 is treated like page 1: the whole list and adapter are rebuilt, so a
                    // refresh discards previously appended pages.
                    if (pageno == 1 || pageno == 0) {
                        List<Dongtai> firstPage = list.getList();
                        if (firstPage == null) {
                            Toast.makeText(Dongtainotify_01066.this, "请求失败", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        articles = firstPage;
                        //把查询的结果存进集合adapter

                        adapter = new DtNotifyAdapter_01066(null, Dongtainotify_01066.this, false,
                                articles, 1f, handler);
                        // 当totlePage=1则不显示加载动画
                        if ((totlepage == 1) || (totlepage == 0)) {
                            adapter.setFadeTips(true);
                        } else {
                            adapter.setFadeTips(false);
                        }

                        // A one-column grid, so rows stack like a plain list.
                        mLayoutManager = new GridLayoutManager(Dongtainotify_01066.this, 1);
                        gridView.setLayoutManager(mLayoutManager);
                        gridView.setAdapter(adapter);
                        gridView.setItemAnimator(new DefaultItemAnimator());
                        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Loads more only when scrolling stops with the last item visible.
                                // For example, with getItemCount 10, lastVisibleItem must be 9.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE
                                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                                    // Stops once the last page is reached. canPull blocks a second
                                    // request until the handler answers.
                                    if (pageno < totlepage) {
                                        if (canPull) {
                                            canPull = false;
                                            pageno++;
                                            initdata();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // 拿到最后一个可见的 item 的位置
                                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            }
                        });
                        //点击单个条目的监听事件
                        adapter.setOnItemClickListener(new DtNotifyAdapter_01066.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });
                        //单个条目长按监听事件，长按删除
                        adapter.setOnLongItemClickListener(new DtNotifyAdapter_01066.OnRecyclerViewLongItemClickListener() {
                            @Override
                            public void onLongItemClick(View view, int position) {
                            commentpos=position;
                            // The comment id is read now, at long-press time, and is what the
                            // delete request sends.
                            final int id=articles.get(position).getCid();
                            List<String> popupMenuItemList = new ArrayList<String>();
                            popupMenuItemList.add("删除");
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            // Places the menu 100 pixels below the row's top edge, horizontally at
                            // the row's centre.
                            location[1] = location[1] + 100;
                            PopupList popupList = new PopupList(view.getContext());
                            popupList.showPopupListWindow(view, position, location[0] + view.getWidth()/ 2, location[1],
                                    popupMenuItemList,
                                    new PopupList.PopupListListener() {
                                        @Override
                                        public boolean showPopupList(View adapterView, View contextView, int contextPosition) {

                                            // Returning true lets the menu open for every row.
                                            return true;
                                        }

                                        @Override
                                        public void onPopupListClick(View contextView, int contextPosition, int position) {

                                            // Index 0 is the only entry, so choosing it requests
                                            // deletion of that one comment id with flag "0".
                                            if (position == 0) {
                                                String mode = "commentnotify_del";
                                                String[] params = {Util.userid, id + "", "0"};
                                                UsersThread_01066A b = new UsersThread_01066A(mode, params, handler);
                                                Thread thread = new Thread(b.runnable);
                                                thread.start();
                                            }
                                        }
                                    });
                            }
                        });


                    } else {
                        // Later pages: on failure the page counter is rolled back and canPull
                        // restored, so the same page can be requested again by scrolling.
                        List<Dongtai> items = new ArrayList<Dongtai>();
                        items = list.getList();
                        if (items == null) {
                            canPull = true;
                            pageno--;
                            Toast.makeText(Dongtainotify_01066.this, "网络连接异常-11",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Appends in server order. notifyDataSetChanged then redraws the whole
                        // list rather than only the new rows.
                        for (int i = 0; i < items.size(); i++) {
                            articles.add(items.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        canPull = true;
                        // The tip fades when the page just appended is the last one, for example
                        // pageno 3 of totlepage 3.
                        if (totlepage == pageno) {
                            adapter.setFadeTips(true);
                        } else {
                            adapter.setFadeTips(false);
                        }
                    }

                    break;
                case 1000: {//清除，全部清空
                    Toast.makeText(Dongtainotify_01066.this, "全部清除成功", Toast.LENGTH_SHORT).show();
                    // Clear-all closes the screen instead of emptying the list.
                    Dongtainotify_01066.this.finish();
                }
                break;
                case 1001: {//删除，按条目移除
                    Toast.makeText(Dongtainotify_01066.this, "清除成功", Toast.LENGTH_SHORT).show();
                    // Removes the long-pressed row from the data and then notifies only that
                    // position, so the item animator animates the removal.
                    articles.remove(commentpos);
                    adapter.notifyItemRemoved(commentpos);
                }
                break;
            }
        }

    };


    @Override
    public void onClick(View arg0) {


    }

    /**
     * Requests page pageno for the current user, and the reply arrives as message 201. Callers set
     * pageno first: 1 for a refresh, or incremented for the next page.
     */
    public void initdata() {
        String mode = "comment_notify";
        String[] params = new String[]{Util.userid, pageno + ""};
        UsersThread_01066A usersThread = new UsersThread_01066A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();

    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);

        // A refresh restarts from page 1, and that reply rebuilds the adapter, dropping any
        // appended pages.
        pageno=1;
        initdata();


    }
}
