package com.net.juyou.redirect.resolverA.interface4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.interface4.ExpressionUtil;
import com.net.juyou.redirect.resolverA.openfire.interface4.ImageDownloader;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SessionAdapter extends BaseAdapter {

	/**
	 * Shared across all instances and read in showDate without being refreshed, so its hour is the
	 * time the class was loaded.
	 */
	private static Calendar cal = Calendar.getInstance();//获取系统日历
	private Context mContext;
	private List<Session> lists;
	private Activity activity;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ListView lv_news;
	//头像加载参数
	private DisplayImageOptions options;
	private ImageDownloader mDownloader;
	private String sxw;

	public SessionAdapter(Context mContext, List<Session> lists, Activity activity, ListView lv_news) {
		this.mContext = mContext;
		this.lists = lists;
		this.activity = activity;
		this.lv_news = lv_news;

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.nim_avatar_default)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return lists!=null?lists.size():0;
	}


	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder{
		ImageView img_group;
		NineGridImageView  iv;
		TextView tv_name;
		TextView tv_noread;
		ImageView groupjingyin;
		TextView tv_content;
		TextView tv_time,guanfang;
		RelativeLayout rel_zong;
		ImageView chatBurned_img;
		String sxw;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;

		if (convertView==null) {

			convertView=View.inflate(mContext, R.layout.fragment_news_item_01160, null);
			h=new Holder();

			h.iv=convertView.findViewById(R.id.user_head);

			h.tv_name=convertView.findViewById(R.id.user_name);
			h.tv_noread=convertView.findViewById(R.id.tv_noread);
			h.groupjingyin=convertView.findViewById(R.id.groupjingyin);
			h.tv_content=convertView.findViewById(R.id.content);
			h.tv_time=convertView.findViewById(R.id.tv_time);

			h.rel_zong=convertView.findViewById(R.id.rel_zong);
			h.img_group=convertView.findViewById(R.id.img_group);
			h.chatBurned_img=convertView.findViewById(R.id.chatBurned_img);
			h.guanfang=convertView.findViewById(R.id.guanfang);
			h.sxw="";


			convertView.setTag(h);
		}else{
			h=(Holder) convertView.getTag();
		}
		final Session info= lists.get(position);
		// Headpic holds comma-separated URLs, one per grid cell; a null headpic throws here.
		String[] photos = info.getHeadpic().split(",");
		List<String> photo_list = new ArrayList<String>();
		for (int i = 0; i < photos.length; i++) {
			photo_list.add(photos[i]);
		}
		h.iv.setAdapter(mAdapter);
		h.iv.setImagesData(photo_list);

		//群免打扰时隐藏未读数，显示免打扰图标
		if (info.isGroupmute()){
			h.tv_noread.setVisibility(View.GONE);
			h.groupjingyin.setVisibility(View.VISIBLE);
		}else{
			h.groupjingyin.setVisibility(View.GONE);
			if (info.getUserUnread()!=0){
				h.tv_noread.setVisibility(View.VISIBLE);
				h.tv_noread.setText(""+info.getUserUnread());
			}else {
				h.tv_noread.setVisibility(View.GONE);
			}
		}

		if ("0".equals(info.getIs_group()) && "80".equals(info.getFrom())){ //显示
			h.guanfang.setVisibility(View.VISIBLE);
		}else{
			h.guanfang.setVisibility(View.GONE);
		}
		try {
			// On a parse failure h.sxw keeps the recycled row's previous value, so another
			// session's time may show.
			h.sxw=showDate(sdf.parse(info.getTime()),"yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			LogDetect.send(LogDetect.DataType.specialType,"日期",h.sxw);
			LogDetect.send(LogDetect.DataType.specialType,"日期",info.getTime());
			e.printStackTrace();
		}

		if ("1".equals(info.getStick())){ //置顶
			h.rel_zong.setBackgroundColor(0xfff3f2f7);
		}else {//不置顶
			h.rel_zong.setBackgroundColor(0xffffffff);
		}
		if ("1".equals(info.getIs_group())){
			h.img_group.setVisibility(View.VISIBLE);//是群显示
		}else{
			h.img_group.setVisibility(View.GONE);
		}
		h.tv_name.setText(info.getName());
		if ("1".equals(info.getNotificationType())){
			h.chatBurned_img.setVisibility(View.VISIBLE);//阅后即焚
		}else {
			h.chatBurned_img.setVisibility(View.GONE);
		}
		h.tv_content.setText("");
		if (info.getCaogao()!=null && !"".equals(info.getCaogao())){
			SpannableString ss = new SpannableString("[草稿]"+info.getCaogao());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F71110"));
			// The span covers the four characters "[草稿]".
			ss.setSpan(span,0,4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //4是包括草稿汉字
			h.tv_content.setText(ss);
		}else if ("0".equals(info.getNotReadCount()) &&  ( info.getIsAit()!=null   && "1".equals(info.getIsAit()))  ){ //有人@我
			SpannableString ss = new SpannableString("[有人@我] ");
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F71110"));
			ss.setSpan(span,0,6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //6是[有人@我]的长度

			ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#000000"));
			// Covers the trailing space so the appended content is not drawn in the red of the
			// tag.
			ss.setSpan(span1,6,7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			h.tv_content.setText(ss);
			h.tv_content.append(ExpressionUtil.prase(mContext, h.tv_content,
					info.getContent() == null ? "" : info.getContent()));

		}else if ("3".equals(info.getNotificationType())){

			String notice = info.getContent();
			h.tv_content.setText(notice);
			SpannableStringBuilder ssb = new SpannableStringBuilder(h.tv_content.getText());
			// Colours each quoted section, from just after an opening curly quote to just before
			// the matching closing one; a closing quote with no opening quote colours from index
			// 0. A null content throws here.
			char[] array = notice.toCharArray();
			int position2 = 0;
			for (int i = 0; i < array.length; i++) {
				if (array[i] == '“') {
					position2 = i + 1;
				}
				if (array[i] == '”') {
					ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0981E2")),position2,i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			h.tv_content.setText(ssb);
		} else{
			h.tv_content.setText(ExpressionUtil.prase(mContext, h.tv_content,
					info.getContent() == null ? "" : info.getContent()));
		}
		h.tv_time.setText(h.sxw);

		return convertView;
	}

	/**
	 * Returns "前天" when 1 to 2 days have passed, month-day for older dates, "昨天" when under a day
	 * but on a different calendar day, otherwise hour:minute. E.g. a message 26 hours old shows
	 * "前天", and one sent at 23:00 yesterday seen at 09:00 shows "昨天". Assumes pattern puts the
	 * year, month, day, hour and minute at the fixed offsets below, as "yyyy-MM-dd HH:mm:ss" does.
	 */
	public static String showDate(Date date, String pattern) {
		String dateStr = format(date, pattern);

		String year = dateStr.substring(0, 4);
		Long yearMillSec = Long.parseLong(year);
		// 获取年,月,日
		int month = Integer.parseInt(dateStr.substring(5, 7));
		int day = Integer.parseInt(dateStr.substring(8, 10));
		// 获取小时，分钟
		String hour = dateStr.substring(11, 13);
		String minute = dateStr.substring(14, 16);
		// 获取日历的24时制小时
		int dt =cal.get(Calendar.HOUR_OF_DAY);
		long addtime = date.getTime();
		long today = System.currentTimeMillis();
		Date dd2 = new Date(today);
		dateStr = format(dd2, pattern);
		int day2 = Integer.parseInt(dateStr.substring(8, 10));
		long elapsed = today - addtime;
		long daymillsec = 24 * 60 * 60 * 1000;
		long dayCount = (elapsed / daymillsec);
		long hourCount = (elapsed / (60 * 60 * 1000)) - dayCount * 24;
		long minuteCount = (elapsed / (60 * 1000) - dayCount * 24 * 60- hourCount * 60);
		long secondCount = (elapsed / 1000 - dayCount * 24 * 60 * 60- hourCount * 60 * 60 - minuteCount * 60);
		String time = "";
		// Future times give negative counts and fall through to hour:minute.
		if (dayCount > 0l) {
			if (dayCount > 0l && dayCount < 2l) {
				time = "前天";
			} else {
				time = month + "-" + day;
			}
		} else if (elapsed >= 0l) {// 1天以内
			// Only the day of month is compared, so the same day in another month counts as today.
			if (day != day2) {
				time = "昨天";
			} else {
				time = hour + ":" + minute;
			}
		} else {
			time = hour + ":" + minute;
		}
		return time;
	}
	@SuppressLint("SimpleDateFormat")
	public static String format(Date date, String pattern) {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe and this
		// method is static.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String dateStr = sdf.format(date);
		return dateStr;
	}
	NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
		@Override
		public void onDisplayImage(Context context, ImageView
				imageView, String s) {
			// Empty entries from the split are skipped, leaving their cell unloaded.
			if (!"".equals(s)) {
				Picasso.with(context).load(s).resize(80, 80).onlyScaleDown().placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(imageView);
			}
		}
		@Override
		public ImageView generateImageView(Context context ) {
			return super.generateImageView(context);
		}
	};
}
