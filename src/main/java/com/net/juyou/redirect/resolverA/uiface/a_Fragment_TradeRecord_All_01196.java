package com.net.juyou.redirect.resolverA.uiface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverC.interface4.Lingqian_detail_Adapter_01196;

import java.util.ArrayList;

/**
 * 交易记录：全部。One page of a_ActivityDealRecord_01196: the user's balance records (the "lq_detail"
 * request of a_ActivityLingqian_lingqian_detail_01196), with a hint when there are none.
 */
public class a_Fragment_TradeRecord_All_01196 extends Fragment {
    private ListView lv_trade_record;
    private TextView text_tishi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_fragment_trade_record_01196, container, false);
        lv_trade_record = (ListView) view.findViewById(R.id.lv_trade_record);
        text_tishi = (TextView) view.findViewById(R.id.text_tishi);
        lv_trade_record.setEmptyView(text_tishi);
        String[] find = {Util.userid};
        UserThread_01196 userThread = new UserThread_01196("lq_detail", find, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
        return view;
    }

    /** Whether this page lists the record; the income and expense pages keep their own kind. */
    protected boolean shows(Bean_01196 record) {
        return true;
    }

    /** Money in: a received red packet or a top-up; everything else (withdrawals, sent packets) is money out. */
    static boolean income(Bean_01196 record) {
        String state = record.getState() == null ? "" : record.getState();
        return "收红包".equals(state) || "已付款".equals(state) || state.startsWith("充值");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1961 || getActivity() == null) return;
            ArrayList<Bean_01196> list = new ArrayList<>();
            if (msg.obj != null) for (Bean_01196 b : (ArrayList<Bean_01196>) msg.obj) if (shows(b)) list.add(b);
            lv_trade_record.setAdapter(new Lingqian_detail_Adapter_01196(list, getActivity()));
        }
    };
}
