/*
 * Renders a chat conversation as ListView rows, choosing for each message which parts of one
 * shared row layout to show. getView gets or reuses a row through mkview, hides every optional
 * part with hiddenView, then sends the row to one of four paths: inline notification text,
 * showNotice, fromview for incoming messages (isComing 0) or toview for the user's own messages.
 * Inside fromview and toview, the Msg type string selects the text, image, location, voice, video,
 * GIF, card and red packet parts, and a few Msg bak fields carry per-type data. Voice playback
 * state (pos, j, music_yy, cc) is shared across all rows, so only one clip plays at a time, and
 * timer ticks are posted to the caller's Handler. Multi-select check boxes are driven by an
 * external boolean array, and red packets open one lazily built dialog that is reused.
 */
package com.net.juyou.redirect.resolverA.openfire.interface4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatLocationInfoActivity;
import com.net.juyou.redirect.resolverA.openfire.util.ALYVideoPlayActivity;
import com.net.juyou.redirect.resolverA.openfire.util.GetPlayInfoResponse;
import com.net.juyou.redirect.resolverA.openfire.util.VideoPlayInfoManager;
import com.net.juyou.redirect.resolverA.uiface.BJImagePagerActivity;
import com.net.juyou.redirect.resolverA.uiface.ChatPageVideoPlayback01218;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_fromlook_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.redpacked.CustomDialog;
import com.net.juyou.redirect.resolverB.interface2.redpacked.OnRedPacketDialogClickListener;
import com.net.juyou.redirect.resolverB.interface2.redpacked.RedPacketEntity;
import com.net.juyou.redirect.resolverB.interface2.redpacked.RedPacketViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter over a List of Msg; the list reference is shared with the caller, so changes to it
 * appear on the next getView.
 */
@SuppressLint("NewApi")
public class ChatAdapter extends BaseAdapter{
	/**
	 * Scratch fields for the time header: every bind overwrites them, and time_compare keeps the
	 * last comparison so it can be logged.
	 */
	protected String time1 = "";
	protected  String time2="";
	protected  String time_compare="";
	protected Context mContext;
	/**
	 * Receives the bitmap that AsyncTaskShowBitmap decoded, delivered from onPostExecute on the UI
	 * thread; the bitmap is null when the file was not found.
	 */
	protected interface AsyncTaskCallback {
		public void setBitmap(ImageView iv, Bitmap bitmap);
	}
	protected ListView mListView;
	/**
	 * One flag per list position; the check boxes only appear while its length equals the list
	 * size (see setCheckBoxStatus).
	 */
	protected boolean[] checkbox_flags;
	/**
	 * Static, so every adapter instance shares it; keyed by file path, and the SoftReference lets
	 * the garbage collector reclaim bitmaps under memory pressure.
	 */
	protected static Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<String, SoftReference<Bitmap>>();
	private String username;
	AnimationDrawable anim;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	private List<Msg> list;
	private String logo;
	private  String photoPath;
	/**
	 * Receives the voice animation frame messages from the countdown timers and the result of the
	 * red packet open request.
	 */
	private Handler mHandler;
	private FinalBitmap finalImageLoader;
	private FinalHttp finalHttp;
	private PopupWindow mPopWindow;
	private DisplayImageOptions options;
	private String headpicture;
	ImageDownloader mDownloader;
	String mheadpath;
	String xgzheadpath;
	/**
	 * Must be set through setmItemOnClickListener before any voice bubble is tapped, because both
	 * voice click handlers call it without a null check.
	 */
	protected ItemOnClickListener mItemOnClickListener;
	boolean ismHeadExsits = false;
	boolean isxgzHeadExsits = false;
	protected ImageView yuyin_dian;
	/**
	 * Decodes a local image file off the main thread, scales it to 100 px wide with the aspect
	 * ratio kept, stores it in the given cache and hands it to the callback. Example: a 400x300
	 * file gives w/100 = 4.0 and 300/4.0 = 75, so the result is 100x75.
	 */
	protected class AsyncTaskShowBitmap extends AsyncTask<String, Void, Bitmap>
	{
		private String filePath;
		private ImageView iView;
		private AsyncTaskCallback callbackFunc;
		private Map<String, SoftReference<Bitmap>> imgCache;
		public AsyncTaskShowBitmap(String path, ImageView view,  Map<String, SoftReference<Bitmap>> cache, AsyncTaskCallback callback)
		{
			this.filePath = path;
			this.iView = view;
			this.imgCache = cache;
			this.callbackFunc = callback;
		}
		@Override
		protected Bitmap doInBackground(String... params)
		{
			// A missing file is caught here and the task returns null, so the callback must accept
			// a null bitmap.
			try
			{
				FileInputStream fis = new FileInputStream(filePath);
				Bitmap bmp = BitmapFactory.decodeStream(fis);
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bmp == null)
					return null;
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				bmp = Bitmap.createScaledBitmap(bmp, 100, Math.round(h / (w / 100.0f)), true);
				if (bmp != null)
					imgCache.put(filePath, new SoftReference<Bitmap>(Bitmap.createScaledBitmap(bmp, 100, Math.round(h / (w / 100.0f)), true)));
				return bmp;
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			// The callback is optional; with none the decoded bitmap is dropped.
			if (callbackFunc != null)
				callbackFunc.setBitmap(iView, result);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}
	}
	/**
	 * Position of the voice row tapped last; -1 until the first tap. A tap on a different position
	 * first stops whatever is playing.
	 */
	protected int pos=-1;
	protected int i = 0;
	/**
	 * Animation frame counter sent as msg.what on each timer tick: incoming clips cycle it through
	 * 4, 5, 3 and outgoing clips through 1, 2, 0.
	 */
	protected int j = 3;
	/**
	 * Playback state shared by all voice rows: "停止" means idle, so the next tap starts playback,
	 * and "播放" means playing, so the next tap stops it.
	 */
	protected String music_yy = "停止";
	/**
	 * Timer of the clip that is playing; it is cancelled before another clip starts or when
	 * playback is stopped.
	 */
	protected CountDownTimer cc;

	/**
	 * Leaves list, context and handler unset; setList and the other setup must happen before the
	 * adapter is attached to a list.
	 */
	public ChatAdapter() {
	}

	public interface ItemOnClickListener
	{
		void itemOnClickListener(View v , int id, int type);
	}
	protected  Activity activity;
	/**
	 * For subclasses: stores only the context, activity and ListView, and leaves the message list
	 * to setList.
	 */
	protected ChatAdapter(Context context,Activity activity,ListView listview) {
		super();
		this.mContext = context;
		this.activity = activity;
		this.mListView = listview;
	}


	/**
	 * Main constructor. It reads the current user's nickname and avatar from Util statics once, so
	 * later changes to those statics do not reach this adapter.
	 */
	public ChatAdapter(Context context, List<Msg> list, String logo, Activity activity, ListView mlistview, Handler mHandler) {
		this.mContext = context;
		this.list = list;
		this.mHandler = mHandler;
		this.logo = logo;
		this.activity = activity;
		mListView = mlistview;
		username = Util.nickname;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.nim_avatar_default)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// An avatar value containing "http" is used as is; anything else is treated as a relative
		// path under Util.HeadImgUrl. headpicture is the user's own avatar in outgoing rows.
		if(Util.headpic.contains("http")) {
			headpicture = Util.headpic;
		}else{
			headpicture = Util.HeadImgUrl+Util.headpic;
		}

		if(logo.contains("http")){
			this.logo =logo ;
		}
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.ic_launcher)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String path) {
		this.photoPath = path;
	}
	/**
	 * Replaces the backing list without refreshing; the caller still has to call
	 * notifyDataSetChanged so the ListView rebinds.
	 */
	public void setList(List<Msg> list) {
		this.list = list;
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
		// The position doubles as the id, so ids are not stable when messages are inserted or
		// removed.
		return position;
	}
	//	Holder下面的viewholder
	public class ViewHodler{
		public TextView chatfrom_name;
		public CheckBox cb_select_check_msgid;
		public TextView time;
		public RelativeLayout rl_chat;

		public TextView text_tongzhi;
		public AutoLineTextView fromText,toText;
		public TextView jishi,jishi1,yuyin,yuyin1;
		public SelectableRoundedImageView fromIcon,toIcon;
		public TextView chatto_chuoyichuo_img,chatfrom_chuoyichuo_img;
		public ImageView toImg,fromImg;
		/**
		 * Voice clip length in whole seconds; it sets the countdown length and the bubble width.
		 */
		public int Timing;
		public ProgressBar progress_load;
		public GifImageView fromGif,toGif;
		public RelativeLayout fromContainer,toContainer;

		//名片的布局
		public RelativeLayout to_business_card_is_visibility,from_business_card_is_visibility,from_redpacket,to_redpacket,red_packet;
		public SelectableRoundedImageView to_user_pic,to_card_user_pic,from_user_pic,from_card_user_pic,to_touxiang,from_touxiang;
		public TextView to_user_name,to_card_user_name,to_jine,to_wenzi,from_user_name,from_card_user_name,from_jine, from_wenzi,from_redptime,to_redptime;
		public LinearLayout my_back,you_back,ll_to,ll_from;
		public ImageView left_video_img,right_video_img;
		public ImageView left_play,right_play;
		public ImageView yuyin_dian;
    	public  ImageView chatfrom_burn_text,chatfrom_burn_voice,chatfrom_burn_img,chatfrom_burn_video,chatfrom_burn_card,chatfrom_burn_redpack,chatfrom_burn_gif;
        public  ImageView chatto_burn_text,chatto_burn_voice,chatto_burn_img,chatto_burn_video,chatto_burn_card,chatto_burn_redpack,chatto_burn_gif,iv_msg_red_icon;
		public LinearLayout ll_from_site,ll_to_site,chatfrom_yuyin,chatto_yuyin;
		public TextView tv_to_site,tv_from_site;
		public ImageView toLocation,fromLocation;

	}

	/**
	 * Inflates a new row and fills the holder only when convertView is null. On reuse it reads the
	 * holder stored in the tag and hides all parts, but that holder is assigned only to the local
	 * parameter, so callers must read the tag again, as getView does.
	 */
	public  View mkview(ViewHodler hodler,View convertView,ViewGroup parent) {
		if (convertView == null) {
			//此处重新布局文件
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item, null);
			hodler.rl_chat = (RelativeLayout) convertView.findViewById(R.id.rl_chat);
			hodler.fromIcon = (SelectableRoundedImageView) convertView.findViewById(R.id.chatfrom_icon);
			hodler.chatfrom_name = (TextView) convertView.findViewById(R.id.chatfrom_name);
			hodler.toIcon = (SelectableRoundedImageView) convertView.findViewById(R.id.chatto_icon);
			hodler.fromContainer = (RelativeLayout) convertView.findViewById(R.id.chart_from_container);
			hodler.fromText = (AutoLineTextView) convertView.findViewById(R.id.chatfrom_content);
			hodler.fromImg = (ImageView) convertView.findViewById(R.id.chatfrom_img);
			hodler.fromGif= (GifImageView) convertView.findViewById(R.id.chatfrom_gif);
			hodler.ll_to_site = (LinearLayout) convertView.findViewById(R.id.ll_to_site);
			hodler.ll_from_site = (LinearLayout) convertView.findViewById(R.id.ll_from_site);
			hodler.toLocation = (ImageView) convertView.findViewById(R.id.chatto_location);
			hodler.fromLocation = (ImageView) convertView.findViewById(R.id.chatfrom_location);
			hodler.tv_to_site = (TextView) convertView.findViewById(R.id.tv_to_site);
			hodler.tv_from_site = (TextView) convertView.findViewById(R.id.tv_from_site);
			hodler.progress_load = (ProgressBar) convertView.findViewById(R.id.progress_load);
			hodler.yuyin1 = (TextView)convertView.findViewById(R.id.yuyin1);
			hodler.yuyin_dian = (ImageView)convertView.findViewById(R.id.yuyin_dian);
			hodler.toContainer = (RelativeLayout) convertView.findViewById(R.id.chart_to_container);
			hodler.jishi1 = (TextView) convertView.findViewById(R.id.jishi1);
			hodler.jishi = (TextView) convertView.findViewById(R.id.jishi);
			hodler.toText = (AutoLineTextView) convertView.findViewById(R.id.chatto_content);
			hodler.my_back = (LinearLayout)convertView.findViewById(R.id.my_back);
			hodler.you_back = (LinearLayout) convertView.findViewById(R.id.you_back);
			hodler.toImg = (ImageView) convertView.findViewById(R.id.chatto_img);
			hodler.toGif= (GifImageView) convertView.findViewById(R.id.chatto_gif);
			hodler.text_tongzhi = (TextView) convertView.findViewById(R.id.text_tongzhi);
			hodler.time = (TextView)convertView.findViewById(R.id.chat_time);
			hodler.yuyin = (TextView)convertView.findViewById(R.id.yuyin);
			hodler.left_video_img = (ImageView) convertView.findViewById(R.id.left_video_img);
			hodler.right_video_img = (ImageView) convertView.findViewById(R.id.right_video_img);
			hodler.left_play = (ImageView) convertView.findViewById(R.id.left_play);
			hodler.right_play = (ImageView) convertView.findViewById(R.id.right_play);
			hodler.yuyin_dian = (ImageView)convertView.findViewById(R.id.yuyin_dian);

			hodler.cb_select_check_msgid = (CheckBox) convertView.findViewById(R.id.cb_select_check_msgid);
			//	名片
			hodler.to_business_card_is_visibility =   (RelativeLayout) convertView.findViewById(R.id.to_business_card_is_visibility);
			hodler.to_user_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.to_user_pic);
			hodler.to_user_name = (TextView) convertView.findViewById(R.id.to_user_name);
			hodler.to_card_user_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.to_card_user_pic);
			hodler.to_card_user_name =(TextView) convertView.findViewById(R.id.to_card_user_name);
			hodler.from_business_card_is_visibility =  (RelativeLayout) convertView.findViewById(R.id.from_business_card_is_visibility);
			hodler.from_user_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.from_user_pic);
			hodler.from_user_name =(TextView) convertView.findViewById(R.id.from_user_name);
			hodler.from_card_user_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.from_card_user_pic);
			hodler.from_card_user_name = (TextView) convertView.findViewById(R.id.from_card_user_name);
			//chuo
			hodler.chatfrom_chuoyichuo_img = (TextView) convertView.findViewById(R.id.chatfrom_chuoyichuo_img);
			hodler.chatto_chuoyichuo_img = (TextView) convertView.findViewById(R.id.chatto_chuoyichuo_img);

			//红包
			hodler.from_redpacket = (RelativeLayout) convertView.findViewById(R.id.from_redpacket);
			hodler.to_jine = (TextView) convertView.findViewById(R.id.to_jine);
			hodler.to_wenzi = (TextView) convertView.findViewById(R.id.to_wenzi);
			hodler.to_redpacket = (RelativeLayout) convertView.findViewById(R.id.to_redpacket);
			hodler.red_packet = (RelativeLayout) convertView.findViewById(R.id.red_packet);
			hodler.to_touxiang = (SelectableRoundedImageView) convertView.findViewById(R.id.to_touxiang);
			hodler.from_jine = (TextView) convertView.findViewById(R.id.from_jine);
			hodler.from_wenzi = (TextView) convertView.findViewById(R.id.from_wenzi);
			hodler.from_wenzi = (TextView) convertView.findViewById(R.id.from_wenzi);
			hodler.from_touxiang = (SelectableRoundedImageView) convertView.findViewById(R.id.from_touxiang);
			hodler.from_redptime = (TextView) convertView.findViewById(R.id.from_redptime);
			hodler.to_redptime= (TextView) convertView.findViewById(R.id.to_redptime);
			hodler.ll_to = (LinearLayout) convertView.findViewById(R.id.ll_to);
			hodler.ll_from = (LinearLayout) convertView.findViewById(R.id.ll_from);

			//语音
			hodler.chatfrom_yuyin = (LinearLayout) convertView.findViewById(R.id.chatfrom_yuyin);
			hodler.chatto_yuyin = (LinearLayout) convertView.findViewById(R.id.chatto_yuyin);
			hodler.chatfrom_burn_text = (ImageView) convertView.findViewById(R.id.chatfrom_burn_text);
			hodler.chatfrom_burn_voice = (ImageView) convertView.findViewById(R.id.chatfrom_burn_voice);
			hodler.chatfrom_burn_img = (ImageView) convertView.findViewById(R.id.chatfrom_burn_img);
			hodler.chatfrom_burn_video = (ImageView) convertView.findViewById(R.id.chatfrom_burn_video);
			hodler.chatfrom_burn_card = (ImageView) convertView.findViewById(R.id.chatfrom_burn_card);
			hodler.chatfrom_burn_redpack = (ImageView) convertView.findViewById(R.id.chatfrom_burn_redpack);
            hodler.chatfrom_burn_gif = (ImageView) convertView.findViewById(R.id.chatfrom_burn_gif);

			hodler.chatto_burn_text = (ImageView) convertView.findViewById(R.id.chatto_burn_text);
			hodler.chatto_burn_voice = (ImageView) convertView.findViewById(R.id.chatto_burn_voice);
			hodler.chatto_burn_img = (ImageView) convertView.findViewById(R.id.chatto_burn_img);
			hodler.chatto_burn_video = (ImageView) convertView.findViewById(R.id.chatto_burn_video);
			hodler.chatto_burn_card = (ImageView) convertView.findViewById(R.id.chatto_burn_card);
			hodler.chatto_burn_redpack = (ImageView) convertView.findViewById(R.id.chatto_burn_redpack);
			hodler.iv_msg_red_icon = (ImageView) convertView.findViewById(R.id.iv_msg_red_icon);
            hodler.chatto_burn_gif = (ImageView) convertView.findViewById(R.id.chatto_burn_gif);


            // Storing the holder as the tag is what lets recycled rows skip the findViewById
            // calls.
            convertView.setTag(hodler);
		} else {

			hodler = (ViewHodler) convertView.getTag();
			hiddenView(hodler);
		}
		LogDetect.send("001---单聊流程测试","---190215213501----convertView===="+convertView);
		return convertView;

	}
	//	对方发来的消息
	public void fromview(final ViewHodler hodler,final  int position) {
		setCheckBoxStatus(hodler,position);
		Msg msg;
		msg = list.get(position);
		//显示聊天的界面
		hodler.fromContainer.setVisibility(RelativeLayout.VISIBLE);
		LogDetect.send("001---单聊流程测试","---190215213501----position===="+position);
		//消息的界面的时间开始 时间的显示
		int count = list.size();
		// Positions 0 and 1 always show the timestamp; later rows show it only when times()
		// reports more than 180 seconds since the previous message.
		if (position <=1) {
			hodler.time.setVisibility(View.VISIBLE);
			hodler.time.setText(Util.fomatTimeRi(msg.getDate()
					, "yyyy-MM-dd HH:mm:ss"));
		}else{
			// Dates are strings in yyyy-MM-dd HH:mm:ss form, which is the pattern times() parses.
			time1= list.get(position-1).getDate().toString();
			time2 = list.get(position).getDate().toString();
			time_compare = times(time1,time2);
			if ("t_time".equals(time_compare)) {
				hodler.time.setText(Util.fomatTimeRi(msg.getDate()
						, "yyyy-MM-dd HH:mm:ss"));
				hodler.time.setVisibility(View.VISIBLE);
			}else{
				hodler.time.setText("");
				hodler.time.setVisibility(View.GONE);
			}
		}
		LogDetect.send("001---单聊流程测试","---190215213701----time_compare===="+time_compare);

		// The sender avatar comes from the adapter's logo, prefixed with Util.HeadImgUrl when it
		// is not absolute.
		String headpic= logo;
		if(!headpic.contains("http")) {
			headpic =  Util.HeadImgUrl+headpic;
		}
		if (headpic!=null && !"".equals(headpic)) {
			Picasso.with(mContext).load(headpic)
					.placeholder(R.drawable.loading)
					.error(R.mipmap.ic_share_logo).into(hodler.fromIcon);

		}
		// bak1 holds the sender's display name for every incoming type.
		hodler.chatfrom_name.setText(list.get(position).getBak1());
		// Plain text, friend-request and poke messages all share the text bubble; the poke type
		// also shows the poke marker.
		if("chat_text".equals(msg.getType())||"msg_type_add_friend".equals(msg.getType())||"chuo_Yi_Chuo".equals(msg.getType())){
			hodler.fromText.setVisibility(ImageView.VISIBLE);
			hodler.you_back.setVisibility(View.VISIBLE);
			hodler.fromText.setText1(msg.getContent());
			if ("chuo_Yi_Chuo".equals(msg.getType())) {
				hodler.chatfrom_chuoyichuo_img.setVisibility(View.VISIBLE);
				// An empty poke gets fallback text so the bubble is never blank.
				if ("".equals(msg.getContent())) {
					hodler.fromText.setText1("快来聊天");
				}
			}else{
				// Content holding "@!@@" is a call record. With limit -1, split always gives at
				// least two parts once the separator is present, so mess[1] exists. "视频" selects
				// the video icon and anything else the call icon. Example: "3:20@!@@视频" gives
				// "icon 3:20", and characters 0–3 ("icon") are drawn as the image.
				if(msg.getContent().contains("@!@@")){
					String[] mess = msg.getContent().split("@!@@", -1);

					Bitmap b;
					if(mess[1].equals("视频")) {
						b = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.message_icon_video_line_left_cancel);
					}else{
						b = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.message_icon_call_line);
					}
					ImageSpan imgSpan = new ImageSpan(mContext,b);
					SpannableString spanString = new SpannableString("icon "+mess[0]);
					spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					hodler.fromText.setText(spanString);
				}
				hodler.chatfrom_chuoyichuo_img.setVisibility(View.GONE);

			}

			// The long press is wired only when a listener is registered. It returns false, so the
			// event is not consumed.
			if (onItemLongClickListener != null) {
				hodler.fromText.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"chat_text");
						return false;
					}
				});
			}
			// IsBurning "1" shows the burn marker for this kind of message.
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_goodsInformation".equals(msg.getType())){
			hodler.fromText.setVisibility(ImageView.VISIBLE);//文本信息
			hodler.you_back.setVisibility(View.VISIBLE);
			// Goods content is split on a literal '$' (escaped because split takes a regex), and
			// the third field is shown. Example: "a$b$Shoes" shows "Shoes"; content with fewer
			// than three fields shows an empty bubble.
			String[] a = msg.getContent().split("\\$");
			hodler.fromText.setText(a.length > 2 ? a[2] : "");
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
			}
		} else if("chat_order".equals(msg.getType())){
            hodler.fromText.setVisibility(ImageView.VISIBLE);//文本信息
            hodler.you_back.setVisibility(View.VISIBLE);
            hodler.fromText.setText1(msg.getContent());
            if ("1".equals(msg.getIsBurning())){
                hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
            }
        }
		else if("msg_type_imgUrl".equals(msg.getType())){
			hodler.fromImg.setVisibility(ImageView.VISIBLE);
			if("msg_type_location".equals(msg.getType())){
				Glide.with(mContext).load(msg.getContent()).into(hodler.fromImg);
			}else{
				Glide.with(mContext).load(msg.getContent()).into(hodler.fromImg);
			}
			if (onItemLongClickListener != null) {
				hodler.fromImg.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_imgUrl");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_img.setVisibility(View.VISIBLE);
			}
		}
		else if("msg_type_location".equals(msg.getType())){//定位信息
			hodler.ll_from_site.setVisibility(View.VISIBLE);
			String[] str = msg.getContent() != null ? msg.getContent().split(",") : new String[0];
			// With fewer than three fields the location block stays visible but gets no text, map
			// or click handler.
			if(str.length > 2) {
				String str_dz = str[2];
				hodler.tv_from_site.setText(str_dz);
				String lat;
				if(TextUtils.isEmpty(msg.getContent())){
					lat="116.404"+","+"39.915";
				}else{
					lat=str[0]+","+str[1];
				}
				Glide.with(mContext)
						.load("http://api.map.baidu.com/staticimage?width=480&height=480&zoom=17&center=" + lat
								+ "&markers=|" + lat + "&markerStyles=l,A,0xFF0000")
						.into(hodler.fromLocation);
				// The click opens the location screen with the raw first two fields.
				hodler.ll_from_site.setOnClickListener(v -> ChatLocationInfoActivity.startUpActivity(mContext,str[0],str[1]));
			}
			// 图片、位置分享消息
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_img.setVisibility(View.VISIBLE);
			}
		}
		//添加名片的
		if("ming_Pian".equals(msg.getType())){
			hodler.from_business_card_is_visibility.setVisibility(View.VISIBLE);
			// Card fields: bak2 and bak1 are the sender's avatar and name, bak4 and bak3 the
			// avatar and name of the shared contact, and content is the friend id passed to the
			// detail screen.
			if (msg.getBak2().contains("http")) {
				Glide.with(mContext).load(msg.getBak2()).asBitmap().into(hodler.from_user_pic);
			}else{
				Glide.with(mContext).load(Util.HeadImgUrl+msg.getBak2()).asBitmap().into(hodler.from_user_pic);
			}
			hodler.from_user_name.setText(msg.getBak1());
			if(list.get(position).getBak4().contains("http")){
				Glide.with(mContext).load(list.get(position).getBak4()).asBitmap().into(hodler.from_card_user_pic);
			}else{
				Glide.with(mContext).load(Util.HeadImgUrl+list.get(position).getBak4()).asBitmap().into(hodler.from_card_user_pic);
			}
			hodler.from_card_user_name.setText(list.get(position).getBak3());


			hodler.from_business_card_is_visibility.setOnClickListener(v->{
				Intent intent = new Intent(mContext,His_Details_01165.class);
				intent.putExtra("friends_id", list.get(position).getContent());
				intent.putExtra("source_type", list.get(position).getToUser());
				intent.putExtra("friend_md5", "");
				mContext.startActivity(intent);
			});
			if (onItemLongClickListener != null) {
				hodler.from_business_card_is_visibility.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"ming_Pian");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_card.setVisibility(View.VISIBLE);
			}
		}else{
			hodler.from_business_card_is_visibility.setVisibility(View.GONE);
		}
//添加名片的结束
		//添加红包的开始
		if(msg.getType().equals("redPacket")){
			hodler.from_redpacket.setVisibility(View.VISIBLE);
			hodler.red_packet.setVisibility(View.VISIBLE);
			// substring(11,16) of a yyyy-MM-dd HH:mm:ss date yields the HH:mm part.
			hodler.from_redptime.setText(list.get(position).getDate().substring(11,16));
			// bak6 holds the greeting. Empty or null shows the default; more than 7 characters is
			// cut to 7 plus "...", so a 10-character greeting shows its first 7 followed by "...".
			if("".equals(list.get(position).getBak6())||  list.get(position).getBak6()==null){
				hodler.from_jine.setText("恭喜发财，大...");
			}else{
				String str_hongbao = list.get(position).getBak6()+"";
				if(str_hongbao!=null&&str_hongbao.length()>7){
					str_hongbao =str_hongbao.substring(0,7)+"...";
				}
				hodler.from_jine.setText(str_hongbao);
			}
			if (logo!=null && !"".equals(logo)) {
				Picasso.with(mContext).load(headpic)
						.placeholder(R.drawable.loading)
						.error(R.mipmap.ic_share_logo).into(hodler.from_touxiang);
			}else{
				Picasso.with(mContext).load(Util.url + "/img/ic_share_logo.png")
						.placeholder(R.drawable.loading)
						.error(R.mipmap.ic_share_logo).into(hodler.from_touxiang);
			}
			// bak4 "0" marks an unopened packet. The later block on bak4 "1" sets the background
			// again, so that block decides the final look.
			if ("0".equals(list.get(position).getBak4())){
				hodler.ll_from.setBackgroundResource(R.drawable._bg_to_hongbao);
				hodler.from_wenzi.setText("查看红包");
			}else{
				hodler.ll_from.setBackgroundResource(R.drawable.jrmf_trans_bg_from);
				hodler.from_wenzi.setText("已领取");
			}
			// An opened packet ("1") goes to the detail screen with its id and greeting; anything
			// else opens the in-app red packet dialog with id, greeting, sender name and avatar.
			hodler.ll_from.setOnClickListener(v->{
				if ("1".equals(list.get(position).getBak4())){

					Intent intent = new Intent(mContext,Red_packet_fromlook_01168.class);
					Bundle bundle = new Bundle();
					intent.putExtra("red_id", list.get(position).getContent());
					intent.putExtra("bak4","1");
					intent.putExtra("bak6", list.get(position).getBak6());
					intent.putExtras(bundle);
					mContext.startActivity(intent);

				}else{
					openRedPeak(list.get(position).getContent(),list.get(position).getBak6(),list.get(position).getBak1(),list.get(position).getBak2());
				}
			});
			if ("1".equals(list.get(position).getBak4())){
				hodler.ll_from.setBackgroundResource(R.drawable.jrmf_trans_bg_from);
			}else{
				hodler.ll_from.setBackgroundResource(R.drawable._bg_to_hongbao);
			}
			if (onItemLongClickListener != null) {
				hodler.ll_from.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"redPacket");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_redpack.setVisibility(View.VISIBLE);
			}
		}else{
			hodler.red_packet.setVisibility(View.GONE);
			hodler.to_redpacket.setVisibility(View.GONE);
			hodler.from_redpacket.setVisibility(View.GONE);
		}
//添加红包的结束
		if("msg_type_voice".equals(msg.getType()))
		{  hodler.yuyin1.setVisibility(ImageView.VISIBLE);//语音消息
			SpannableStringBuilder sb = ExpressionUtil.prase(mContext,hodler.yuyin1, msg.getContent());
			LogDetect.send(LogDetect.DataType.specialType,"01160 Timing 接收:",voicePart(sb.toString(), 1));
			// Example: "clip:4500" gives 4, so the label reads "4' ".
			hodler.Timing = voiceSeconds(sb.toString());
			hodler.jishi.setVisibility(View.VISIBLE);
			hodler.jishi.setText(hodler.Timing+"' ");
			// bak2 "1" means the clip was played, which hides the unread dot; the timer tick sets
			// it and saves it.
			if ("1".equals(msg.getBak2())){
				hodler.yuyin_dian.setVisibility(View.GONE);
			}else{
				hodler.yuyin_dian.setVisibility(View.VISIBLE);
			}
			// The bubble width grows by one space per second, counting from 0 to Timing, and is
			// capped at 36 spaces. Example: Timing 4 gives 5 spaces and Timing 60 gives 36.
			StringBuffer sf=new StringBuffer();
			for (int i = 0; i <=hodler.Timing; i++) {
				if(i<=35){
					sf.append(" ");
				}
			}
			hodler.yuyin1.setText(sf);
			hodler.yuyin1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap on a row other than the last one tapped stops the old clip and resets
					// the state to idle, so this tap always starts playback.
					if (position!=pos){
						if(cc!=null){
							cc.cancel();
						}
						AudioRecoderUtils.stopMusic();
						j = 3;
						music_yy = "停止";

						Log.e("TTTTTTTTTTTTT","111111");

					}

					Log.e("TTTTTTTTTTTTT","++++++");
					// The third argument tells the listener the direction: 1 for incoming, 2 for
					// outgoing.
					mItemOnClickListener.itemOnClickListener(v,position,1);
					Log.e("TTTTTTTTTTTTT","------");
					pos = position;

					if ("停止".equals(music_yy)) {
						music_yy = "播放";
						// Ticks every 500 ms for Timing seconds. From j = 3 the posted frames go
						// 4, 5, 3, 4, … Each tick also marks the message played, saves it and
						// hides the dot. A Timing of 0 gives a zero-length timer that finishes
						// almost at once.
						cc = new CountDownTimer(hodler.Timing*1000, 500) {
							public void onTick(long millisUntilFinished) {
								j++;
								if (j>=6) {
									j = 3;
								}
								Message msg = new Message();
								msg.what = j;
								mHandler.sendMessage(msg);
								list.get(position).setBak2("1");
								list.get(position).update(list.get(position).getId());
								if (Integer.valueOf(position).equals(hodler.cb_select_check_msgid.getTag()))
									hodler.yuyin_dian.setVisibility(View.GONE);
							}

							// Posts frame 5 and returns to idle so the next tap plays the clip
							// again.
							public void onFinish() {
								j=5;
								music_yy="停止";
								Message msg = new Message();
								msg.what = 5;
								mHandler.sendMessage(msg);//后面是终止的时候进行的操作
							}
						}.start();
						AudioRecoderUtils.playMusicFile(voicePart(sb.toString(), 0));
					}else{
						if(cc!=null){
							cc.cancel();
						}
						j = 3;
						music_yy = "停止";
						Message msg = new Message();
						msg.what = 5;
						mHandler.sendMessage(msg);//后面是终止的时候进行的操作
						AudioRecoderUtils.stopMusic();
					}
				}
			});
			if(onItemLongClickListener!=null){
				hodler.yuyin1.setOnLongClickListener(
						new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {
								onItemLongClickListener.onItemLongClick(view, position, msg,"msg_type_voice");
								return false;
							}
						}
				);
			}
			hodler.chatfrom_yuyin.setVisibility(View.VISIBLE);
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_voice.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_video".equals(msg.getType())){
			hodler.left_video_img.setVisibility(ImageView.VISIBLE);
			hodler.left_play.setVisibility(ImageView.VISIBLE);
			Glide.with(mContext)
					.load(msg.getBak3())
					.asBitmap()
					.into(hodler.left_video_img);
			hodler.left_video_img.setOnClickListener(v->{
				ALYVideoPlayActivity.startPlayVideo(mContext, msg.getContent(), new VideoPlayInfoManager.VideoPlayInfoListener() {
					@Override
					public void onSuccess(GetPlayInfoResponse response) {
					}
					@Override
					public void onFail(int status, String errMsg) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "播放视频失败: " + errMsg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			});
			if (onItemLongClickListener != null) {
				hodler.left_video_img.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_video");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatfrom_burn_video.setVisibility(View.VISIBLE);
			}
		} else if("msg_type_doutu".equals(msg.getType())){
			hodler.fromGif.setVisibility(View.VISIBLE);
			try
			{
				GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), msg.getContent());
				hodler.fromGif.setImageDrawable(gifFromAssets);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (onItemLongClickListener != null) {
				hodler.fromGif.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_doutu");
						return false;
					}
				});
			}
            if ("1".equals(msg.getIsBurning())){
                hodler.chatfrom_burn_gif.setVisibility(View.VISIBLE);
            }
		}

	}

	//	自己发送的消息
	public void toview(final ViewHodler hodler, final  int position) {
		setCheckBoxStatus(hodler, position);
		final Msg msg = list.get(position);
		hodler.toContainer.setVisibility(RelativeLayout.VISIBLE);
		LogDetect.send("001---单聊流程测试","---190215214401----position===="+position);
		//消息的界面的时间开始 时间的显示
		if (position <  1) {
			hodler.time.setVisibility(View.VISIBLE);
			hodler.time.setText(Util.fomatTimeRi(msg.getDate()
					, "yyyy-MM-dd HH:mm:ss"));
		}else{
			time1= list.get(position-1).getDate().toString();
			time2 = list.get(position).getDate().toString();
			time_compare = times(time1,time2);
			if ("t_time".equals(time_compare)) {
				hodler.time.setVisibility(View.VISIBLE);
				hodler.time.setText(Util.fomatTimeRi(msg.getDate()
						, "yyyy-MM-dd HH:mm:ss"));
			}else{
				hodler.time.setText("");
				hodler.time.setVisibility(View.GONE);
			}
		}
		LogDetect.send("001---单聊流程测试","---190215214601----time_compare===="+time_compare);

		if("chat_text".equals(msg.getType())||"msg_type_add_friend".equals(msg.getType())||"chuo_Yi_Chuo".equals(msg.getType())){
			hodler.toText.setVisibility(ImageView.VISIBLE);
			hodler.my_back.setVisibility(View.VISIBLE);
			LogDetect.send(LogDetect.DataType.specialType,"我发送的文本：",msg.getContent());
			Log.i("aaaaaaaaaaaaaaaaaaaaaa",msg.getContent());
			hodler.toText.setText1(msg.getContent());
			if ("chuo_Yi_Chuo".equals(msg.getType())) {
				hodler.chatto_chuoyichuo_img.setVisibility(View.VISIBLE);
				if ("".equals(msg.getContent())) {
					hodler.toText.setText1("快来聊天");

				}
			}else{
				hodler.chatto_chuoyichuo_img.setVisibility(View.GONE);

				if(msg.getContent().contains("@!@@")){
					String[] mess = msg.getContent().split("@!@@", -1);

					Bitmap b;
					if(mess[1].equals("视频")) {
						b = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.message_icon_video_line_left_cancel);
					}else{
						b = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.message_icon_call_line_left_cancel);

					}
					ImageSpan imgSpan = new ImageSpan(mContext,b);
					// The icon goes after the text this time. Example: "3:20" becomes "3:20 icon",
					// length 9, and the span covers characters 5–8.
					SpannableString spanString = new SpannableString(mess[0]+" "+"icon");
					spanString.setSpan(imgSpan, spanString.length()-4, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					hodler.toText.setText(spanString);
				}else {
					hodler.chatto_chuoyichuo_img.setVisibility(View.GONE);
				}
			}

			if (onItemLongClickListener != null) {
				hodler.toText.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"chat_text");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_text.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_goodsInformation".equals(msg.getType())){
			hodler.toText.setVisibility(ImageView.VISIBLE);
			hodler.my_back.setVisibility(View.VISIBLE);
			// Same third-field rule as incoming goods messages; a short split gives an empty
			// bubble.
			String[] a = msg.getContent().split("\\$");
			String goods = a.length > 2 ? a[2] : "";
			LogDetect.send(LogDetect.DataType.specialType,"我发送的文本：",goods);
			Log.i("bbbbbbbbbbbbbbbbbbbbbb",goods);
			hodler.toText.setText1(goods);
			LogDetect.send("001---单聊流程测试","---190215214801----a[2]===="+time_compare);
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_text.setVisibility(View.VISIBLE);
			}
		}
		else if("msg_type_imgUrl".equals(msg.getType())){
			hodler.toImg.setVisibility(ImageView.VISIBLE);
			if("msg_type_location".equals(msg.getType())){
				Glide.with(mContext).load(msg.getContent()).into(hodler.toImg);
			}else{
				Glide.with(mContext).load(msg.getContent()).into(hodler.toImg);
			}
			if (onItemLongClickListener != null) {
				hodler.toImg.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_imgUrl");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_img.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_location".equals(msg.getType())){
			hodler.ll_to_site.setVisibility(View.VISIBLE);
			// Same layout as the incoming location: at least three comma-separated fields are
			// needed before map and address are filled in.
			String[] str = msg.getContent() != null ? msg.getContent().split(",") : new String[0];
			if (str.length > 2) {
				String str_dz = str[2];
				hodler.tv_to_site.setText(str_dz);
				String lat;
				if(TextUtils.isEmpty(msg.getContent())){
					lat="116.404"+","+"39.915";
				}else{
					lat = str[0]+","+str[1];
				}
				Glide.with(mContext)
						.load("http://api.map.baidu.com/staticimage?width=480&height=480&zoom=17&center=" + lat
								+ "&markers=|" + lat + "&markerStyles=l,A,0xFF0000")
						.into(hodler.toLocation);
				hodler.ll_to_site.setOnClickListener(v -> ChatLocationInfoActivity.startUpActivity(mContext, str[0], str[1]));
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_img.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_doutu".equals(msg.getType())){
			hodler.toGif.setVisibility(View.VISIBLE);
			try
			{
				GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), msg.getContent());
				hodler.toGif.setImageDrawable(gifFromAssets);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			if (onItemLongClickListener != null) {
				hodler.toGif.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_doutu");
						return false;
					}
				});
			}
            if ("1".equals(msg.getIsBurning())){
                hodler.chatto_burn_gif.setVisibility(View.VISIBLE);
            }
		}
		if("msg_type_voice".equals(msg.getType()))
		{
			hodler.yuyin.setVisibility(ImageView.VISIBLE);
			// The bak2 check right after this line has an empty body, so it changes nothing.
			SpannableStringBuilder sb = ExpressionUtil.prase(mContext,hodler.yuyin, msg.getContent());
			if ("".equals(msg.getBak2())) {
			}
			hodler.Timing = voiceSeconds(sb.toString());
			hodler.jishi1.setVisibility(View.VISIBLE);
			hodler.jishi1.setText(hodler.Timing+"' ");
			StringBuffer sf=new StringBuffer();
			for (int i = 0; i <=hodler.Timing; i++) {
				if(i<=35){
					sf.append(" ");
				}
			}
			hodler.yuyin.setText(sf);
			hodler.yuyin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starting a different row sets j to 0, so the outgoing frames begin from the
					// bottom of their range.
					if (position!=pos){
						if(cc!=null){
							cc.cancel();
						}
						AudioRecoderUtils.stopMusic();
						j = 0;
						music_yy = "停止";

					}

					Log.e("TTTTTTTTTTTTT","++++++");
					mItemOnClickListener.itemOnClickListener(v,position,2);
					Log.e("TTTTTTTTTTTTT","------");
					pos = position;
					if ("停止".equals(music_yy)) {
						music_yy = "播放";
						// From j = 0 the posted frames go 1, 2, 0, 1, … Every tick marks the
						// message played and saves it.
						cc = new CountDownTimer(hodler.Timing*1000, 500) {
							public void onTick(long millisUntilFinished) {
								j++;
								if (j>=3) {
									j = 0;
								}

								Message msg = new Message();
								msg.what = j;
								mHandler.sendMessage(msg);

								String chatid = list.get(position).getMsgId()+"";
								list.get(position).setBak2("1");
								list.get(position).update(list.get(position).getId());
								if (Integer.valueOf(position).equals(hodler.cb_select_check_msgid.getTag()))
									hodler.yuyin_dian.setVisibility(View.GONE);

							}

							// Outgoing playback ends by posting frame 2, unlike the incoming path,
							// which posts 5.
							public void onFinish() {
								j=0;
								music_yy="停止";
								Message msg = new Message();
								msg.what = 2;
								mHandler.sendMessage(msg);


							}
						}.start();
						// Plays the text before the first ':', the same part voicePart(…, 0) would
						// return.
						AudioRecoderUtils.playMusicFile(sb.toString().split(":")[0]);
					}else{
						if(cc!=null){
							cc.cancel();
						}
						// Stopping by a second tap posts frame 5 and sets j to 3; the next start's
						// first tick is 4, and since 4 ≥ 3 it wraps to 0.
						j = 3;
						music_yy = "停止";
						Message msg = new Message();
						msg.what = 5;
						mHandler.sendMessage(msg);//后面是终止的时候进行的操作
						AudioRecoderUtils.stopMusic();
					}
				}
			});
			if(onItemLongClickListener!=null){
				hodler.yuyin.setOnLongClickListener(
						new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {
								onItemLongClickListener.onItemLongClick(view, position,msg,"msg_type_voice");
								return false;
							}
						}
				);
			}
			hodler.chatto_yuyin.setVisibility(View.VISIBLE);
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_voice.setVisibility(View.VISIBLE);
			}
		}else if("msg_type_video".equals(msg.getType())){
			hodler.right_video_img.setVisibility(ImageView.VISIBLE);
			hodler.right_play.setVisibility(ImageView.VISIBLE);
			Glide.with(mContext)
					.load(msg.getBak3())
					.asBitmap()
					.into(hodler.right_video_img);
			hodler.right_video_img.setOnClickListener(v->{
				ALYVideoPlayActivity.startPlayVideo(mContext, msg.getContent(), new VideoPlayInfoManager.VideoPlayInfoListener() {
					@Override
					public void onSuccess(GetPlayInfoResponse response) {
					}
					@Override
					public void onFail(int status, String errMsg) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "播放视频失败: " + errMsg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			});
			if (onItemLongClickListener != null) {
				hodler.right_video_img.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"msg_type_video");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_video.setVisibility(View.VISIBLE);
			}
		}

		// The card's top half shows the user's own avatar with an empty name; the shared contact
		// comes from bak4 and bak3.
		if("ming_Pian".equals(msg.getType())){
			hodler.to_business_card_is_visibility.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(headpicture).asBitmap().into(hodler.to_user_pic);
			hodler.to_user_name.setText("");
			Glide.with(mContext).load( list.get(position).getBak4().contains("http") ? list.get(position).getBak4() : Util.HeadImgUrl+list.get(position).getBak4()).asBitmap().into(hodler.to_card_user_pic);
			hodler.to_card_user_name.setText(list.get(position).getBak3());

			hodler.to_business_card_is_visibility.setOnClickListener(v->{
				Intent intent = new Intent(mContext,His_Details_01165.class);
				intent.putExtra("friends_id", list.get(position).getContent());
				// Outgoing cards always open the detail screen with source type "好友", whereas
				// incoming cards pass getToUser().
				intent.putExtra("source_type","好友");
				intent.putExtra("friend_md5", "");
				mContext.startActivity(intent);
			});

			if (onItemLongClickListener != null) {
				hodler.to_business_card_is_visibility.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"ming_Pian");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_card.setVisibility(View.VISIBLE);
			}
		}else{
			hodler.to_business_card_is_visibility.setVisibility(View.GONE);
		}

		//添加红包的开始
		if(msg.getType().equals("redPacket")){
			hodler.to_redpacket.setVisibility(View.VISIBLE);
			hodler.red_packet.setVisibility(View.VISIBLE);
			// Same HH:mm slice as the incoming red packet.
			hodler.to_redptime.setText(list.get(position).getDate().substring(11,16));
			if("".equals(list.get(position).getBak6())||  list.get(position).getBak6()==null){
				hodler.to_jine.setText("恭喜发财，大...");
			}else{
				String str_hongbao = list.get(position).getBak6()+"";
				// Greetings longer than 6 characters become the first 6 plus "...".
				if(str_hongbao!=null&&str_hongbao.length()>6){
					str_hongbao =str_hongbao.substring(0,6)+"...";
				}
				hodler.to_jine.setText(str_hongbao);
			}

			Picasso.with(mContext).load(headpicture)
					.placeholder(R.drawable.loading)
					.error(R.mipmap.ic_share_logo).into(hodler.to_touxiang);
			// Both branches open the detail screen, passing bak4 "1" or "0", and change the label
			// while it opens.
			hodler.to_redpacket.setOnClickListener(v->{
				if ("1".equals(list.get(position).getBak4())){
					Intent intent = new Intent(mContext,Red_packet_fromlook_01168.class);
					Bundle bundle = new Bundle();
					intent.putExtra("red_id", list.get(position).getContent());
					intent.putExtra("bak4","1");
					intent.putExtra("bak6", list.get(position).getBak6());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					hodler.to_wenzi.setText("已领取");

				}else{
					Intent intent = new Intent(mContext,Red_packet_fromlook_01168.class);
					intent.putExtra("red_id", list.get(position).getContent());
					intent.putExtra("bak4","0");
					intent.putExtra("bak6",list.get(position).getBak6());
					mContext.startActivity(intent);
					hodler.to_wenzi.setText("查看红包");
				}
			});
			// bak4 "1" picks the opened background; every other value picks the unopened one.
			if ("1".equals(list.get(position).getBak4())){
				hodler.ll_to.setBackgroundResource(R.drawable.jrmf_trans_bg_to);
			}else{
				hodler.ll_to.setBackgroundResource(R.drawable._bg_from_hongbao2);
			}
			if (onItemLongClickListener != null) {
				hodler.to_redpacket.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						onItemLongClickListener.onItemLongClick(v, position, msg,"redPacket");
						return false;
					}
				});
			}
			if ("1".equals(msg.getIsBurning())){
				hodler.chatto_burn_redpack.setVisibility(View.VISIBLE);
			}
		}else{
			hodler.red_packet.setVisibility(View.GONE);
			hodler.to_redpacket.setVisibility(View.GONE);
			hodler.from_redpacket.setVisibility(View.GONE);
		}
		//添加红包的结束
		Picasso.with(mContext).load(headpicture)
				.placeholder(R.drawable.loading)
				.error(R.mipmap.ic_share_logo).into(hodler.toIcon);
	}
	/**
	 * 判断当前消息是否为对方发来的消息（isComing为0）
	 * @param position
	 * @return
	 */
	protected boolean IsFrom(int position) {
		int id = Integer.parseInt(list.get(position).getIsComing()+"");
		//0是接收到的消息 1 是发送的消息
		if (id==0) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Any new holder passed in is replaced by the one read from the tag, which covers the reuse
	 * case where mkview changed only its own copy. Hiding twice on reuse does no harm.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = new ViewHodler();

		View view = mkview(hodler, convertView, parent);

		hodler = (ViewHodler) view.getTag();
		hiddenView(hodler);

		// A notification type other than null or "0" shows the content as plain notice text, with
		// the same time header rule as incoming rows; content containing "红包" also shows the red
		// icon.
		if(list.get(position).getNotificationType()!=null &&!"0".equals(list.get(position).getNotificationType())){
			hodler.text_tongzhi.setVisibility(View.VISIBLE);

			hodler.text_tongzhi.setText(list.get(position).getContent());
			if (position <=1) {
				hodler.time.setVisibility(View.VISIBLE);
				hodler.time.setText(Util.fomatTimeRi(list.get(position).getDate()
						, "yyyy-MM-dd HH:mm:ss"));
			}else{
				time1= list.get(position-1).getDate().toString();
				time2 = list.get(position).getDate().toString();
				time_compare = times(time1,time2);
				if ("t_time".equals(time_compare)) {
					hodler.time.setText(Util.fomatTimeRi(list.get(position).getDate()
							, "yyyy-MM-dd HH:mm:ss"));
					hodler.time.setVisibility(View.VISIBLE);
				}else{
					hodler.time.setText("");
					hodler.time.setVisibility(View.GONE);
				}
			}



			if (list.get(position).getContent().contains("红包")){
				hodler.iv_msg_red_icon.setVisibility(View.VISIBLE);
			}

		}else if(isNotice(position)){
			showNotice(hodler, position);
		}else{
			if(IsFrom(position)){
				fromview(hodler, position);
			}else
			{
				toview(hodler, position);
			}
		}
		// Both image views get a fresh OnClick on every bind, which captures this position's Msg
		// at bind time.
		hodler.fromImg.setOnClickListener(new OnClick(position));
		hodler.toImg.setOnClickListener(new OnClick(position));

		// The position is stored on the check box so the listener writes the flag for the row the
		// box currently shows; the length check keeps an index outside the array from writing.
		hodler.cb_select_check_msgid.setTag(position);
		hodler.cb_select_check_msgid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int idx = (Integer)buttonView.getTag();
				if (checkbox_flags != null && checkbox_flags.length > idx)
					checkbox_flags[idx] = isChecked;

			}
		});
		return view;
	}
	//隐藏View
	public void hiddenView(ViewHodler hodler){
		hodler.toContainer.setVisibility(RelativeLayout.GONE);
		hodler.fromContainer.setVisibility(RelativeLayout.GONE);
		hodler.to_business_card_is_visibility.setVisibility(View.GONE);
		hodler.from_business_card_is_visibility.setVisibility(View.GONE);
		hodler.from_redpacket.setVisibility(View.GONE);
		hodler.to_redpacket.setVisibility(View.GONE);
		hodler.red_packet.setVisibility(View.GONE);
		hodler.text_tongzhi.setVisibility(TextView.GONE);
		hodler.left_video_img.setVisibility(View.GONE);
		hodler.left_play.setVisibility(View.GONE);
		hodler.jishi.setVisibility(View.GONE);
		hodler.yuyin1.setVisibility(View.GONE);
		hodler.yuyin_dian.setVisibility(View.GONE);
		hodler.fromText.setVisibility(View.GONE);
		hodler.you_back.setVisibility(View.GONE);
		hodler.fromImg.setVisibility(View.GONE);
		hodler.fromGif.setVisibility(View.GONE);
		hodler.progress_load.setVisibility(View.GONE);
		hodler.right_video_img.setVisibility(View.GONE);
		hodler.right_play.setVisibility(View.GONE);
		hodler.jishi1.setVisibility(View.GONE);
		hodler.yuyin.setVisibility(View.GONE);
		hodler.toText.setVisibility(View.GONE);
		hodler.my_back.setVisibility(View.GONE);
		hodler.toImg.setVisibility(View.GONE);
		hodler.toGif.setVisibility(View.GONE);
		hodler.chatfrom_yuyin.setVisibility(View.GONE);
		hodler.chatto_yuyin.setVisibility(View.GONE);
		hodler.chatfrom_burn_text.setVisibility(View.GONE);
		hodler.chatfrom_burn_voice.setVisibility(View.GONE);
		hodler.chatfrom_burn_img.setVisibility(View.GONE);
		hodler.chatfrom_burn_video.setVisibility(View.GONE);
		hodler.chatfrom_burn_card.setVisibility(View.GONE);
		hodler.chatfrom_burn_redpack.setVisibility(View.GONE);
        hodler.chatfrom_burn_gif.setVisibility(View.GONE);

		hodler.chatto_burn_text.setVisibility(View.GONE);
		hodler.chatto_burn_voice.setVisibility(View.GONE);
		hodler.chatto_burn_img.setVisibility(View.GONE);
		hodler.chatto_burn_video.setVisibility(View.GONE);
		hodler.chatto_burn_card.setVisibility(View.GONE);
		hodler.chatto_burn_redpack.setVisibility(View.GONE);
		hodler.iv_msg_red_icon.setVisibility(View.GONE);

        hodler.chatto_burn_gif.setVisibility(View.GONE);


		hodler.ll_from_site.setVisibility(View.GONE);
		hodler.ll_to_site.setVisibility(View.GONE);
	}
	/**
	 * Returns true, so the long press is consumed and no click follows it.
	 */
	class onLongCilck implements View.OnLongClickListener {
		int position;

		public onLongCilck(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}
	/**
	 * Holds the Msg taken when the row was bound. Image and location types open the image pager
	 * with that single URL at index 0; video opens the playback screen; any other type does
	 * nothing.
	 */
	class OnClick implements View.OnClickListener {
		int position;
		Msg msg;

		public OnClick(int pos) {
			this.position = pos;
			this.msg = list.get(pos);
		}

		//点击进行的工作
		@Override
		public void onClick(View v){
			String content = msg.getContent();
			if (msg.getType().equals("msg_type_imgUrl")||msg.getType().equals("msg_type_location")) {
				Intent intent = new Intent(mContext, BJImagePagerActivity.class);
				ArrayList<String> list = new ArrayList<>();
				list.add(content);
				intent.putExtra("image_urls", list);
				//在进入图片分页时 定义position
				intent.putExtra("image_index", 0);
				intent.putExtra("isgroup", 1);
				mContext.startActivity(intent);
			} else if (msg.getType().equals("msg_type_video")) {
				// The cast requires mContext to be an Activity.
				ChatPageVideoPlayback01218.openActivity((Activity) mContext,v,msg.getContent());
			}
		}
	}
	/**
	 * 两条消息相隔超过180秒返回"t_time"，否则返回"f_time"
	 */
	protected static String times(String str1,String str2){
		String time = "f_time";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date1 =null;
		java.util.Date date2 =null;
		try {
			date1 = df.parse(str1);
			date2 = df.parse(str2);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		if (date1 != null && date2 != null) {
			// Dividing by 1000 turns both times into whole seconds before they are compared.
			long lSysTime1 = date1.getTime() / 1000;
			long lSysTime2 = date2.getTime() / 1000;
			System.out.println("lSysTime1:"+lSysTime1);
			System.out.println("lSysTime2:"+lSysTime2);
			long lSysTime = lSysTime2 - lSysTime1;
			System.out.println("lSysTime:"+lSysTime);
			if (lSysTime > 180) {
				time = "t_time";

			}
		}
		return time;

	}

	/**
	 * Limit -1 keeps empty trailing fields, and an index past the end returns "" instead of
	 * throwing. Example: "a:1500" with index 1 gives "1500"; "a" with index 1 gives "".
	 */
	private static String voicePart(String text, int index) {
		String[] parts = text.split(":", -1);
		return index < parts.length ? parts[index] : "";
	}

	/**
	 * Milliseconds are turned into whole seconds by integer division, so 4500 gives 4 and 999
	 * gives 0. An empty or non-numeric part throws NumberFormatException, which yields 0.
	 */
	private static int voiceSeconds(String text) {
		try {
			return (int) (Long.parseLong(voicePart(text, 1)) / 1000);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * 显示通知消息，红包字样标红
	 */
	protected void showNotice(final ViewHodler hodler, final  int position) {
		setCheckBoxStatus(hodler, position);
		Msg msg = list.get(position);
		hodler.text_tongzhi.setVisibility(View.VISIBLE);
		hodler.text_tongzhi.setText(msg.getContent());
		if(msg!=null && msg.getContent()!=null && msg.getContent().contains("红包")){
			String redpackstr = hodler.text_tongzhi.getText().toString();
			SpannableStringBuilder style=new SpannableStringBuilder(redpackstr);
			Pattern pattern = Pattern.compile("红包");
			Matcher matcher = pattern.matcher(redpackstr);
			// find() walks every match without overlap, and each match gets its own red span over
			// its start–end range.
			while(matcher.find()){
				style.setSpan(new ForegroundColorSpan(Color.RED),matcher.start(),matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			hodler.text_tongzhi.setText(style);
			hodler.iv_msg_red_icon.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 判断是否按通知消息显示
	 * @param position
	 * @return
	 */
	protected boolean isNotice(int position) {
		if (list == null || list.size() <= position) {
			return true;
		}
		Msg msg = list.get(position);
		if (!"0".equals(msg.getNotificationType())) {
			return true;
		} else return false;
	}
	/**
	 * 图片显示
	 * @param iv
	 * @param path
	 */
	void getImg(ImageView iv, String path) {
		// An empty or null path falls back to the launcher icon instead of calling the loader.
		if (!TextUtils.isEmpty(path)) {
			finalImageLoader.display(iv, path);
		} else {// 默认图片
			iv.setImageResource(R.drawable.ic_launcher);
		}
	}
	public void setmItemOnClickListener(ItemOnClickListener listener)
	{
		this.mItemOnClickListener = listener ;
	}
	/**
	 * Receives the long-pressed view, its position, its Msg and a type tag naming which part was
	 * pressed.
	 */
	public interface OnItemLongClickListener {
		void onItemLongClick(View v, int position, Msg msg,String msgtype);
	}
	public void addOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int position,Msg msg);
	}

	public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * Every row reports itself disabled, so the ListView's own item click and selection never
	 * fire; all interaction goes through the listeners set on child views.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	@Override
	public boolean isEnabled(int position) {
		return false;
	}


	/**
	 * Scans the whole installed package list for an exact name match; a null list counts as not
	 * installed. mContext must be an Activity.
	 */
	private boolean isInstalled(String packageName) {

		Activity mActivty = (Activity) mContext;

		PackageManager manager = mActivty.getPackageManager();
		List<PackageInfo> info = manager.getInstalledPackages(0);
		if (info != null) {
			for (PackageInfo pi : info) {
				if (pi.packageName.equals(packageName)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * The array is used as given; its length must match the list size for the check boxes to
	 * appear.
	 */
	public void setCheckbox_flags(boolean[] checkbox_flags) {
		this.checkbox_flags = checkbox_flags;
	}
	//显示多选框
	public void setCheckBoxStatus(ViewHodler hodler,int position) {
		if (checkbox_flags != null && checkbox_flags.length == list.size())
		{
			hodler.cb_select_check_msgid.setVisibility(View.VISIBLE);
			hodler.cb_select_check_msgid.setOnCheckedChangeListener(null);
			hodler.cb_select_check_msgid.setChecked(checkbox_flags[position]);
		}
		else
		hodler.cb_select_check_msgid.setVisibility(View.GONE);
	}
	/**
	 * Built on the first showRedPacketDialog call and reused afterwards.
	 */
	private View mRedPacketDialogView;
	private CustomDialog mRedPacketDialog;
	private RedPacketViewHolder mRedPacketViewHolder;
	/**
	 * str is the red packet id. String concatenation turns a null greeting into the text "null".
	 */
	private void openRedPeak(String str, String zhufuyu ,String username,String headpicture){
		redId = str;
		RedPacketEntity entity = new RedPacketEntity(username,headpicture,""+zhufuyu);
		showRedPacketDialog(entity,str);
	}
	/**
	 * Inflates the dialog view once and reuses it. Every call binds the new entity and replaces
	 * the click listener, so the open action always uses the id given to the latest call. The
	 * dialog cannot be cancelled, so only its close button dismisses it.
	 */
	public void showRedPacketDialog(RedPacketEntity entity, final String str) {
		if (mRedPacketDialogView == null) {
			mRedPacketDialogView = View.inflate(mContext, R.layout.dialog_red_packet, null);
			mRedPacketViewHolder = new RedPacketViewHolder(mContext, mRedPacketDialogView);
			mRedPacketDialog = new CustomDialog(mContext, mRedPacketDialogView,
					R.style.custom_dialog);
			mRedPacketDialog.setCancelable(false);
		}
		mRedPacketViewHolder.setData(entity);

		mRedPacketViewHolder
				.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {

					@Override
					public void onOpenClick() {
						// The open request runs UserThread_01168 with the user id, the packet id
						// and "0" on a new thread, and the result comes back through mHandler.
						LogDetect.send(LogDetect.DataType.specialType,"init()_01196---Util.no_msg",Util.no_msg);
						String[] params={Util.userid,str,"0"};
						UserThread_01168 b=new UserThread_01168("inRedBag",params, mHandler);
						Thread thread=new Thread(b.runnable);
						thread.start();
					}

					@Override
					public void onCloseClick() {
						ChatAdapter.this.dismiss();
					}
				});
		mRedPacketDialog.show();
	}
	/**
	 * Id of the red packet whose dialog was opened last, so the chat screen knows which packet the
	 * open result (handler code 234) belongs to.
	 */
	private String redId;
	public String getRedId() {
		return redId;
	}
	/**
	 * Valid only after showRedPacketDialog has created the dialog; before that the field is null.
	 */
	public void dismiss() {
		mRedPacketDialog.dismiss();
	}
}
