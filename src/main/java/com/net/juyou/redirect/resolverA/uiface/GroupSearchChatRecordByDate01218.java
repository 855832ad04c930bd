/*
 * Shows a month calendar for one group in which only days with chat_text messages can be tapped.
 * onCreate queries the current month with a raw SQL group-by that counts messages per day, turns
 * the day strings into day numbers and adds a decorator that disables every other day. Changing
 * the visible month reruns the query with the new "yyyy-MM" prefix, and selecting an enabled day
 * shows the date and opens the group chat. The shared calendar, year and month fields decide how
 * many days the decorator's table covers.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 按日期查看聊天记录
 */
public class GroupSearchChatRecordByDate01218 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reused by findMsgByDate to compute the length of the month.
     */
    private Calendar calendar;//日历
    private int year;//年
    /**
     * Set once in initData; zero-based, as Calendar returns it.
     */
    private int month;//月
    private MaterialCalendarView materialCalendarView;//日历视图
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_s_c_r_bydata_01218);
        initView();
        initData();
        // Listeners are attached after initData, so the first month's decorator is added without
        // any callback.
        listenerLogc();
    }

    /**
     * 初始化View
     */
    private void initView() {
        materialCalendarView = findAndBind(R.id.materialCalendarView,false);
        findViewById(R.id.title_linear).setOnClickListener(v -> finish());
    }

    /**
     * 初始化 数据
     */
    private void initData() {
        groupId = getIntent().getStringExtra("GroupId");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        StringBuilder buil =  new StringBuilder();
        // The month is zero-based, so index 2 becomes 3 and is padded to "03", giving the
        // "yyyy-MM" prefix used by the LIKE in findMsgByData.
        buil.append(year).append("-").append(("" + (month + 1)).length() == 1 ? "0" + (month + 1) : "" + (month + 1));
        findMsgByDate(buil.toString());
    }

    /**
     * 处理监听逻辑
     */
    private void listenerLogc() {
        materialCalendarView.setOnMonthChangedListener((widget, date) -> {
            StringBuilder builder = new StringBuilder();
            // Pads the displayed month the same way; the +1 treats CalendarDay's month as
            // zero-based, like Calendar's.
            builder.append(date.getYear()).append("-").append(String.valueOf(date.getMonth() + 1).length() == 1 ? "0" + (date.getMonth() + 1) : date.getMonth() + 1);
            showToast(builder.toString());
            findMsgByDate(builder.toString());
        });

        materialCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            if(selected) {
                StringBuilder dates = new StringBuilder();
                dates.append(date.getYear()).append("-")
                        .append(String.valueOf(date.getMonth() + 1).length() == 1 ? "0" + (date.getMonth() + 1) : date.getMonth() + 1).append("-")
                        .append(String.valueOf(date.getDay()).length() == 1 ? "0" + date.getDay() : date.getDay());
                showToast(dates.toString());
                // The chat that opens does not depend on the picked date. All messages of the
                // group are loaded, and the group's chat opens with the first row's nickname and
                // head picture and is_group "1".
                List<GroupMsg> msgs = LitePal.where("groupId = ?", groupId).find(GroupMsg.class);
                if (!msgs.isEmpty()) {
                    GroupMsg groupMsg = msgs.get(0);
                    Intent intent = new Intent(this, ChatActivity_KF_01196.class);
                    intent.putExtra("id", groupId);
                    intent.putExtra("nickname", groupMsg.getGroupNickname());
                    intent.putExtra("photo", groupMsg.getGroupHeadpic());
                    intent.putExtra("is_group", "1");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 根据日期查询某个月每天有记录的
     *
     * @param date
     */
    private void findMsgByDate(String date) {
        //获得当前月有记录的天
        List<Integer> days = getMsgDate(findMsgByData(date));
        //设置日历
        calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
        // The calendar is set from the "yyyy-MM" date string passed in.
        calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll stays inside the month, so going back one day from day 1 wraps to the last day: 31
        // for January, 28 for a non-leap February.
        calendar.roll(Calendar.DATE, -1);
        //获得当前月份最大的天数
        int maxDate = calendar.get(Calendar.DATE);
        //准备数据源
        SparseBooleanArray sparseBooleanArray;
        sparseBooleanArray = new SparseBooleanArray();

        // Keys run from 0 to maxDate, and key 0 never matches a day, so it stays false. Each key
        // is first appended as false, then appended again as true when a record day matches;
        // appending to an existing key overwrites it, so the final value is true.
        for (int i = 0; i <= maxDate; i++) {
            sparseBooleanArray.append(i,false);
            if(!days.isEmpty()) {
                for(Integer day:days) {
                    if (i == day) {
                        sparseBooleanArray.append(i,true);
                    }
                }
            }
        }
        // Earlier decorators are removed and a new one is added on every call, including each month change.
        runOnUiThread(() -> {
            materialCalendarView.removeDecorators();
            materialCalendarView.addDecorator(new PrimeDayDisableDecorator(sparseBooleanArray));
        });
    }

    /**
     * 获得某月有记录的天
     *
     * @param dates 数据源
     * @return 有记录的天
     */
    private List<Integer> getMsgDate(List<Map<String, Integer>> dates) {
        List<Integer> days = new ArrayList<>();
        if (!dates.isEmpty()) {
            for (Map<String, Integer> date : dates) {
                Iterator<Map.Entry<String, Integer>> iterator = date.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    // Keys have the form "yyyy-MM-dd", so characters 8 to 10 are the day, and "07"
                    // parses to 7. Each map holds one entry, so only the first entry is read.
                    days.add(Integer.valueOf(entry.getKey().substring(8, 10)));
                }
            }
        }
        return days;
    }


    /**
     * 根据月份获得该月有记录,每天的记录数据
     *
     * @param date
     * @return
     */
    private List<Map<String, Integer>> findMsgByData(String date) {
        SQLiteDatabase database = LitePal.getDatabase();
        // count(1) counts rows per calendar day, grouped by strftime on groupdate. The LIKE prefix
        // limits rows to the requested month, and only this group's chat_text messages count; the
        // latest day comes first.
        Cursor cursor = database.rawQuery("SELECT count(1) count,groupdate FROM groupmsg  WHERE groupId = ? AND grouptype = ? AND groupdate LIKE '" + date + "%'GROUP BY strftime('%Y-%m-%d',  groupdate) ORDER BY groupdate DESC",new String[]{groupId,"chat_text"});
        List<Map<String, Integer>> dateAndCounts = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, Integer> dac = new HashMap<>();
            int indexDate = cursor.getColumnIndex("groupdate");
            int indexCount = cursor.getColumnIndex("count");
            String dt = cursor.getString(indexDate);
            // groupdate must be at least ten characters long; the first ten, the "yyyy-MM-dd"
            // part, become the map key.
            dt = dt.substring(0, 10);
            int count = cursor.getInt(indexCount);
            dac.put(dt, count);
            dateAndCounts.add(dac);
        }
        // The cursor is closed once all rows are read.
        cursor.close();
        return dateAndCounts;
    }

    /**
     * 执行点击事件
     *
     * @param v VIEW
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 绑定 绑定ID 设置点击
     * @param viewId
     * @param isbindClick
     * @param <T>
     * @return
     */
    private <T extends View> T findAndBind(int viewId,boolean isbindClick) {
        // T is inferred from the caller; with isbindClick false, as used here, the method only
        // looks the view up.
        T view = findViewById(viewId);
        if (isbindClick && view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    public static void openActivity(Context context,String groupId) {
        Intent intent =new Intent(context,GroupSearchChatRecordByDate01218.class);
        intent.putExtra("GroupId",groupId);
        context.startActivity(intent);
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    private static class PrimeDayDisableDecorator implements DayViewDecorator {

        //记录每天是否有聊天记录
        private SparseBooleanArray array;

        PrimeDayDisableDecorator(SparseBooleanArray arr) {
            this.array = arr;
        }

        /**
         * 用于决定日期是否需要装饰
         *
         * @param day 需要判断的日期
         * @return 如果为true，则装饰作用于该日期
         */
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the day of month is looked up, so the table must belong to the month on screen.
            // Days with records hold true and are left alone; all other days are decorated,
            // including days beyond the table, which read false.
            return !array.get(day.getDay());
        }

        //设置日期不可以点击

        @Override
        public void decorate(DayViewFacade view) {
            // Disabled days cannot be selected, so the date listener fires only for days that have
            // records.
            view.setDaysDisabled(true);
        }

    }
}
