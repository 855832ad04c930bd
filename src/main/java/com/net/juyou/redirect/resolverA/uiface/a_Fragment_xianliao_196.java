/*
 * Hosts the bottom tab bar and swaps three tab fragments in one container. Each tap runs onClick,
 * which opens one transaction, hides every fragment created so far, and then either adds the
 * tapped tab's fragment on first use or shows the kept instance. As a result each tab is built
 * once and keeps its views while hidden. setBackground resets all icons and labels before the
 * chosen tab is highlighted, and onCreate ends by clicking the first tab so that a fragment is
 * visible at start.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;

public class a_Fragment_xianliao_196 extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout duihua;
    private LinearLayout shucheng;
    private LinearLayout tongxunlu;
    private LinearLayout wode;
    private TextView duihua_text;
    private TextView tongxun_text;
    private TextView wode_text;
    private ImageView wodeimg;
    private ImageView shuchengimg;
    private ImageView shujiaimg;
    /**
     * The three tab fragments stay null until their tab is first tapped; hideAllFragment and
     * onClick rely on null meaning "not yet added".
     */
    private a_Fragment_Wode_01196 wo_196;
    private Fragment_AddressList_01168 tongxunlu_01168;
    private a_Fragment_duihua_01196 duihua_196;

    private Fragment fl_content;
    private ImageView faxianimg;


    FragmentTongxun_01196 faxian_01196;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dibudaohanglan_196);
        com.net.juyou.redirect.resolverA.openfire.im.IMManager.getInstance().login();
        duihua_text = (TextView) findViewById(R.id.duihua_text);
        tongxun_text = (TextView) findViewById(R.id.tongxun_text);
        wode_text = (TextView) findViewById(R.id.wode_text);
        shucheng = (LinearLayout) findViewById(R.id.shucheng);
        shuchengimg = (ImageView) findViewById(R.id.shuchengimg);
        shucheng.setOnClickListener(this);
        duihua = (RelativeLayout) findViewById(R.id.duihua);
        duihua.setOnClickListener(this);
        shujiaimg = (ImageView) findViewById(R.id.shujiaimg);

        tongxunlu = (LinearLayout) findViewById(R.id.tongxunlu);
        tongxunlu.setOnClickListener(this);
        LogDetect.send("FaxiansousuoActity_01196---content---", tongxunlu);

        faxianimg = (ImageView) findViewById(R.id.faxianimg);
        wode = (LinearLayout) findViewById(R.id.wode);
        wode.setOnClickListener(this);
        wodeimg = (ImageView) findViewById(R.id.wodeimg);
        // Must come after every view lookup, because onClick calls setBackground, which touches
        // all three icons and labels.
        duihua.performClick();

    }

    /**
     * Turns the "ceshi" extra into a tab tap: "duihua" or "shucheng" clicks that view, and any
     * other value or a missing extra does nothing.
     */
    public class reciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String ceshi = intent.getStringExtra("ceshi");
            if ("duihua".equals(ceshi)) {
                duihua.performClick();
            } else if ("shucheng".equals(ceshi)) {
                shucheng.performClick();
            }

        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean s;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast and stores 10000; a second press at
                // 11500 is 1500 ms later and exits; a press at 12500 instead would show the toast
                // again and store 12500.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;// 更新firstTime
                } else {
                    // Ends the whole process rather than just finishing this activity.
                    System.exit(0);
                }
                s = true;

                break;

            default:
                s = super.onKeyUp(keyCode, event);
                break;
        }
        return s;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Puts every tab into its unselected icon and grey label, so onClick only has to highlight the
     * tapped one.
     */
    public void setBackground() {
        shujiaimg.setImageResource(R.mipmap.duihua_1);
        faxianimg.setImageResource(R.mipmap.tongxun_1);
        wodeimg.setImageResource(R.mipmap.wo_1);
        duihua_text.setTextColor(Color.parseColor("#797B7E"));
        tongxun_text.setTextColor(Color.parseColor("#797B7E"));
        wode_text.setTextColor(Color.parseColor("#797B7E"));
    }

    /**
     * Null checks are needed because fragments are created lazily; a tab never tapped has nothing
     * to hide.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (tongxunlu_01168 != null)
            transaction.hide(tongxunlu_01168);
        if (wo_196 != null)
            transaction.hide(wo_196);
        if (duihua_196 != null)
            transaction.hide(duihua_196);
    }

    @Override
    public void onClick(View v) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding goes into the same transaction as the show or add below, so after commit only the
        // tapped tab's fragment is visible.
        hideAllFragment(transaction);

        switch (v.getId()) {
            case R.id.duihua:

                setBackground();
                shujiaimg.setImageResource(R.mipmap.duihua_2);

                duihua_text.setTextColor(Color.parseColor("#1EB2FA"));

                // The first tap adds the fragment to fl_content; later taps only show the same
                // instance, so it is not recreated.
                if (duihua_196 == null) {
                    duihua_196 = new a_Fragment_duihua_01196();
                    transaction.add(R.id.fl_content, duihua_196);
                }
                else {
                    transaction.show(duihua_196);
                }
                transaction.commit();

                break;
            case R.id.tongxunlu:

                setBackground();
                faxianimg.setImageResource(R.mipmap.tongxun_2);
                tongxun_text.setTextColor(Color.parseColor("#1EB2FA"));
                if (tongxunlu_01168 == null) {
                    tongxunlu_01168 = new Fragment_AddressList_01168();
                    transaction.add(R.id.fl_content, tongxunlu_01168);
                }
                else {
                    transaction.show(tongxunlu_01168);
                }
                transaction.commit();

                break;
            case R.id.wode:

                setBackground();
                wodeimg.setImageResource(R.mipmap.wo_2);
                wode_text.setTextColor(Color.parseColor("#1EB2FA"));
                if (wo_196 == null) {
                    wo_196 = new a_Fragment_Wode_01196();
                    transaction.add(R.id.fl_content, wo_196);
                }
                else {
                    transaction.show(wo_196);
                }
                transaction.commit();

                break;

            default:
                break;
        }

    }

}
