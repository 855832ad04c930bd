/*
 * Binds a list whose first row shows a post with its picture grid and like and comment counts,
 * whose middle rows show comments on it, and whose last row is a footer tip, all read from one
 * shared articles list. getItemViewType picks the row kind from the position and from whether
 * header and column views are set. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder maps the row back to an articles index. Like taps store the row index in dianji
 * and run GetDataTask, which posts the server's outcome to the caller's Handler. Comment taps post
 * straight to that Handler, and picture taps open BJImagePagerActivity.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01066A;
import com.net.juyou.redirect.resolverA.getset.Dongtai;
import com.net.juyou.redirect.resolverA.getset.saypicts;
import com.net.juyou.redirect.resolverA.uiface.BJImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter
 * 
 */
public class VCommentAdapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Typeface typeface;
	private int normalType = 0; // 第一种ViewType，正常的item
	private int footType = 1; // 第二种ViewType，底部足迹
	/**
	 * Shared between the like click listeners and GetDataTask, which reads it both in the
	 * background and on completion, so it holds whichever index was stored last.
	 */
	private int dianji=0;//点赞点击了哪个位置
	private int headType = 2; // 头部与接口中得头部对应
	private int columnType = 3; // 头部与接口中得栏目头部
	private View mHeaderView = null;
	private View mColumnView = null;
	private boolean hasMore = true;
	private boolean fadeTips = false;
	private Handler mHandler = new Handler();
	/**
	 * Only read in onAttachedToRecyclerView, where any value other than 1.0f turns on the
	 * two-column footer span.
	 */
	private float heightScale = 0;

	private List<String> datas;
	private Context context;
	/**
	 * With no header view set, element 0 feeds the head row at position 0, and element k (k ≥ 1)
	 * feeds the comment row at position k.
	 */
	private List<Dongtai> articles;

	private DisplayImageOptions options;
	public VCommentAdapter_01066(List<String> datas, Context context, boolean hasMore, List<Dongtai> articles,
			float heightScale2, android.os.Handler handler) {
		super();
		this.heightScale = heightScale2;
		this.datas = datas;
		this.context = context;
		this.hasMore = hasMore;
		this.articles=articles;
		// Replaces the Handler created at field initialisation, so every message this adapter
		// sends goes to the caller's Handler.
		this.mHandler = handler;

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)// 是否緩存都內存中還是硬盘，只在你memoryCacheExtraOptions大于你layout大小时有用
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置最低配置,在高端机上降低有效通道设置,则颜色没那么细腻
				.displayer(new RoundedBitmapDisplayer(360)) // 360 图片圆角
				.build();

		context.getAssets();
	}
	/**
	 * Null until a setter is called; the click and long-click paths check for null before
	 * forwarding.
	 */
	public OnRecyclerViewItemClickListener mOnItemClickListener = null;
	public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;
	public OnRecyclerViewOnTouchListener onRecyclerViewOnTouchListener = null;
	
	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public static interface OnRecyclerViewLongItemClickListener {
		void onLongItemClick(View view, int position);
	}
	public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener listener) {
		mOnLongItemClickListener = listener;
	}

	public static interface OnRecyclerViewOnTouchListener {
		void onItemClick(View view, int position, MotionEvent event);
	}
	
	public void setOnTouchListener(OnRecyclerViewOnTouchListener onTouchListener) {
		onRecyclerViewOnTouchListener = onTouchListener;
	}
	
	/**
	 * Setting a header view changes both getItemCount and the index arithmetic in
	 * onBindViewHolder; this setter calls no notify method itself.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
	}
	public void setColumnView(View columnView) {
		mColumnView = columnView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only the comment and head types get their own layouts; every other type, columnType
		// included, falls through to the footer layout.
		if (viewType == normalType) {
			return new NormalHolder1(LayoutInflater.from(context).inflate(R.layout.comment_item_01215, null));
		}else if(viewType == headType){
			return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.dongtaixiangqing_item_01215,null));
		}else {
			return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview_01066, null));
		}
	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof NormalHolder1) {
			// The header view shifts comment rows down by one, so row 2 maps to articles[1];
			// without it, row 2 maps to articles[2].
			int idx = mHeaderView != null ? position - 1 : position;
			ImageLoader.getInstance().displayImage(articles.get(idx).getPhoto(), ((NormalHolder1) holder).photo, options);
			((NormalHolder1) holder).username.setText(articles.get(idx).getNickname());
			((NormalHolder1) holder).shijiantime.setText(articles.get(idx).getTime());
			// A non-empty upname turns the text into a reply, e.g. upname "A" and content "hi"
			// give "回复A：hi".
			if(articles.get(idx).getUpname().equals("")){
				((NormalHolder1) holder).content.setText(""+articles.get(idx).getContent());
			}else{
				((NormalHolder1) holder).content.setText("回复"+articles.get(idx).getUpname()+"："+articles.get(idx).getContent());
			}
			// Only adapter position 1, the first comment directly under the head row, shows
			// quanbucom; recycled holders are hidden again by the else branch.
			if(position==1){
				((NormalHolder1) holder).quanbucom.setVisibility(View.VISIBLE);
			}else{
				((NormalHolder1) holder).quanbucom.setVisibility(View.GONE);
			}
		} else if(holder instanceof NormalHolder){
			// The head row's article index is the row position; the head always sits at row 0.
			int pos=0;
			// Both branches assign the same index and differ only in the logged message.
			if (mHeaderView != null) {
				pos = position;
                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（11）返回数据 : ",pos);
			}else{
				pos = position;
                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（）返回数据 : ",pos);
			}

			ImageLoader.getInstance().displayImage(articles.get(pos).getPhoto1(), ((NormalHolder) holder).photo, options);	
			// An is_zan value of 0 shows the unliked icon; any other value shows the liked one.
			if(articles.get(pos).getIs_zan()==0){
				//黑色，没有点赞
				((NormalHolder) holder).zanimg.setImageResource(R.drawable.heizan);
			}else{
				//红色，已经点赞
				((NormalHolder) holder).zanimg.setImageResource(R.drawable.hongzan);	
			}
			
			// Captured at bind time, so the listeners below act on the index bound to this row
			// rather than on a later position.
			final int i=pos;
			((NormalHolder) holder).zanimg.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dianji=i;
					// Each tap starts a new task, so repeated taps send repeated like requests for
					// the same index.
					new GetDataTask().execute();
				}
			});
			
			((NormalHolder) holder).zanL1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dianji=i;
					new GetDataTask().execute();
				}
			});
			
			
			((NormalHolder) holder).contentimg.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Message what 2 carries the post index as an Integer in obj; the Handler
					// owner decides what happens next.
					mHandler.sendMessage(mHandler.obtainMessage(2, i));
				}
			});
			
			((NormalHolder) holder).contentL2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendMessage(mHandler.obtainMessage(2, i));
				}
			});
			
			((NormalHolder) holder).julikm.setText(articles.get(pos).getJuli_km());
			((NormalHolder) holder).shijiantime.setText(articles.get(pos).getTime());
			((NormalHolder) holder).username.setText(articles.get(pos).getNickname());
			((NormalHolder) holder).content.setText(""+articles.get(pos).getContent());
			((NormalHolder) holder).zannum.setText(""+articles.get(pos).getLike_number());
			((NormalHolder) holder).contentnum.setText(""+articles.get(pos).getComments_number());
			((NormalHolder) holder).xingbiewenzi.setText(""+articles.get(pos).getAge());
			
			
			// The nine grid cell views are inflated once per holder and then reused on every later
			// bind, because the list lives on the holder.
			if (((NormalHolder) holder).imgViewList.size() == 0){
				for (int j = 0; j < 9; j++) {
					((NormalHolder) holder).imgViewList.add(View.inflate(context, R.layout.item_gridview, null));
				}
			}
			
			((NormalHolder) holder).plist.clear();
			// An empty photo string leaves plist empty, which hides the grid below.
			if(!articles.get(pos).getPhoto().equals("")){
				String[] array;
				// String.split drops trailing empty pieces, so "a.jpg,b.jpg" yields two pictures
				// and "a.jpg,," yields one.
				array = articles.get(pos).getPhoto().split(",");
	            if (array != null) {
	                for (int j = 0; j < array.length; j++) {
	                    saypicts say = new saypicts();
	                    say.url = "0";
	                    say.pict = array[j];
	                    ((NormalHolder) holder).plist.add(say);
	                }
	            }
			}
			
			// The grid is shown only when at least one picture was parsed.
			if(((NormalHolder) holder).plist.size()>0){
				((NormalHolder) holder).photo_one.setVisibility(View.VISIBLE);
			}else{
				((NormalHolder) holder).photo_one.setVisibility(View.GONE);
			}
			((NormalHolder) holder).photo_one.setAdapter(new NoScrollGridAdapter(context, ((NormalHolder) holder).plist, ((NormalHolder) holder).imgViewList,0,0));
			((NormalHolder) holder).photo_one.setTag(position);
			((NormalHolder) holder).photo_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Here position is the index of the tapped grid cell, not the adapter row, and
					// it becomes the pager's start index.
					imageBrower(position,((NormalHolder) holder).plist);
				}
			});
		} else {
			((FootHolder) holder).tips.setVisibility(View.VISIBLE);

			// The text is changed only once fadeTips is set; otherwise the footer shows whatever
			// text its layout already holds.
			if(fadeTips) {
				// A size of 1 means only the post itself is present with no comments, so the
				// empty-state text is shown instead of the no-more-data text.
				if (articles.size() == 1) {
					((FootHolder) holder).tips.setTypeface(typeface);
					((FootHolder) holder).tips.setText("——空空如也，抢占沙发——");
				} else {
					((FootHolder) holder).tips.setText("没有更多数据");
				}
			}
		}
	}
	
	/**
	 * Builds the URL list from each picture's pict value in plist order and passes it, with the
	 * tapped index, to BJImagePagerActivity as image_urls and image_index.
	 */
	protected void imageBrower(int position, ArrayList<saypicts> urls2) {
		Intent intent = new Intent(context, BJImagePagerActivity.class);
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0; i<urls2.size(); i++){
			list.add(urls2.get(i).getPict());
		}
		intent.putExtra("image_urls", list);
		intent.putExtra("image_index", position);

		context.startActivity(intent);
	}
	@Override
	public int getItemCount() {
		// Adds one row for the footer, and one more when a header view is set; e.g. three articles
		// with no header give four rows: head at 0, comments at 1 and 2, footer at 3.
		return mHeaderView == null ? articles.size() + 1 : articles.size() + 2;
	}
	/**
	 * Takes an adapter position; for the head row this is 0, which is also the articles index sent
	 * in the like messages.
	 */
	public void updateList(int position){
		notifyItemChanged(position);
	}
	public boolean isFadeTips() {
		return fadeTips;
	}

	public void setFadeTips(boolean fadeTips) {
		this.fadeTips = fadeTips;
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderView == null) {
			// The footer check runs first, so with an empty articles list the only row, position
			// 0, is the footer.
			return position == getItemCount() - 1 ? footType : position == 0 ? headType : normalType;
		} else {
			// With a header view, row 1 becomes the column row only when a column view is also
			// set; otherwise it is a normal row.
			return position == 0 ? headType : position == 1 && mColumnView != null ? columnType : position == getItemCount() - 1 ? footType : normalType;
		}
	}

	// 网格布局下最后一项（底部）占两列
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		// Any other layout manager, or a heightScale of exactly 1.0f, leaves span sizes untouched.
		if (heightScale != 1.0f) { // 特殊设定
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof GridLayoutManager) {
				final GridLayoutManager gridManager = (GridLayoutManager) manager;
				gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// Each row takes one span except the last, which takes two.
						return position == getItemCount() - 1 ? 2 : 1;
					}
				});
			}
		}
	}
	
	/**
	 * Holder for one comment row; its click listeners are set once here and find their row at tap
	 * time through getAdapterPosition.
	 */
	class NormalHolder1 extends RecyclerView.ViewHolder {
		
		private RelativeLayout article_top;
		private ImageView photo;
		private TextView shijiantime,username,content;
		private ImageView bodaimg;
		private TextView quanbucom,contentnum,zannum;
		private RelativeLayout xyitem;
		private ImageView zanimg;
		private ImageView contentimg;
		private TextView morecontent;
		private TextView julikm;
		
		public NormalHolder1(View convertView) {
			super(convertView);

			article_top=(RelativeLayout)convertView.findViewById(R.id.article_top);
			photo=(ImageView)convertView.findViewById(R.id.img_publish_cell_head);
			shijiantime=(TextView)convertView.findViewById(R.id.shijiantime);
			username=(TextView)convertView.findViewById(R.id.username_publish_cell_head);
			content=(TextView)convertView.findViewById(R.id.content);
			quanbucom=(TextView)convertView.findViewById(R.id.quanbucom);
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//别人的才可以点击，自己的不该执行这段代码
					if(!Util.userid.equals(""+articles.get(getAdapterPosition()).getUser_id())) {
						if(null!=mOnItemClickListener){
							mOnItemClickListener.onItemClick(v, getAdapterPosition());
						}
					}	
				}});

			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					//自己的才可以长点击，别人的不该执行这段代码
					if(Util.userid.equals(""+articles.get(getAdapterPosition()).getUser_id())) {
						if(null!=mOnLongItemClickListener){
							mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
						}
					}
					// Returns true in every case, so the long press is consumed even when nothing
					// is forwarded.
					return true;
				}});
		}
	}
	
	/**
	 * Holder for the head post row; it keeps its own pool of grid cell views and its own parsed
	 * picture list across rebinds.
	 */
	class NormalHolder extends RecyclerView.ViewHolder {
		
		private RelativeLayout article_top;
		private ImageView photo;
		private TextView shijiantime,username,content;
		private ImageView bodaimg;
		private TextView contentnum,zannum;
		private RelativeLayout xyitem;
		private ImageView zanimg;
		private ImageView contentimg;
		private TextView morecontent;
		private TextView julikm;

		private NoScrollGridView_new_01202 photo_one;
        private ArrayList<View> imgViewList = new ArrayList<View>();
		private ArrayList<saypicts> plist=new ArrayList<saypicts>();
		
		private LinearLayout xingbie;
		private TextView xingbiewenzi;
		private ImageView xingbietu;
		private LinearLayout zanL1,contentL2;
		
		public NormalHolder(View convertView) {
			super(convertView);
			
			article_top=(RelativeLayout)convertView.findViewById(R.id.article_top);
			photo=(ImageView)convertView.findViewById(R.id.img_publish_cell_head);
			zanimg=(ImageView)convertView.findViewById(R.id.zanimg);
			contentimg=(ImageView)convertView.findViewById(R.id.contentimg);
			shijiantime=(TextView)convertView.findViewById(R.id.shijiantime);
			username=(TextView)convertView.findViewById(R.id.username_publish_cell_head);
			julikm=(TextView)convertView.findViewById(R.id.julikm);
			content=(TextView)convertView.findViewById(R.id.content);
			morecontent=(TextView)convertView.findViewById(R.id.morecontent);
			
			
			zannum=(TextView)convertView.findViewById(R.id.zannum);
			contentnum=(TextView)convertView.findViewById(R.id.contentnum);
			photo_one = (NoScrollGridView_new_01202) convertView.findViewById(R.id.photo_one);
			
			imgViewList = new ArrayList<View>();
			plist = new ArrayList<saypicts>();
			
			xingbie=(LinearLayout)convertView.findViewById(R.id.xingbie);
			xingbietu=(ImageView)convertView.findViewById(R.id.xingbietu);
			xingbiewenzi=(TextView)convertView.findViewById(R.id.xingbiewenzi);
			zanL1=(LinearLayout)convertView.findViewById(R.id.zanL1);
			contentL2=(LinearLayout)convertView.findViewById(R.id.contentL2);
			
			
		}
	}

	/**
	 * Sends the like request for the post at dianji off the main thread and reports the result to
	 * mHandler on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			UsersManage_01066A goodsmanage = new UsersManage_01066A();
			// The request parameters are the current user id followed by the article id.
			String[] paramsMap={Util.userid,""+articles.get(dianji).getId()};
			String page = goodsmanage.say_day_zan(paramsMap);
            LogDetect.send(LogDetect.DataType.specialType, "Faxian_ActAdapter_01150 ——（）返回数据 page: ",page);
			return page;
		}
		@Override
		protected void onPostExecute(String result) {
			// Any "1" in the response takes precedence, so "10" sends message 1; a response
			// containing neither digit sends nothing.
			if(result.contains("1")){
				mHandler.sendMessage(mHandler.obtainMessage(1,dianji));
			}else if(result.contains("0")){
				mHandler.sendMessage(mHandler.obtainMessage(0, dianji));
			}
			super.onPostExecute(result);
		}
	}
	
	
	class HeadHolder extends RecyclerView.ViewHolder {

		private TextView tips;

		public HeadHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Footer row holder; its tips text is looked up from the footer layout.
	 */
	class FootHolder extends RecyclerView.ViewHolder {

		private TextView tips;

		public FootHolder(View itemView) {
			super(itemView);
			tips = (TextView) itemView.findViewById(R.id.tips);
		}
	}
}
