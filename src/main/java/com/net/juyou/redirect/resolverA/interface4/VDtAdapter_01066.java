/*
 * Shows a feed of posts from a list of Dongtai records in a RecyclerView, with an optional header
 * view and an optional column view above the posts and a footer row below them. getItemCount and
 * getItemViewType lay out the rows. onBindViewHolder turns each post row's adapter position back
 * into a list index, then fills in the avatar, counts, text and a picture grid built from a
 * comma-separated photo string. Grid taps open an image pager and card taps open a detail screen.
 * Like and comment taps reach the Handler given to the constructor as messages whose obj is the
 * post's list index; a like first runs a background request, and the adapter itself never changes
 * the like state.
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
import com.net.juyou.redirect.resolverA.uiface.ActivityDongTaiXiangQing_01215;
import com.net.juyou.redirect.resolverA.uiface.BJImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VDtAdapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each must
	 * stay distinct, or rows would get the wrong holder.
	 */
	private int normalType = 0;// 第一种ViewType，正常的item
	private int footType   = 1;// 第二种ViewType，底部
	private int dianji=0;
	private int headType   = 2;// head
	private int columnType = 3;// column
	private Typeface tf;
	private View mHeaderView  = null;
	private View mColumnView  = null;
	private boolean hasMore      = true;
	private boolean fadeTips = false;
	private Handler mHandler   = new Handler();
	private float heightScale  = 0;
	private List<String>datas;
	private Context context;
	private List<Dongtai>articles;
	/**
	 * Avatar options built once in the constructor and shared by every bind.
	 */
	private DisplayImageOptions options;//图片
	


	/**
	 * The handler receives what 0 or 1 after a like request and what 2 for a comment tap, each
	 * with the post's list index as obj; articles is read live, so changes to it need a notify
	 * call to show.
	 */
	public VDtAdapter_01066(List<String> datas, Context context, boolean hasMore, List<Dongtai> articles,float heightScale, Handler handler) {
		this.heightScale  = heightScale;
		this.datas        =  datas;
		this.context      =  context;
		this.hasMore      =  hasMore;
		this.articles     =  articles;
		this.mHandler     =  handler;
		// RGB_565 uses two bytes per pixel and has no alpha, and the large corner radius of 360
		// renders avatars as rounded shapes.
		options = new DisplayImageOptions.Builder()// 显示图片的配置
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(360))// 设置圆角图片
				.build();

		context.getAssets();
	}
	

	public void setHeaderView(View headerView) {
		this.mHeaderView = headerView;
	}

	public void setColumnView(View columnView) {
		this.mColumnView = columnView;
	}
	
	/**
	 * Inflating with a null parent drops the root layout attributes set in the row XML.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The column type gets a plain holder around the column view; any other view type than
		// normal, head or column gets a footer holder.
		return viewType == normalType ? new NormalHolder(LayoutInflater.from(context).inflate(R.layout.nearsay_art_cell_new_other_01202, null)) : viewType  == headType ?new HeadHolder(mHeaderView) : viewType == columnType ? new HeadHolder(mColumnView) : new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview_01066, null)) ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		//对应holder填数据
		if(holder instanceof HeadHolder){//头Holder
		}else if( holder instanceof NormalHolder) {//普通
			//装入数据
			final int  i;
			// The article index is the adapter position minus one when a header occupies position
			// 0, so position 3 maps to article 2; a column slot takes away one more.
			if(mHeaderView != null){
				i = position - 1 - (mColumnView != null ? 1 : 0);
				LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（11）返回数据 : ", i);
            }else{
            	i = position - (mColumnView != null ? 1 : 0);
				LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（）返回数据 : ", i);
            }
			ImageLoader.getInstance().displayImage(articles.get(i).getPhoto1(), ((NormalHolder) holder).photo,options);
			//点赞
			if(articles.get(i).getIs_zan() == 0){
				((NormalHolder) holder).zanimg.setImageResource(R.drawable.heizan);
			}else{
				((NormalHolder) holder).zanimg.setImageResource(R.drawable.hongzan);
			}
			
			//点赞
			((NormalHolder) holder).zanimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked index is also kept in a shared field; the background task gets
					// its own copy of it.
					dianji=i;
					new GetDataTask(i).execute();
				}
			});
			//点赞
			((NormalHolder) holder).zanL1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row around the like icon sends the same request, so either target likes
					// the same post.
					dianji=i;
					new GetDataTask(i).execute();
				}
			});
			//评论
			((NormalHolder) holder).contentimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comment tap only posts what 2 with the list index; opening comments is
					// left to the handler.
					mHandler.sendMessage(mHandler.obtainMessage(2,i));
				}
			});
			((NormalHolder) holder).contentL2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendMessage(mHandler.obtainMessage(2,i));
				}
			});
				
			((NormalHolder) holder).julikm.setText(articles.get(i).getJuli_km());//距离
			((NormalHolder) holder).shijiantime.setText(articles.get(i).getTime());//时间
			((NormalHolder) holder).username.setText(articles.get(i).getNickname());//姓名
			((NormalHolder) holder).content.setText("" + articles.get(i).getContent());//动态内容
			((NormalHolder) holder).zannum.setText("" +articles.get(i).getLike_number());//赞
			((NormalHolder) holder).contentnum.setText("" +articles.get(i).getComments_number());//评论
			
			if(articles.get(i).getIs_v() == 0){
				((NormalHolder) holder).photo.setOnClickListener(null);
			}else{
				((NormalHolder) holder).photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			
			
				
			
			((NormalHolder) holder).xingbiewenzi.setText("" +articles.get(i).getAge());
			
			// Nine grid cell views are inflated once per holder and kept across recycling, then
			// handed to each new grid adapter.
			if(((NormalHolder) holder).imgViewList.size() == 0){
			for (int j = 0; j <9; j++) {
				View view2 = View.inflate(context, R.layout.item_gridview, null);
				((NormalHolder) holder).imgViewList.add(view2);
			}
			}
			((NormalHolder) holder).plist.clear();
			// Without the empty check, splitting "" would yield one empty entry and show the grid;
			// "a.jpg,b.jpg" gives two pictures, and a trailing comma adds none because split drops
			// trailing empty strings.
			if(!articles.get(i).getPhoto().equals("")){
				String[] pict = articles.get(i).getPhoto().split(",");
				if(pict!=null){
					for (int j = 0; j < pict.length; j++) {
						saypicts pic = new saypicts();
						pic.url = "0";
						pic.pict = pict[j];
						((NormalHolder) holder).plist.add(pic);
					}
				}
			}
			if(((NormalHolder) holder).plist.size()>0){
				((NormalHolder) holder).photo_one.setVisibility(View.VISIBLE);
			}else{
				((NormalHolder) holder).photo_one.setVisibility(View.GONE);
			}
			((NormalHolder) holder).photo_one.setAdapter(new NoScrollGridAdapter(context, ((NormalHolder) holder).plist, ((NormalHolder) holder).imgViewList, 0, 0));
			
			((NormalHolder) holder).photo_one.setTag(position);
			((NormalHolder) holder).photo_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// plist is read at tap time, so the pager gets the pictures of whatever post
					// the holder was last bound to.
					imageBrower(position, ((NormalHolder) holder).plist);
				}
			});
			
			((NormalHolder) holder).article_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1  = new Intent(context, ActivityDongTaiXiangQing_01215.class);
					// The cast needs Dongtai to implement Serializable; otherwise the tap throws
					// ClassCastException.
					intent1.putExtra("dongtai",(Serializable)articles.get(i));
					context.startActivity(intent1);
				}
			});
			

			
			
		}else if (holder instanceof FootHolder) {//底布局
			((FootHolder)holder).tips.setVisibility(View.VISIBLE);
			// The footer is always made visible, but its text and typeface are replaced only once
			// fadeTips is true; otherwise it keeps the text from its layout.
			if(fadeTips != false) {
				((FootHolder)holder).tips.setTypeface(tf);
				((FootHolder)holder).tips.setText("——我也是有底线的——");
			}
		}
	}
	/**
	 * Passes every picture string in order as "image_urls" and the tapped cell as "image_index",
	 * so index 2 with three pictures opens on the last one.
	 */
	protected void imageBrower(int position, ArrayList<saypicts> urls) {
		Intent intent = new Intent(context, BJImagePagerActivity.class);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < urls.size(); i++) {
			list.add(urls.get(i).getPict());
		}
		intent.putExtra("image_urls", list);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	@Override
	public int getItemCount() {
		// One extra row is always counted for the footer, and a second for the header when one is
		// set; with 5 articles and a header the count is 7. A column slot adds one more row.
		return (mHeaderView == null ? articles.size()+1 : articles.size()+2) + (mColumnView == null ? 0 : 1);
	}
	/**
	 * notifyItemChanged takes an adapter position, so a list index must have the header and column
	 * offsets added first; with a header and no column, post 2 is row 3.
	 */
	public void updateList(int i) {
		notifyItemChanged(i);
	}

	public boolean isFadeTips() {
		return fadeTips;
	}
	/**
	 * Only takes effect when the footer is next bound; it does not notify the adapter itself.
	 */
	public void setFadeTips(boolean show) {
		fadeTips = show;
	}
	
	
	/**
	 * With a header, a column and 3 posts the count is 6: row 0 head, row 1 column, rows 2 to 4
	 * normal, row 5 foot. With only a column, the count is 5: row 0 column, rows 1 to 3 normal,
	 * row 4 foot. With neither and no posts, row 0 is the footer.
	 */
	@Override
	public int getItemViewType(int position) {
		return mHeaderView == null ? (position == getItemCount()-1 ? footType : (mColumnView == null? normalType : (position == 0? columnType : normalType))) : (position == 0 ? headType : (position == 1 && mColumnView != null? columnType :(position == getItemCount()-1 ? footType : normalType)));
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// heightScale is used only as a flag here; at exactly 1f no span lookup is installed and
		// every row keeps the grid's default span.
		if(heightScale != 1f) {
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if(manager instanceof GridLayoutManager) {
				final GridLayoutManager gridManager = ((GridLayoutManager) manager);
				gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// The footer is the last row and spans two grid cells, while the header,
						// column and posts each take one; getItemCount is read at layout time, so
						// this follows the list's size.
						return (position == getItemCount()-1 ? 2 : 1);
					}
				});
			}
		}
	}
	
	 /*****************************************点赞执行*******************************************************/
		private class GetDataTask extends AsyncTask<Void, Void, String> {
		/**
		 * The list index of the liked post, fixed when the tap happens and sent back to the
		 * handler as obj.
		 */
		private final int index;
		GetDataTask(int index) {
			this.index = index;
		}
		@Override
		protected String doInBackground(Void... params) {
			UsersManage_01066A goodsmanage = new UsersManage_01066A();
			// Reads the article at the clicked index on a background thread, so changes to
			// the list while the request runs can shift or invalidate that index.
			String page =goodsmanage.say_day_zan(new String[]{Util.userid,""+articles.get(index).getId()});
			LogDetect.send(LogDetect.DataType.specialType, "Faxian_ActAdapter_01150 ——（）返回数据 page: ", page);
			return page;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// "1" is tested before "0", so a result containing both counts as what 1; a result
			// with neither sends nothing.
			if(result.contains("1")){
				mHandler.sendMessage(mHandler.obtainMessage(1,index));
			}else if(result.contains("0")){
				mHandler.sendMessage(mHandler.obtainMessage(0,index));
			}
			super.onPostExecute(result);
		}
	}   
	/**************************************************************************************************/
	//头部ViewHolder
	class HeadHolder extends RecyclerView.ViewHolder{
		private TextView tips;
		public HeadHolder(View itemView) {
			super(itemView);
		}
	}
	
	//底部ViewHolder
	class FootHolder extends RecyclerView.ViewHolder{
		private TextView tips;
		public FootHolder(View itemView) {
			super(itemView);
			// The footer layout must contain a view with id tips, or onBindViewHolder fails on the
			// null reference.
			tips = (TextView) itemView.findViewById(R.id.tips);
		}
	}
	
	//普通ViewHolder
	class NormalHolder extends RecyclerView.ViewHolder{
		private RelativeLayout xyitem;
		
		private RelativeLayout article_top;
		private ImageView photo,zanimg,contentimg,bodaimg,xingbietu;
		private LinearLayout zanL1,contentL2,xingbie;
		private TextView shijiantime,username,julikm,content,morecontent,zannum,contentnum,xingbiewenzi;
		private NoScrollGridView_new_01202 photo_one;
		/**
		 * Created once per holder and filled lazily during the first bind, so the cell views
		 * outlive rebinding.
		 */
		private ArrayList<View> imgViewList = new ArrayList<View>();
		/**
		 * Cleared and refilled on every bind, and shared by reference with the grid adapter and
		 * the grid's tap listener.
		 */
		private ArrayList<saypicts> plist = new ArrayList<saypicts>();
		
		public NormalHolder(View convertView) {
			super(convertView);
			
			article_top = (RelativeLayout) convertView.findViewById(R.id.article_top);
			photo = (ImageView) convertView.findViewById(R.id.img_publish_cell_head);// 用户头像
			zanimg = (ImageView) convertView.findViewById(R.id.zanimg);
			contentimg = (ImageView) convertView.findViewById(R.id.contentimg);
			bodaimg = (ImageView) convertView.findViewById(R.id.bodaimg);
			shijiantime = (TextView) convertView.findViewById(R.id.shijiantime);
			username = (TextView) convertView.findViewById(R.id.username_publish_cell_head);
			julikm = (TextView) convertView.findViewById(R.id.julikm);
			content = (TextView) convertView.findViewById(R.id.content);
			morecontent = (TextView) convertView.findViewById(R.id.morecontent);
			zannum = (TextView) convertView.findViewById(R.id.zannum);
			contentnum = (TextView) convertView.findViewById(R.id.contentnum);
			photo_one = (NoScrollGridView_new_01202) convertView.findViewById(R.id.photo_one);
			imgViewList  = new ArrayList<View>();
			plist = new ArrayList<saypicts>();
			zanL1 = (LinearLayout) convertView.findViewById(R.id.zanL1);
			contentL2 = (LinearLayout) convertView.findViewById(R.id.contentL2);
			
			xingbie = (LinearLayout) convertView.findViewById(R.id.xingbie);
			xingbietu = (ImageView) convertView.findViewById(R.id.xingbietu);
			xingbiewenzi = (TextView) convertView.findViewById(R.id.xingbiewenzi);
			
		}
	}
}
