package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.getset.saypicts;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态九宫格图片：第 i 张图片显示在调用方预先生成的第 i 个格子视图里（最多九个）
 */
public class NoScrollGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<saypicts> imageUrls;
	private ArrayList<View> imgViewList;

	/**
	 * The two trailing ints are passed as 0 by every caller and are not used.
	 */
	public NoScrollGridAdapter(Context context, ArrayList<saypicts> imageUrls, ArrayList<View> imgViewList, int width, int height) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.imgViewList = imgViewList;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public saypicts getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = imgViewList.get(position);
		ImageView iv_image = (ImageView) view.findViewById(R.id.iv_gridview_item);
		ImageLoader.getInstance().displayImage(imageUrls.get(position).getPict(), iv_image);
		return view;
	}
}
