package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 新朋友列表：头像、昵称和“接受”按钮。点接受时向 handler 发 2110，arg1 为该行位置
 */
public class New_Friend_Adapter_01168 extends BaseAdapter {
	private Context mContext;
	private ArrayList<Member_01168> list;
	private Handler handler;

	public New_Friend_Adapter_01168(Context context, ArrayList<Member_01168> list, Handler handler) {
		this.mContext = context;
		this.list = list;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Member_01168 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_friend_item_01168, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.new_friend_photo);
			holder.nickname = (TextView) convertView.findViewById(R.id.new_friend_nickname);
			holder.accept = (TextView) convertView.findViewById(R.id.new_friend_accept);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Member_01168 member = list.get(position);
		holder.nickname.setText(member.getNickname());
		String photo = member.getPhoto();
		if (photo != null && !"".equals(photo)) {
			if (photo.startsWith("http")) {
				ImageLoader.getInstance().displayImage(photo, holder.photo);
			} else {
				ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + photo, holder.photo);
			}
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.photo);
			holder.photo.setImageResource(R.drawable.ph_image);
		}
		holder.accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendMessage(handler.obtainMessage(2110, position, 0));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;
		TextView nickname;
		TextView accept;
	}
}
