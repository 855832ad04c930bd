/*
 * Feeds a ListView with Member_01168 rows, and each item's own view type picks the row layout.
 * getView inflates a layout on first use and caches its child views in a ViewHolder tag. It then
 * fills message rows with the nickname, the parsed last text, the formatted time, an unread badge
 * and an avatar, loaded through Universal Image Loader with the options built in the constructor.
 * getPositionForSection finds the first row for a letter, and setList swaps the backing list.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.openfire.interface4.ExpressionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class SortAdapter extends BaseAdapter {
	private List<Member_01168> list =null;
	private Context mContext;
	private Handler requestHandler;
	/**显示空白*/
	public static final int VALUE_BLANK = 0;
	/**显示消息*/
	public static final int VALUE_MESSAGE = 1;
	/**显示信封*/
	public static final int VALUE_MAIL_HEAD = 2;
	/**显示信封详情*/
	public static final int VALUE_MAIL_ITEM = 3;
	
	private String mode = "haoyou";
	public static final int HANDLER_CODE=100;
	private Handler mHandler;
	private PopupWindow mPopWindow;

	public SortAdapter(Context mContext, List<Member_01168> list,String mode,Handler handler) {
		this.mContext = mContext;
		this.list = list;
		this.requestHandler = handler;
		this.mode = mode;
		//防止抖动图片
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(0))
				.build();
	}


	public int getCount() {
		return this.list.size();
	}

	public Member_01168 getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {

		// The type comes from the item itself. Because getViewTypeCount reports four types, the
		// ListView only passes back a recycled view inflated for the same type, so the tag cast
		// below matches the layout.
		final int VALUE = getItemViewType(position);
		final ViewHolder viewHolder;
		final Member_01168 mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			switch (VALUE) {
				case VALUE_BLANK:
					view = LayoutInflater.from(mContext).inflate(R.layout.xiaoxi_listview_blank_01202, null);
					break;
				case VALUE_MESSAGE:
					view = LayoutInflater.from(mContext).inflate(R.layout.xiaoxi_listview_01150, null);
					viewHolder.touxiang = (ImageView) view.findViewById(R.id.touxiang);
					viewHolder.title = (TextView) view.findViewById(R.id.title);
					viewHolder.time = (TextView) view.findViewById(R.id.tv_xiaoxi_message_time);
					viewHolder.nicheng = (TextView) view.findViewById(R.id.nicheng);
					viewHolder.ll_hufen = (LinearLayout) view.findViewById(R.id.ll_xiaoxi_hufen);
					viewHolder.tv_msg_count = (TextView) view.findViewById(R.id.tv_msg_count);
					viewHolder.zong = (RelativeLayout) view.findViewById(R.id.zong);
					break;
				default:
					break;
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}
		switch (VALUE) {
		case VALUE_BLANK:
			break;
		case VALUE_MESSAGE:
			list.get(position).getFirstLetter();
			viewHolder.nicheng.setText(list.get(position).getNickname());

			/////最后一句话
			String text_title = list.get(position).getTips();
			SpannableStringBuilder sb =  ExpressionUtil.prase(mContext, viewHolder.title, text_title);
			viewHolder.title.setText(sb);
			///时间
			String timesttr=Util.fomatTimeRi(list.get(position).getTime(),"yyyy-MM-dd HH:mm:ss");
		    viewHolder.time.setText(timesttr);
			/////未读信息
			if(Integer.valueOf(list.get(position).getMsgcount())>0){
				viewHolder.tv_msg_count.setVisibility(View.VISIBLE);
				int count=Integer.valueOf(list.get(position).getMsgcount());
				if (count>99)
					count=99;
				viewHolder.tv_msg_count.setText(""+count);
				LogDetect.send("01205", "SortAdapter "+(list.get(position).getMsgcount() +"  "+list.get(position).getTips() +"    "+viewHolder.tv_msg_count.getText())+"");
			}else{
				viewHolder.tv_msg_count.setVisibility(View.GONE);
			}
			
			////头像
			if(list.get(position).getPhoto()!=null&&!"".equals(list.get(position).getPhoto())){
			if(list.get(position).getPhoto().startsWith("http")){//网络图片
				 ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), (XCRoundRectImageView)viewHolder.touxiang, options);
			}else{
				 ImageLoader.getInstance().displayImage(Util.url+"/img/imgheadpic/"+list.get(position).getPhoto(), (XCRoundRectImageView)viewHolder.touxiang, options);
			}
			}
			
			
			break;
		case VALUE_MAIL_HEAD:
			break;
		case VALUE_MAIL_ITEM:
			
			break;

		default:
			break;
		}

		return view;

	}

	/**
	 * 根据分类的首字母获取其第一次出现该首字母的位置，没有则返回-1
	 * 
	 */
	public int getPositionForSection(String c) {
		// Scans in list order and compares ignoring case, e.g. "a" matches an item whose first
		// letter is "A"; c must not be null.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getFirstLetter();
			if (c.equalsIgnoreCase(sortStr)) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public int getViewTypeCount() {
		// This must exceed every value getViewType can return, since ListView uses the type as an
		// index into its recycle bins; the four constants 0 to 3 fit.
		return 4;
	}

	static final class ViewHolder {
			////消息列表
		    LinearLayout ll_hufen;
			ImageView touxiang;
			TextView nicheng,title,time,tv_msg_count;
		 	RelativeLayout  zong,tx_zong; 
			/////信封
		  EditText mail_search;
	}


    DisplayImageOptions options;

	/**
	 * Replaces the reference only; the ListView shows the new data after notifyDataSetChanged is
	 * called.
	 */
	public void setList(List<Member_01168> list2) {
		this.list = list2;
	}
}
