/*
 * Fills the list on the red packet details screen with one row per Member_01168 entry, showing
 * nickname, money, time and avatar. Row views are reused through a HolderView tag, and avatars are
 * loaded with Universal Image Loader. A photo value that already contains a scheme is loaded
 * directly; otherwise Util.HeadImgUrl is prepended.
 */
package com.net.juyou.redirect.resolverA.interface2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//查看红包详情页面  里面的listview的适配器
public class Red_packet_fromlook_Adapter_01168 extends BaseAdapter{
	private ListView listview;
	private String s_photo;
	private Intent intent;
	private List<String> list1;
	private   DisplayImageOptions options;//UIL
		/**
		 * Caches the four child views of a row so findViewById runs only when a row is inflated.
		 */
		class HolderView{
	   	    private SelectableRoundedImageView img_photo; //头像
	   	    private TextView text_name; //称谓 
	   	    private TextView text_time; //时间
	   	    private TextView text_money; //数目
		};
		private Context context;
		private List<Member_01168> list;
		/**
		 * Shared across getView calls and reassigned on each call.
		 */
		private HolderView holderView=null;
		private Handler handler;
		public Red_packet_fromlook_Adapter_01168(Context context, List<Member_01168> list,Handler handler){
			this.context=context;
			this.list=list;
			this.handler=handler;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A row is reused only when its tag is a HolderView; a null view or any other tag gets
			// a newly inflated row with a new holder.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(context).inflate(R.layout.a_activity_redpeakitem_01168, null);
		          holderView.text_name=(TextView)convertView.findViewById(R.id.text_name);
		          holderView.text_time=(TextView)convertView.findViewById(R.id.text_time);
		          holderView.text_money=(TextView)convertView.findViewById(R.id.text_money);
		          holderView.img_photo=(SelectableRoundedImageView) convertView.findViewById(R.id.img_photo);

				 
				convertView.setTag(holderView);
			
			} else if (convertView.getTag() instanceof HolderView) {
				holderView = (HolderView) convertView.getTag();
			} else {
				holderView = new HolderView();
				convertView = LayoutInflater.from(context).inflate(R.layout.a_activity_redpeakitem_01168, null);
				  holderView.text_name=(TextView)convertView.findViewById(R.id.text_name);
		          holderView.text_time=(TextView)convertView.findViewById(R.id.text_time);
		          holderView.text_money=(TextView)convertView.findViewById(R.id.text_money);
		          holderView.img_photo=(SelectableRoundedImageView) convertView.findViewById(R.id.img_photo);

				convertView.setTag(holderView);
			}
			
			
		    // The three text fields are set on every call, so a reused row never keeps another
		    // entry's text.
		    holderView.text_name.setText(list.get(position).getNickname());
		    holderView.text_money.setText(list.get(position).getMoney());
		    holderView.text_time.setText(list.get(position).getTime());
		    // With a null photo the image view is cleared, so a recycled row never shows the
		    // previous entry's avatar.
		    if(list.get(position).getPhoto()!=null){
		        if(list.get(position).getPhoto().contains("http://")||list.get(position).getPhoto().contains("https://")){
		            ImageLoader.getInstance().displayImage(""+list.get(position).getPhoto(), holderView.img_photo, options);
		        }else{
		            ImageLoader.getInstance().displayImage(Util.HeadImgUrl+list.get(position).getPhoto(), holderView.img_photo, options);
		        }
		    }else{
		        ImageLoader.getInstance().displayImage(null, holderView.img_photo, options);
		    }
			return convertView;
		}
		//将逗号分隔的字符串拆分为列表
		private List<String> subStringList(String s) {
			// Cuts at each comma and trims the remainder, but not the piece before the comma. For
			// example, "x ,y" yields "x " and "y", a trailing comma adds an empty string, and
			// input without commas yields one trimmed item.
			List<String>  list =new ArrayList<String>();;
			int i;
			while (true) {
				i = s.indexOf(",");
				if (i == -1) {
					list.add(s.toString().trim());

					break;
				}
				list.add(s.substring(0, i));
				s = s.substring(i + 1).toString().trim();
			}

			return list;

		}
	
		
		
}
