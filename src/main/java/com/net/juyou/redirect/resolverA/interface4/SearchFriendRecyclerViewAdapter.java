/*
 * Shows friend search results. Each QuerySet row gets an avatar loaded through Universal Image
 * Loader, the nickname, and the phone number with the searched text highlighted. Every row uses
 * the same layout and holder. Taps on the add button, the apply button and the row itself go to
 * the listener passed to setmItemClickListener; the click handlers call it directly, so it has to
 * be set before the user can tap. setList and setMatch only replace fields, so the caller must
 * notify the adapter for the change to show.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverB.getset.QuerySet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchFriendRecyclerViewAdapter  extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Stored as given and read by position in both getItemCount and onBindViewHolder.
     */
    private List<QuerySet> list;
    /**
     * Inserted into the highlight markup; every occurrence of it in the phone number is wrapped,
     * not just the first.
     */
    private String match="";
    private final int TYPE_ITEM=1;//普通Item View
    private final int TYPE_FOOTER = 2;  //底部FootView
    private final int TYPE_HEADER = 3;  //顶部HeaderView

    private int loadState = 2;//当前加载状态，默认为加载完成

    public  SearchFriendRecyclerViewAdapter(Context mContext, List<QuerySet> list, String match) {
        this.mContext = mContext;
        this.list=list;
        this.match=match;
        //头像加载参数
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    /**
     * The int passed is the row position for OnItemClick and OnItemLongClick, but the user id
     * taken from the tag for OnAddClick and OnApplyClick.
     */
    public interface OnItemClickListener{
        void OnItemClick(View view,int position);
        void OnItemLongClick(View view,int position);
        void OnAddClick(View view,int position);
        void OnApplyClick(View view,int position);
    }
    /**
     * Built in the constructor. It caches avatars in memory and on disk and decodes them as
     * RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
     */
    private DisplayImageOptions options;

    /**
     * Swaps only the reference and sends no notification, so the view keeps showing old rows until
     * the caller notifies the adapter.
     */
    public void setList(List<QuerySet> list) {
        this.list = list;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout. It is not attached to parent
        // because RecyclerView attaches it itself.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_friend_item_01202,parent,false);
        return new ViewHolderOne(view);
    }

    class ViewHolderOne extends RecyclerView.ViewHolder{
        private ImageView iv_search_friend_item_headpic;
        private TextView tv_search_friend_item_user_name;
        private TextView tv_search_friend_item_msg;
        private TextView tv_search_friend_item_id;
        private TextView tv_search_friend_item_add;
        private TextView tv_search_friend_item_apply;

        private LinearLayout ll_search_friend_item;
        public ViewHolderOne(View itemView) {
            super(itemView);
            ll_search_friend_item=itemView.findViewById(R.id.ll_search_friend_item);
           iv_search_friend_item_headpic=itemView.findViewById(R.id.iv_search_friend_item_headpic);
           tv_search_friend_item_user_name=itemView.findViewById(R.id.tv_search_friend_item_user_name);
           tv_search_friend_item_msg=itemView.findViewById(R.id.tv_search_friend_item_msg);
           tv_search_friend_item_id=itemView.findViewById(R.id.tv_search_friend_item_id);
           tv_search_friend_item_add=itemView.findViewById(R.id.tv_search_friend_item_add);
           tv_search_friend_item_apply=itemView.findViewById(R.id.tv_search_friend_item_apply);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check passes for all rows.
        if(holder instanceof ViewHolderOne){
            ViewHolderOne dateViewHolder =(ViewHolderOne)holder;
            QuerySet info=list.get(position);
            //获取图片
            ImageLoader.getInstance().displayImage(info.getUser_photo(), dateViewHolder.iv_search_friend_item_headpic,options);

            //联系人id
            dateViewHolder.tv_search_friend_item_id.setTag(info.getUser_id());

            //用户昵称
            dateViewHolder.tv_search_friend_item_user_name.setText(info.getNickname());

            //匹配的是手机号，将匹配部分替换并在前后加上font标签以高亮显示
            String phoneno=info.getPhone();
            // The phone text is split into grey and blue font spans. For example, phone
            // 13812345678 with match 1234 becomes grey "手机号：138", blue "1234", grey "5678".
            String phoneres="<font color=\"#9D9D9D\">手机号："+phoneno.replace(match,"</font><font color=\"#2E92DF\">"+match+"</font><font color=\"#9D9D9D\">")+"</font>";
            dateViewHolder.tv_search_friend_item_msg.setText(Html.fromHtml(phoneres));

            //这里加号点击
            dateViewHolder.tv_search_friend_item_add.setTag(info.getUser_id());
            // The tag holds the user id, so the click reports which user to add rather than which
            // row was tapped.
            dateViewHolder.tv_search_friend_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=(int) v.getTag();
                    mItemClickListener.OnAddClick(v,id);
                }
            });

            //这里申请点击
            dateViewHolder.tv_search_friend_item_apply.setTag(info.getUser_id());
            // Like the add button, this reports the user id stored in the tag.
            dateViewHolder.tv_search_friend_item_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=(int) v.getTag();
                    mItemClickListener.OnApplyClick(v,id);
                }
            });

            // The position is stored when the row is bound. It stays valid only as long as the
            // list is rebound after items move.
            dateViewHolder.ll_search_friend_item.setTag(position);
            dateViewHolder.ll_search_friend_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int) v.getTag();
                    mItemClickListener.OnItemClick(v,position);
                }
            });
            dateViewHolder.ll_search_friend_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position=(int) v.getTag();
                    mItemClickListener.OnItemLongClick(v,position);
                    // Returning false tells the view that the long press was not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No header or footer rows are added, so the count equals the list size.
        return list.size();
    }

    public OnItemClickListener mItemClickListener=null;
    public void setmItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }
    /*************设置上拉加载下拉刷新状态***************************************************/
    public final int LOADING = 1;                //正在加载
    public final int LOADING_COMPLETE = 2;      //加载完成
    public final int LOADING_END = 3;           //加载到底
}
