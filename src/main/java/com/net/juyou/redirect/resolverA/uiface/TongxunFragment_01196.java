/*
 * Fragment that inflates the a_tongxun layout, logs that it was reached, and registers itself as
 * the click listener on four layouts. faxian_ad starts a UserThread_01196 in "faxian_ad" mode with
 * the single parameter "0", and the reply goes to handler. Both handler and onClick have only a
 * default case, so replies and clicks cause no action.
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

public class TongxunFragment_01196 extends Fragment implements View.OnClickListener {
    private GridView gridView;
    private ImageView image;
    private View mBaseView;
    private TextView t1, t3;
    private String head_photo;
    private String name;
    private String integral;
    private Intent intent;
    private LinearLayout fanhui, fenlei, active_center, hot_zhuanti;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        mBaseView = inflater.inflate(R.layout.a_tongxun_01196, null);
        LogDetect.send(LogDetect.DataType.specialType,"发现页","到了");
        gridView = mBaseView.findViewById(R.id.gdview);
        fanhui = mBaseView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        fenlei = mBaseView.findViewById(R.id.fenlei);
        fenlei.setOnClickListener(this);
        active_center = mBaseView.findViewById(R.id.active_center);
        active_center.setOnClickListener(this);
        hot_zhuanti = mBaseView.findViewById(R.id.hot_zhuanti);
        hot_zhuanti.setOnClickListener(this);
        // One empty Intent is kept in a field for reuse by this fragment.
        intent = new Intent();
        return mBaseView;
    }

    private void faxian_ad() {
        String mode = "faxian_ad";
        String[] params = {"0"};

        // The reply is delivered to handler on the main thread.
        UserThread_01196 userThread = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Every message falls to the default case and is ignored.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                break;
            }

        }
    };

    /**
     * Every click falls to the default case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
