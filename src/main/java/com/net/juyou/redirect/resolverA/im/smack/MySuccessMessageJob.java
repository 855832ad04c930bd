/*
 * Background job that stores the packet id on a locally saved group message after sending and
 * notifies the interface. Fields are split in the constructor so the persisted, serialized job can
 * rebuild them. onRun updates the row matched by date, group, sender and current user, then
 * reloads it and broadcasts its id and new msggId.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.content.ContentValues;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.birbit.android.jobqueue.log.JqLog;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;

import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import java.io.Serializable;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

public class MySuccessMessageJob extends Job implements Serializable {
    public static final int PRIORITY = 1;
    String TAG = "Myjob";
    String[] froms;
    String[] body;
    String[] groupid;
    String packetid;

    public MySuccessMessageJob(MessageGroup messageGroup) {
        // Persisted but not grouped, so these jobs may run in parallel with each other, unlike the
        // offline jobs grouped under "2".
        super(new Params(PRIORITY).persist());
        this.froms = messageGroup.getFrom().split("@");
        this.groupid = messageGroup.getgroup().split("@");
        this.body = messageGroup.getBody().split("卍");
        // String concatenation turns a null packet id into the text "null", which would then be
        // stored as msggId.
        this.packetid = "" + messageGroup.getPacketID();
        JqLog.e(TAG, "goIn:" + messageGroup.toString());

    }

    @Override
    public void onAdded() {
        JqLog.e(TAG, "onAdded:" + packetid);
    }

    /**
     * Only a body whose third 卍-separated field is a valid date is applied; any other body leaves
     * the database untouched, and fewer than three fields throws into shouldReRunOnThrowable.
     */
    @Override
    public void onRun() throws Throwable {
        //把这条消息的msggId设置为packetid
        if (isDate(body[2])) {

            // Util.userid is read when the job runs, not when it is built, so a persisted job uses
            // whichever user is current at that moment.
            ContentValues cv = new ContentValues();
            cv.put("msggId", packetid);
            // The update and the lookup below both match groupUserId against the current user.
            LitePal.updateAll(GroupMsg.class, cv, "groupDate=? and groupId= ? and groupfrom=? and groupUserId=?", body[2], groupid[0], froms[0], Util.userid);
            //刷新界面
            GroupMsg msg = LitePal.where("groupDate=? and groupId= ? and groupfrom=? and groupUserId=?", body[2], groupid[0], froms[0], Util.userid).findFirst(GroupMsg.class);
            // findFirst gives null when no row matches, and then nothing is broadcast.
            if (msg != null) {
                Intent intent = new Intent(Const.MSG_GROUP_SEND_SUCCESS);
                intent.putExtra("id", msg.getId());
                intent.putExtra("msggid", msg.getMsggId());
                YhApplication.sendBroadcastGlobal(intent);
            }

            JqLog.e(TAG, "onRun:" + packetid);
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Job has exceeded retry attempts or shouldReRunOnThrowable() has decided to cancel.
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // An error occurred in onRun.
        JqLog.e(TAG, "shouldReRunOnThrowable over " + throwable.getMessage());
        // Exponential backoff seeded with 10 ms per retry.
        return RetryConstraint.createExponentialBackoff(runCount, 10 * 1);
    }

    /**
     * Same check as the offline job's isDate: the regex enforces format and ranges, then a
     * calendar step rejects days past the month's length, such as 31 in June.
     */
    public static boolean isDate(String timeStr) {
        boolean result = true;
        String regex = "((19|20)[0-9]{2})-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01]) ([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(timeStr);
        if (matcher.matches()) {
            pattern = Pattern.compile("(\\d{4})-(\\d+)-(\\d+).*");
            matcher = pattern.matcher(timeStr);
            if (matcher.matches()) {
                int y = Integer.valueOf(matcher.group(1));
                int m = Integer.valueOf(matcher.group(2));
                int d = Integer.valueOf(matcher.group(3));
                if (d > 28) {
                    Calendar c = Calendar.getInstance();
                    c.set(y, m - 1, 1);
                    int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    result = (lastDay >= d);
                }
            }
        } else {
            result = false;
        }
        return result;
    }
}
