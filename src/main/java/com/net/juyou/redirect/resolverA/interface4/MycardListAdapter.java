package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import java.util.ArrayList;

/**
 * 我的银行卡列表：每张卡一行，带“解绑”；最后一行是 footer(View) 给的“添加银行卡”视图。
 * 解绑请求 delBankCard 的结果以 1968 发回调用方的 handler。payid（选卡付款时为1）由界面自己处理行点击，这里不用
 */
public class MycardListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Bean_01196> list;
	private Handler handler;
	private View footerView;

	public MycardListAdapter(Context context, ArrayList<Bean_01196> list, Handler handler, int payid) {
		this.mContext = context;
		this.list = list;
		this.handler = handler;
	}

	// 添加银行卡的尾部视图，排在最后一行
	public void footer(View view) {
		footerView = view;
	}

	@Override
	public int getCount() {
		return footerView == null ? list.size() : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < list.size() ? list.get(position) : footerView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < list.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == list.size()) {
			return footerView;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.a_wo_lingqian_mycard_item_01196, null);
			holder.card_name = (TextView) convertView.findViewById(R.id.card_name);
			holder.card_number = (TextView) convertView.findViewById(R.id.card_number);
			holder.card_unbind = (TextView) convertView.findViewById(R.id.card_unbind);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Bean_01196 card = list.get(position);
		holder.card_name.setText(card.getPay_card_name());
		holder.card_number.setText(card.getPay_card());
		holder.card_unbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] params = {Util.userid, card.getId()};
				UserThread_01196 b = new UserThread_01196("delBankCard", params, handler);
				new Thread(b.runnable).start();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView card_name;
		TextView card_number;
		TextView card_unbind;
	}
}
