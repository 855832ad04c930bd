package com.net.juyou.redirect.resolverA.uiface;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;

/**
 * 交易记录：支出。One page of a_ActivityDealRecord_01196 (the older, static wallet): an empty
 * record list with its hint.
 */
public class a_Fragment_TradeRecord_Defray_01196 extends Fragment {
    private ListView lv_trade_record;
    private TextView text_tishi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_fragment_trade_record_01196, container, false);
        lv_trade_record = (ListView) view.findViewById(R.id.lv_trade_record);
        text_tishi = (TextView) view.findViewById(R.id.text_tishi);
        lv_trade_record.setEmptyView(text_tishi);
        return view;
    }
}
