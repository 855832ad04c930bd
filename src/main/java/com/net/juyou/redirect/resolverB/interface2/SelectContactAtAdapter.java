/*
 * Draws User rows for a contact picker with first-letter section headers, avatars and an admin
 * badge, and filters them by name. convert fills each row, and the first-letter lookups over the
 * current mDatas decide which row carries a group header. getFilter builds one filter over the
 * list seen at its first call; each published result becomes mDatas, is handed to the
 * FilterListener and triggers a redraw.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectContactAtAdapter extends CommonAdapter<User> {

	/**
	 * Selection keys stored through setIsSelectContact; convert here draws no checkbox state from
	 * them.
	 */
	private List<String> isSelectContact = new ArrayList<String>();
	private Handler handler;
	private MyFilter filter = null;
	private FilterListener listener = null;
	private DisplayImageOptions options;
	public SelectContactAtAdapter(Context context, int layoutId,
			List<User> datas, FilterListener filterlistener) {
		super(context, layoutId, datas);
		this.listener = filterlistener;
	}

	@Override
	protected void convert(ViewHolder holder, User t, int position) {
		holder.setText(R.id.dis_friendname, t.getUserName());
		LogDetect.send(LogDetect.DataType.specialType, "测试：", mDatas);
		// The else branch resets the badge on recycled rows; only the exact string "1" shows it.
		if ("1".equals(t.getGrade())) {
			holder.getView(R.id.text_guanliyuan).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.text_guanliyuan).setVisibility(View.GONE);
		}
		// Full http or https addresses are used as they are; bare file names get the
		// Util.HeadImgUploadUrl prefix.
		if (t.getPhoto().contains("http://") || t.getPhoto().contains("https://")) {
			ImageLoader.getInstance().displayImage(
					t.getPhoto(),
					(SelectableRoundedImageView) holder
							.getView(R.id.dis_frienduri),
					options);
		} else {
			ImageLoader
					.getInstance()
					.displayImage(
							Util.HeadImgUploadUrl
									+ t.getPhoto(),
							(SelectableRoundedImageView) holder
									.getView(R.id.dis_frienduri), options);
		}
		// A header shows only when this position is the first index whose first letter has the
		// same char code; for letters B, C, C the rows at 0 and 1 get headers and row 2 does not.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.getView(R.id.dis_catalog).setVisibility(View.VISIBLE);
			String letter = t.getFirstLetter();
			if (!TextUtils.isEmpty(letter)) {
				// Any character outside ASCII letters, digits or CJK ideographs yields "#";
				// otherwise the first character upper-cased, so "li" shows "L".
				if (!isLetterDigitOrChinese(letter)) {
					letter = "#";
				} else {
					letter = (letter.toUpperCase().charAt(0) + "");
				}
			}
			holder.setText(R.id.dis_catalog, letter);
		} else {
			holder.getView(R.id.dis_catalog).setVisibility(View.GONE);
		}
		
	}

	/**
	 * Replaces the stored list by reference; no redraw is triggered here.
	 */
	public void setIsSelectContact(List<String> isSelectContact) {
		this.isSelectContact = isSelectContact;
	}

	/**
	 * The first letter must hold at least one character, or charAt throws.
	 */
	public int getSectionForPosition(int position) {
		return mDatas.get(position).getFirstLetter().charAt(0);
	}

	private boolean isLetterDigitOrChinese(String str) {
		String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";// 其中\u4e00-\u9fa5表示unicode编码中汉字已编码部分，
		return str.matches(regex);
	}

	/**
	 * 根据分类首字母的Char值获取其第一次出现的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// Returns the first matching index by exact char comparison, or -1 when no row starts with
		// that char.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = mDatas.get(i).getFirstLetter().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public Filter getFilter() {
		if (filter == null) {
			// Built once; its original list is the mDatas of that moment, so filtering always
			// starts from the unfiltered rows.
			filter = new MyFilter(mDatas);
		}
		return filter;
	}

	class MyFilter extends Filter {
		private List<User> original = new ArrayList<User>();

		public MyFilter(List<User> myList) {
			this.original = myList;
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// Query and names are trimmed and lower-cased before the contains test; an empty query
			// yields the original list unchanged.
			if (TextUtils.isEmpty(prefix)) {
				results.values = original;
				results.count = original.size();
			} else {
				List<User> mList = new ArrayList<User>();
				for (User s : original) {
					if (s.getUserName().trim().toLowerCase()
							.contains(prefix.toString().trim().toLowerCase())) {
						mList.add(s);
					}
				}
				results.values = mList;
				results.count = mList.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Swaps the shown list for the filter result, notifies the listener with it, then
			// redraws.
			mDatas = (List<User>) results.values;
			if (listener != null) {
				listener.getFilterData(mDatas);
			}
			notifyDataSetChanged();
		}
	}
}
