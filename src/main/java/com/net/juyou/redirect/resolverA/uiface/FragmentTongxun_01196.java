/*
 * Screen with a grid and four clickable panels, all routed to this fragment's single onClick.
 * onCreateView inflates a_tongxun_01196, sends a LogDetect entry, binds the grid and panels, and
 * prepares one reusable Intent. faxian_ad starts a background "faxian_ad" request whose worker
 * gets the fragment's handler for its replies.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

public class FragmentTongxun_01196 extends Fragment implements View.OnClickListener {
    private View mBaseView;
    private Context mContext;
    private TextView t1, t3;
    private LinearLayout fanhui, fenlei, active_center, hot_zhuanti;
    private GridView gridView;
    private Intent intent;
    private ImageView image;
    private String name, head_photo, integral;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.a_tongxun_01196, null);
        // Sent each time the view is created, so a recreated view logs again.
        LogDetect.send(LogDetect.DataType.specialType, "发现页", "到了");
        gridView = (GridView) mBaseView.findViewById(R.id.gdview);
        fanhui = (LinearLayout) mBaseView.findViewById(R.id.fanhui);
        // Each panel uses this fragment as its listener, so all four clicks arrive in onClick and
        // are told apart by view id.
        fanhui.setOnClickListener(this);
        fenlei = (LinearLayout) mBaseView.findViewById(R.id.fenlei);
        fenlei.setOnClickListener(this);
        active_center = (LinearLayout) mBaseView.findViewById(R.id.active_center);
        active_center.setOnClickListener(this);
        hot_zhuanti = (LinearLayout) mBaseView.findViewById(R.id.hot_zhuanti);
        hot_zhuanti.setOnClickListener(this);
        // One Intent kept in a field and reused for navigation, rather than a new one built per
        // click.
        intent = new Intent();
        return mBaseView;
    }

    private void faxian_ad() {
        String mode ="faxian_ad";
        // The request sends one parameter, "0", along with the mode string.
        String[] params = new String[]{"0"};
        // The handler is passed so the background worker can post its results back to the thread
        // that created this fragment.
        UserThread_01196 faxian = new UserThread_01196(mode,params,handler);
        Thread thread = new Thread(faxian.runnable);
        thread.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Created during fragment construction, so its messages run on that thread's Looper.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
