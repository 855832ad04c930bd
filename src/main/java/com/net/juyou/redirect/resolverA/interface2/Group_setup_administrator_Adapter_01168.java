/*
 * Renders a list of group administrators from Member_01168 entries, reusing each row view through
 * a HolderView stored as its tag. Each row shows the nickname and the avatar, loaded with
 * Universal Image Loader, plus a remove button whose visibility depends on Util.stu. Tapping
 * remove opens a confirmation popup from showPopupspWindow1. Confirming starts a UserThread_01168
 * "deleteManagement" request on a new thread, passing the group id, the target user id and the
 * handler given to the constructor. While the popup is shown it dims the host window, so the
 * context must be an Activity.
 */
package com.net.juyou.redirect.resolverA.interface2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//群管理员的适配器
public class Group_setup_administrator_Adapter_01168 extends BaseAdapter{

	private ListView listview;
	/**
	 * Holds the popup most recently built by showPopupspWindow1; both of its buttons dismiss
	 * through this field, which is assigned before the popup is shown.
	 */
	private PopupWindow mPopWindow;
	/**
	 * Sent as the first element of the "deleteManagement" request arguments.
	 */
	private String group_id=""; //该群的群ID
	private String s_photo;
	private Intent intent;
	private List<String> list1;
	private   DisplayImageOptions options;//UIL

	class HolderView{
		 private TextView friendname;
		  private SelectableRoundedImageView frienduri;
		private TextView text_remove;
		private LinearLayout frienditem;
	}
	private Context context;
	private List<Member_01168> list;
	/**
	 * One field shared by every getView call and reassigned on each call; the click listener
	 * captures position and itemView, not this holder.
	 */
	private HolderView holderView=null;
	/**
	 * Passed unchanged to each UserThread_01168 started from the confirmation popup.
	 */
	private Handler handler;
	public Group_setup_administrator_Adapter_01168(Context context, List<Member_01168> list,Handler handler,String group_id){
		this.context=context;
		this.list=list;
		this.handler=handler;
		this.group_id=group_id;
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
		final  View itemView;
		// A null convertView or one whose tag is not a HolderView gets a freshly inflated row;
		// only a view tagged with a HolderView is reused.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_setup_administrator_item_01168, null);
			   holderView.friendname= (TextView)convertView.findViewById(R.id.friendname);
	            holderView.text_remove=(TextView)convertView.findViewById(R.id.text_remove);
	            holderView.frienduri= (SelectableRoundedImageView)convertView.findViewById(R.id.frienduri);
	            holderView.frienditem= (LinearLayout)convertView.findViewById(R.id.frienditem);
			convertView.setTag(holderView);
		
		} else if (convertView.getTag() instanceof HolderView) {
			holderView = (HolderView) convertView.getTag();
		} else {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_setup_administrator_item_01168, null);
			   holderView.friendname= (TextView)convertView.findViewById(R.id.friendname);
	            holderView.text_remove=(TextView)convertView.findViewById(R.id.text_remove);
	            holderView.frienduri= (SelectableRoundedImageView)convertView.findViewById(R.id.frienduri);
	            holderView.frienditem= (LinearLayout)convertView.findViewById(R.id.frienditem);
			convertView.setTag(holderView);
		}
		
		
		//如果是群员，则不显示取消管理员按钮
		if("0".equals(Util.stu)){
            holderView.text_remove.setVisibility(View.GONE);	
		}else{
            holderView.text_remove.setVisibility(View.VISIBLE);
		}
		// The entry at position 0 is never shown. Both branches set visibility because a recycled
		// row keeps the state of the row it last displayed.
		if(position==0){
            holderView.frienditem.setVisibility(View.GONE);	
		}else{
            holderView.frienditem.setVisibility(View.VISIBLE);
		}
		holderView.friendname.setText(list.get(position).getNickname().toString());
		
		LogDetect.send(LogDetect.DataType.specialType,"01165------群管理列表---头像:",list.get(position).getPhoto());
		
		  if(list.get(position).getPhoto().contains("http://")){
	            ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), holderView.frienduri, options);
	            }else{
	                ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/"+list.get(position).getPhoto(), holderView.frienduri, options);
	            }
		// A final copy of the row view, so the anonymous click listener can use it as the popup's
		// anchor.
		itemView=convertView;
		//取消群管理员
		  holderView.text_remove.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {

			        // 弹窗效果                            
			        showPopupspWindow1(itemView,list.get(position).getUser_id().toString(),list.get(position).getNickname().toString());
			    }
			});
		
		return convertView;
	}
	//将逗号分隔的字符串拆分为列表
	private List<String> subStringList(String s) {
		// Splits at each comma; pieces after the first have leading spaces trimmed, but the text
		// before a comma is not trimmed. Example: "a, b ,c" gives "a", then s becomes "b ,c",
		// giving "b " and then "c". A trailing comma adds an empty last item, and "" gives [""].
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
	/**
	    * 弹出取消管理员的确认框*/
	    @SuppressWarnings("deprecation")
	    public void showPopupspWindow1(View parentView,final String target_id,String name) {
	        // 一个自定义的布局，作为显示的内容
	        LayoutInflater infla = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Builds the popup content, wires the cancel and confirm buttons, then shows the popup
	        // centred and dims the Activity window until it is dismissed.
	        LogDetect.send(LogDetect.DataType.specialType,"取消管理员：","弹出框布局开始");
	        View view = infla.inflate(R.layout.xianliao_tanchu4_01168,null);
	        TextView text_neirong = (TextView) view.findViewById(R.id.text_neirong);
	        text_neirong.setText("确认取消“"+name+"”的管理员身份？");
	        LogDetect.send(LogDetect.DataType.specialType,"管理员名称：",name);
	        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
	        quxiao.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	                mPopWindow.dismiss();

	            }
	        });
	        TextView queding = (TextView) view.findViewById(R.id.queding);
	        queding.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {

	                mPopWindow.dismiss();
	                  // The argument order is group id first, then the id of the administrator
	                  // being removed.
	                  String[] members={group_id,target_id};
	                  UserThread_01168 ut=new UserThread_01168("deleteManagement", members, handler);
	                   // The request runs on its own thread rather than the UI thread.
	                   Thread th=new Thread(ut.runnable);
	                     th.start();
	            }
	        });
	      // 创建一个PopuWidow对象
	        mPopWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
	        mPopWindow.setFocusable(true);
	        //此处用于设置popupWindow的背景透明度  
	        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();  
	        // Dims the host Activity's window to 40% opacity while the popup is shown; the dismiss
	        // listener sets it back.
	        lp.alpha = 0.4f;  //设置背景透明度  
	        ((Activity) context).getWindow().setAttributes(lp);  
	        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null ,""));  
	        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	        int x = windowManager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2; // 计算弹出窗口的x坐标值  
	        // The popup is centred on screen.
	        mPopWindow.showAtLocation(parentView, Gravity.CENTER,0, 0);
	        // Runs on every dismissal, whether from either button or a touch outside the focusable
	        // popup. It sets alpha back to 1.0 and clears FLAG_DIM_BEHIND.
	        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	               @Override
	               //在dismiss中恢复透明度  
	               public void onDismiss() {  
	                  WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();  
	                  lp.alpha = 1.0f;  
	                  ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
	                  ((Activity) context).getWindow().setAttributes(lp);  
	                }});
	    }
	 

}
