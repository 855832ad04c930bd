/*
 * ListView adapter for a list of Bean_01196 balance records, showing each record's state, time,
 * balance and amount in a single row layout. getView reuses a recycled row through its tagged
 * HolderView and maps the raw state string to a display text and colour. It also makes the row's
 * container open LingQianDetails_01196 with that record's fields as Intent extras.
 */
package com.net.juyou.redirect.resolverC.interface4;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.uiface.LingQianDetails_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.logging.Handler;

@SuppressLint("NewApi")
@TargetApi(16)
public class Lingqian_detail_Adapter_01196 extends BaseAdapter {
	private ArrayList<Bean_01196> list;
	private Context context;
	private int m;
	/**
	 * A single holder shared across calls; getView reassigns it from the new or recycled row
	 * before using it.
	 */
	private HolderView holderView = null;
	protected Handler requesetHandler;
	private DisplayImageOptions options;

	public Lingqian_detail_Adapter_01196(ArrayList<Bean_01196> list,
			Context context) {
		super();
		this.context = context;
		this.list = list;
		this.requesetHandler = requesetHandler;
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids change whenever items are inserted or
		// removed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lingqian_list_item_01196, null);
			holderView.state = (TextView) convertView.findViewById(R.id.state);
			holderView.current_balance = (TextView) convertView
					.findViewById(R.id.current_balance);
			holderView.apply_time = (TextView) convertView
					.findViewById(R.id.apply_time);
			holderView.money = (TextView) convertView.findViewById(R.id.money);
			holderView.mingxi_id = (LinearLayout) convertView
					.findViewById(R.id.mingxi_id);
			convertView.setTag(holderView);
		} else if (convertView.getTag() instanceof HolderView) {
			holderView = (HolderView) convertView.getTag();
		}

		// "申请提现" and unmatched states keep their raw text in title_color; "受理成功" is yellow and
		// "充值未付款" red, both with raw text; "已付款" shows "充值成功" in black; an empty state shows
		// "提现成功" in green. A null state throws NullPointerException here.
		if (list.get(position).getState().equals("申请提现")) {
			holderView.state
					.setTextColor(context.getResources().getColor(
							R.color.title_color));
			holderView.state.setText(list.get(position).getState());
		} else if (list.get(position).getState().equals("受理成功")) {
			holderView.state.setTextColor(context.getResources().getColor(
					R.color.yellow));
			holderView.state.setText(list.get(position).getState());

		} else if (list.get(position).getState().startsWith("拒绝提现")) {
			holderView.state.setTextColor(context.getResources().getColor(
					R.color.red));
			holderView.state.setText("提现失败");
		} else if (list.get(position).getState().equals("充值未付款")) {
			holderView.state.setTextColor(context.getResources().getColor(
					R.color.red));
			holderView.state.setText(list.get(position).getState());
		} else if (list.get(position).getState().equals("已付款")) {
			holderView.state.setTextColor(context.getResources().getColor(
					R.color.black));
			holderView.state.setText("充值成功");
		}
		else if (list.get(position).getState().equals("")) {
			holderView.state.setTextColor(context.getResources().getColor(
					R.color.green));
			holderView.state.setText("提现成功");
		}
		else {
			holderView.state
					.setTextColor(context.getResources().getColor(
							R.color.title_color));
			holderView.state.setText(list.get(position).getState());
		}

		// Every text field is overwritten on each bind, so a recycled row never keeps the previous
		// record's text.
		holderView.apply_time.setText(list.get(position).getApply_time());
		holderView.current_balance.setText(list.get(position)
				.getCurrent_balance());
		holderView.money.setText(list.get(position).getMoney());
		// Each bind replaces the previous listener, and list.get(position) is read at click time,
		// so the click uses whatever record sits at that index when it happens.
		holderView.mingxi_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, LingQianDetails_01196.class);
				intent.putExtra("mingxi_id", list.get(position).getId());
				intent.putExtra("money", list.get(position).getMoney());
				// Passes the raw state string, not the mapped text shown in the row.
				intent.putExtra("state", list.get(position).getState());
				intent.putExtra("time", list.get(position).getApply_time());
				intent.putExtra("number", list.get(position).getNumber());
				intent.putExtra("current_balance", list.get(position)
						.getCurrent_balance());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's view lookups and is stored as that row's tag.
	 */
	class HolderView {
		private TextView state, current_balance, apply_time, money;
		private LinearLayout mingxi_id;
	}

}
