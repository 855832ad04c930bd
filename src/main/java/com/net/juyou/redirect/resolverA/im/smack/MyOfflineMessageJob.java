/*
 * Background job that marks a sent group message as failed in the local database and tells the
 * interface. The constructor splits the message's sender, group and body into array fields,
 * because the persisted job is serialized and rebuilt from them. onRun then uses the third body
 * field, a date string, to find the row to update.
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
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.packet.Packet;

import java.io.Serializable;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

public class MyOfflineMessageJob extends Job implements Serializable {
    public static final int PRIORITY = 1;
    String TAG = "Myjob";
    String[] froms;
    String[] body;
    String[] groupid;
    String packetid;

    public MyOfflineMessageJob(MessageGroup messageGroup) {
        // Priority 1 and grouped under "2", so jobs in that group run one at a time; persisted, so
        // the job survives an app restart.
        super(new Params(PRIORITY).groupBy("2").persist());
        // Index 0 of each split keeps the part before the first @, so u1@host gives u1.
        this.froms = messageGroup.getFrom().split("@");
        this.groupid = messageGroup.getgroup().split("@");
        this.body = messageGroup.getBody().split("卍");
        this.packetid = "" + messageGroup.getPacketID();
        JqLog.e(TAG, "goIn:"+ messageGroup.toString());

    }

    @Override
    public void onAdded() {
        JqLog.e(TAG, "onAdded:"+ packetid);
    }

    @Override
    public void onRun() throws Throwable {
        JqLog.e(TAG, "onRun" + packetid);

        // The update runs only for a well-formed date; a body with fewer than three 卍-separated
        // parts throws here and goes on to shouldReRunOnThrowable.
        if(isDate(body[2])){
            //把这条消息的msggId标记为fail
            ContentValues cv = new ContentValues();
            cv.put("msggId", "fail");
            // Rows are matched on date, group, sender and a groupUserId equal to the sender's
            // local part.
            LitePal.updateAll(GroupMsg.class, cv, "groupDate=? and groupId= ? and groupfrom=? and groupUserId=?", body[2], groupid[0], froms[0], froms[0]);

            //刷新界面
            GroupMsg msg = LitePal.where("groupDate=? and groupId= ? and groupfrom=? and groupUserId=?", body[2], groupid[0], froms[0], froms[0]).findFirst(GroupMsg.class);
            if (msg != null) {
            Intent intent = new Intent(Const.MSG_GROUP_SEND_SUCCESS);
            intent.putExtra("id", msg.getId());
            intent.putExtra("msggid", msg.getMsggId());
            // findFirst returns null when no row matches, in which case no broadcast is sent.
            YhApplication.sendBroadcastGlobal(intent);
            }
        }


        JqLog.e(TAG, "onRun over "+packetid);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Job has exceeded retry attempts or shouldReRunOnThrowable() has decided to cancel.

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // An error occurred in onRun.
        JqLog.e(TAG, "shouldReRunOnThrowable over "+ throwable.getMessage());
        // Retries with exponential backoff seeded with 10 ms, with the delay growing as runCount
        // rises.
        return RetryConstraint.createExponentialBackoff(runCount, 10*1);
    }


    private void setMsgStatus(Packet packet) {

    }

    /**
     * Accepts yyyy-MM-dd HH:mm:ss text with years 1900–2099 and optional leading zeros on month,
     * day and hour. It then rejects days past the month's end: day 29 in February passes only in a
     * leap year, and day 31 fails in April.
     */
    public static boolean isDate(String timeStr) {
        boolean result = true;
        String regex = "((19|20)[0-9]{2})-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01]) ([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(timeStr);
        if(matcher.matches()){
            pattern = Pattern.compile("(\\d{4})-(\\d+)-(\\d+).*");
            matcher = pattern.matcher(timeStr);
            if(matcher.matches()){
                int y = Integer.valueOf(matcher.group(1));
                int m = Integer.valueOf(matcher.group(2));
                int d = Integer.valueOf(matcher.group(3));
                if(d > 28){
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, and setting day 1 keeps the month from
                    // rolling over before its last day is read.
                    c.set(y, m-1, 1);
                    int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    result = (lastDay >= d);
                }
            }
        }else{
            result = false;
        }
        return result;
    }
}
