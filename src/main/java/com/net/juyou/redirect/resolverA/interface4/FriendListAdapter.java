package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友列表：头像和昵称，按首字母排好序的列表里每组第一行上方显示字母
 */
public class FriendListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<User> list;

	public FriendListAdapter(Context context, ArrayList<User> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public User getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friend_list_item_01168, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.friend_catalog);
			holder.photo = (ImageView) convertView.findViewById(R.id.friend_photo);
			holder.name = (TextView) convertView.findViewById(R.id.friend_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = list.get(position);
		holder.name.setText(user.getUserName());
		String catalog = user.getFirstLetter();
		if (position == getPositionForSection(catalog)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(catalog.toUpperCase());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		String photo = user.getPhoto();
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
		return convertView;
	}

	/**
	 * 根据分类的首字母获取其第一次出现该首字母的位置，没有则返回-1
	 */
	public int getPositionForSection(String catalog) {
		for (int i = 0; i < getCount(); i++) {
			if (catalog.equalsIgnoreCase(list.get(i).getFirstLetter())) {
				return i;
			}
		}
		return -1;
	}

	private class ViewHolder {
		TextView catalog;
		ImageView photo;
		TextView name;
	}
}
