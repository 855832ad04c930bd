/*
 * Binds a list of CollectionInfo entries into a RecyclerView, picking one of four item layouts
 * from each entry's collection type. getItemViewType returns that type, onCreateViewHolder
 * inflates the matching layout and holder subclass, and onBindViewHolder fills the shared sender
 * name, time and avatar before the type-specific content. Avatars and video thumbnails load
 * through Universal Image Loader, while picture items go through a soft-reference bitmap cache
 * shared by all adapter instances and a background task. Click and long-click forwarding is
 * installed on a bind only when a listener has already been set.
 */
package com.net.juyou.redirect.resolverC.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.util.IRecyclerAdatperOnClickListener;
import com.net.juyou.redirect.resolverC.util.ShowLocalAsyncTaskCallback;
import com.net.juyou.redirect.resolverC.util.ShowLocalBitmapAsyncTask;
import com.net.juyou.redirect.resolverC.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRecyclerAdatper extends RecyclerView.Adapter {

	/**
	 * Held by reference, so getItemCount and binding read the caller's list directly; the caller
	 * must notify the adapter after changing it.
	 */
	private List<CollectionInfo> mDatas;
	private Context mContext;

	/**
	 * View type codes; getItemViewType returns getCollection_type() unchanged, so entries must use
	 * exactly these values.
	 */
	public static final int LAYOUT_TEXT = 0;
	public static final int LAYOUT_VOICE = 1;
	public static final int LAYOUT_PIC = 2;
	public static final int LAYOUT_VIDEO = 3;

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory, and the
	 * images are cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	private IRecyclerAdatperOnClickListener recyclerAdatperOnClickListener; // 控制点击/长按每项事件接口

	/**
	 * Static, so every adapter instance shares it and it outlives any one adapter; keys are the
	 * item content strings, and SoftReference lets the garbage collector drop bitmaps under memory
	 * pressure.
	 */
	private static Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<String, SoftReference<Bitmap>>();

	public CollectionRecyclerAdatper(Context context, List<CollectionInfo> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas;

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// For a viewType other than the four constants no case matches and null is returned.
		BaseViewHolder holder = null;
		View view = null;
		switch (viewType) {
			case LAYOUT_TEXT:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_item_text, parent, false);
				holder = new TextViewHolder(view);
				break;
			case LAYOUT_VOICE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_item_voice, parent, false);
				holder = new VoiceViewHolder(view);
				break;
			case LAYOUT_PIC:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_item_pic, parent, false);
				holder = new PicViewHolder(view);
				break;
			case LAYOUT_VIDEO:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collection_item_video, parent, false);
				holder = new VideoViewHolder(view);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// All binding happens in setCommonInfo, which fills the BaseViewHolder fields and then
		// branches on the concrete holder subclass.
		if(holder != null){
			setCommonInfo((BaseViewHolder) holder, position);
		}
	}

	/**
	 * Runs in three steps: shared fields, then type-specific content, then click listeners that
	 * capture this bind's holder, item and position.
	 */
	private void setCommonInfo(final BaseViewHolder holder, final int position) {

		final CollectionInfo collectionitem = mDatas.get(position);
		holder.collection_nick_name.setText(collectionitem.getBe_from_user_name());

		// 设置时间
		holder.collection_time.setText(TimeUtil.getCustomStrYesOrOtherWithDate(collectionitem.getCollection_time()));

		// 头像
		ImageLoader.getInstance().displayImage(collectionitem.getBe_from_user_photo(), holder.collection_head_pic, options);

		String msgcontnt = collectionitem.getContent();
		if (holder instanceof TextViewHolder) { // 文字
			((TextViewHolder) holder).collection_text.setText(msgcontnt);
		}else if(holder instanceof VoiceViewHolder){ // 语音
			// The last ':'-separated segment is shown as the duration; for example "abc:12" shows
			// "12", and content with no ':' is shown whole.
			String[] msgcontnts = msgcontnt.split(":");
			// split drops trailing empty strings, so content made only of colons such as "::"
			// gives length 0; binding then stops here and the listeners below are not set for this
			// bind.
			if(msgcontnts.length < 1)
				return;

			((VoiceViewHolder) holder).collection_voice_time.setText(msgcontnts[msgcontnts.length -1]);
		}else if(holder instanceof PicViewHolder){ // 图片
			showLocalPic(((PicViewHolder) holder).collection_pic, collectionitem);
		}

		else if(holder instanceof VideoViewHolder){ // 小视频

			// Content is either a full http(s) URL, used as is, or a bare id; for example the id
			// "abc" becomes Util.url + "/abc.png".
			String videoid=collectionitem.getContent();
			if(!videoid.startsWith("http://") && !videoid.startsWith("https://")){
				videoid=Util.url+"/"+videoid+".png";
			}
			ImageLoader.getInstance().displayImage(videoid, ((VideoViewHolder) holder).collection_video, options);
		}

		// When no listener is registered, this bind attaches no click handlers.
		if (recyclerAdatperOnClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recyclerAdatperOnClickListener.OnItemClick(holder, collectionitem, position);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The listener's return value decides whether the long click is consumed.
					return recyclerAdatperOnClickListener.OnItemLongClick(holder, collectionitem, position);
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		return mDatas.get(position).getCollection_type();
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	/**
	 * Tags the view with its content key before any loading, so a bitmap that arrives after the
	 * view was recycled for other content can be recognised and dropped. On a cache hit the bitmap
	 * is set at once; on a miss the view is cleared first so the recycled image does not linger,
	 * and then the task runs.
	 */
	private void showLocalPic(ImageView imageView, CollectionInfo collectionitem) {

		final String key = collectionitem.getContent();
		imageView.setTag(key);
		// A soft reference whose bitmap the garbage collector has already cleared returns null
		// from get(), and that is handled the same as a miss.
		SoftReference<Bitmap> sbmp = imageCaches.get(collectionitem.getContent());
		Bitmap tmpBmp = null;
		if(sbmp != null) {
			tmpBmp = sbmp.get();
		}
		if(tmpBmp != null) {
			imageView.setImageBitmap(tmpBmp);
		}else {
			// The task receives the shared map and the view; the callback sets the bitmap it
			// returns only while this imageView is still bound to the same content.
			imageView.setImageDrawable(null);
			new ShowLocalBitmapAsyncTask(collectionitem.getContent(), imageView, imageCaches,
					new ShowLocalAsyncTaskCallback() {
						@Override
						public void setBitmap(ImageView imageView, Bitmap bmp) {
							Object tag = imageView.getTag();
							// The == test also covers the case where key and tag are both null,
							// which equals() would not reach.
							if (tag == key || (key != null && key.equals(tag))) {
								imageView.setImageBitmap(bmp);
							}
						}
					}).execute();
		}
	}

	/**
	 * Views bound before this call get no click handlers until they are bound again.
	 */
	public void setRecyclerAdatperOnClickListener(IRecyclerAdatperOnClickListener recyclerAdatperOnClickListener) {
		this.recyclerAdatperOnClickListener = recyclerAdatperOnClickListener;
	}

	/**
	 * Every item layout must contain these three ids, because binding calls methods on them
	 * without null checks.
	 */
	class BaseViewHolder extends RecyclerView.ViewHolder {
		protected ImageView collection_head_pic; // 头像
		protected TextView collection_nick_name; // 昵称
		protected TextView collection_time; // 时间

		public BaseViewHolder(View itemView) {
			super(itemView);
			collection_head_pic = (ImageView)itemView.findViewById(R.id.collection_head_pic);
			collection_nick_name = (TextView)itemView.findViewById(R.id.collection_nick_name);
			collection_time = (TextView)itemView.findViewById(R.id.collection_time);
		}
	}

	class TextViewHolder extends BaseViewHolder{
		protected TextView collection_text;
		public TextViewHolder(View itemView) {
			super(itemView);
			collection_text = (TextView)itemView.findViewById(R.id.collection_text);
		}
	}

	class VoiceViewHolder extends BaseViewHolder{
		protected ImageView collection_voice;
		protected TextView collection_voice_time;
		public VoiceViewHolder(View itemView) {
			super(itemView);
			collection_voice = (ImageView)itemView.findViewById(R.id.collection_voice);
			collection_voice_time = (TextView)itemView.findViewById(R.id.collection_voice_time);
		}
	}

	class PicViewHolder extends BaseViewHolder{
		protected ImageView collection_pic;
		public PicViewHolder(View itemView) {
			super(itemView);
			collection_pic = (ImageView)itemView.findViewById(R.id.collection_pic);
		}
	}

	class VideoViewHolder extends BaseViewHolder{
		protected ImageView collection_video;
		public VideoViewHolder(View itemView) {
			super(itemView);
			collection_video = (ImageView)itemView.findViewById(R.id.collection_video);
		}
	}
}
