/*
 * Shows a group's images and videos in a three-column grid grouped by month, with a second tab
 * that shows a document panel instead. openActivity stores the starting tab in the static chatType
 * and passes the group id as the "GroupId" extra. onCreate binds the views and then runs initData.
 * For the media tab, a background thread counts media messages per month with raw SQL, then loads
 * each month's messages through LitePal. It puts an empty GroupMsg before each month as its header
 * and hands the list to the UI thread, which builds the grid adapter. Tab clicks switch visibility
 * and underline colours, and they load the media only if the grid has never been set up.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.GroupSearchPicADocRecyclerAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * @描述 图片与视频 AND 文档
 */

public class GroupSearchPicADoc01218 extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<GroupMsg> msgs;
    private volatile boolean loading;


    private LinearLayout document_visibility;
    private View picAvid_line, doc_line;
    private String groupId;
    /**
     * Static, so it is shared by every instance and keeps its value between launches. openActivity
     * sets it before starting the activity, and initData reads it to choose the first tab.
     */
    private static int chatType;

    public static final int PIC_VIDEO = 1;
    public static final int DOCUMENT = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_pic_a_doc_01218);
        initView();
        initData();
    }

    private void initView() {
        // Passing true registers this activity as the click listener, so these two tab labels
        // reach onClick.
        findAndBind(R.id.picAvid_line_text, true);
        findAndBind(R.id.doc_line_text, true);
        findViewById(R.id.come_back).setOnClickListener(v -> finish());
        document_visibility = findAndBind(R.id.document_visibility, false);
        picAvid_line = findAndBind(R.id.picAvid_line, true);
        doc_line = findAndBind(R.id.doc_line, true);
        recyclerView = findAndBind(R.id.recyclerView, false);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("GroupId");
        // Only the media tab starts a load on entry; the document tab just shows its panel.
        if (PIC_VIDEO == chatType) {
            loading = true;
            new Thread(() -> GroupSearchPicADoc01218.this.findPicAndVideo(findDateAndCountProGroup())).start();
            showAndVisibility(PIC_VIDEO);
        } else if (DOCUMENT == chatType) {
            showAndVisibility(DOCUMENT);
        }
    }

    private List<Map<String, Integer>> findDateAndCountProGroup() {
        SQLiteDatabase db = LitePal.getDatabase();
        // Counts msg_type_imgUrl and msg_type_video rows for this group, grouped by the year-month of
        // groupdate, newest month first.
        Cursor cursor = db.rawQuery("SELECT count(1) count,groupdate FROM groupmsg " +
                " WHERE groupId = ? AND (grouptype = ? OR grouptype = ?)" +
                "GROUP BY strftime('%Y-%m',  groupdate) ORDER BY groupdate DESC", new String[]{groupId, "msg_type_imgUrl", "msg_type_video"});
        int indexDate;
        int indexCount;
        List<Map<String, Integer>> dateAndCounts = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, Integer> dac = new HashMap<>();
            indexDate = cursor.getColumnIndex("groupdate");
            indexCount = cursor.getColumnIndex("count");
            // Keeps the first seven characters of groupdate, the year-month part matched by the
            // strftime grouping. This assumes the stored date string starts in that form.
            String date = cursor.getString(indexDate).substring(0, 7);
            int count = cursor.getInt(indexCount);
            // Each result row becomes its own single-entry map from year-month to count, in query
            // order.
            dac.put(date, count);
            dateAndCounts.add(dac);
        }
        cursor.close();
        return dateAndCounts;
    }

    private void findPicAndVideo(List<Map<String, Integer>> dateAndCounts) {
        // With no media rows, msgs stays null and no adapter is built.
        if (!dateAndCounts.isEmpty()) {
            msgs = new ArrayList<>();
            String key = "1997-01";
            for (Map<String, Integer> date : dateAndCounts) {
                for (Map.Entry<String, Integer> entry : date.entrySet()) {
                     // Each map holds exactly one entry, so taking the first key gives that row's
                     // year-month.
                     key = entry.getKey();
                    break;
                }
                // A LIKE with the year-month prefix selects that month's media messages, so the
                // header order follows the newest-first month order.
                List<GroupMsg> groupMsgs = LitePal.where("groupId = ? AND (grouptype = ? OR grouptype = ?) AND groupdate like ?",
                        groupId, "msg_type_imgUrl", "msg_type_video", key + "%")
                        .find(GroupMsg.class);
                // 每个月份前插入一个空的 GroupMsg 作为分组头
                msgs.add(new GroupMsg());
                msgs.addAll(groupMsgs);
            }
            // The adapter has to be attached on the UI thread, because this method runs on the
            // worker thread.
            runOnUiThread(this::settingDataProess);
        } else {
            loading = false;
        }
    }

    private void settingDataProess() {
        GroupSearchPicADocRecyclerAdapter01218 groupSearchPicADocRecyclerAdapter = new GroupSearchPicADocRecyclerAdapter01218(msgs);
        // This sets the grid to three columns. It also makes getLayoutManager non-null, which
        // onClick uses as the "already loaded" marker.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(groupSearchPicADocRecyclerAdapter);
        // A tap only shows a toast with the userId the adapter reports.
        groupSearchPicADocRecyclerAdapter.addOnItemClickListener((view, position, userId) ->
                Toast.makeText(this, String.valueOf(userId), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doc_line_text:
                showAndVisibility(DOCUMENT);
                break;
            case R.id.picAvid_line_text:
                showAndVisibility(PIC_VIDEO);
                // A null layout manager means no load has finished with results yet. If the group
                // has no media, every switch to this tab queries again.
                if (recyclerView.getLayoutManager() == null && !loading) {
                    loading = true;
                    new Thread(() -> GroupSearchPicADoc01218.this.findPicAndVideo(findDateAndCountProGroup())).start();
                }
                break;
        }
    }

    /**
     * The parameter shadows the static field, so switching tabs never changes the static chatType.
     */
    private void showAndVisibility(int chatType) {
        if (PIC_VIDEO == chatType) {
            document_visibility.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            picAvid_line.setBackground(ContextCompat.getDrawable(GroupSearchPicADoc01218.this, R.color.colorBlue));
            doc_line.setBackground(ContextCompat.getDrawable(GroupSearchPicADoc01218.this, R.color.text_colorGray));
        } else if (DOCUMENT == chatType) {
            document_visibility.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            picAvid_line.setBackground(ContextCompat.getDrawable(GroupSearchPicADoc01218.this, R.color.text_colorGray));
            doc_line.setBackground(ContextCompat.getDrawable(GroupSearchPicADoc01218.this, R.color.colorBlue));
        }
    }

    public static void openActivity(Context context, int chatType, String groupId) {
        // The static is set before the Intent is built, so the new instance reads the requested
        // tab in initData.
        GroupSearchPicADoc01218.chatType = chatType;
        Intent intent = new Intent(context, GroupSearchPicADoc01218.class);
        intent.putExtra("GroupId", groupId);
        context.startActivity(intent);
    }

    private <T extends View> T findAndBind(int id, boolean isBind) {
        // T is inferred from the assignment target. A wrong view type would fail there with a
        // ClassCastException.
        T t = findViewById(id);
        if (isBind && t != null) {
            t.setOnClickListener(this);
        }
        return t;
    }

    /**
     * SOURCE retention means the annotation exists only at compile time and leaves nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {
        int value() default PIC_VIDEO;
    }
}
