/*
 * Feeds a RecyclerView of Dongtai rows, with an optional header view, an optional column view and
 * a footer row that is always last. getItemCount and getItemViewType share one layout: header at
 * 0, column next, the articles, then the footer. onBindViewHolder subtracts the header and column
 * offsets to find the article index. Normal rows show a rounded avatar, the comment, time,
 * nickname and first attached picture, and tapping the top area opens the post detail screen. A
 * nested AsyncTask sends a like request for the article at index dianji and reports the reply to
 * the Handler passed in.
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

public class DtNotifyAdapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 正常的item
    private int normalType = 0;
    // 底部的item
    private int footType = 1;

    // 点赞的条目位置
    private int dianji = 0;

    /**
     * The four view types are normal 0, footer 1, header 2 and column 3; getItemViewType picks one
     * per position and onCreateViewHolder maps it to a holder.
     */
    private int headType = 2;
    private int columnType = 3;

    // head布局
    private View mHeaderView = null;
    // 底部导航兰
    private View mColumnView = null;
    // 数据源
    private List<String> datas;
    // 上下文
    private Context context;
    // 是否还有更多，比如说新闻，每页10条，如果获取到的小于10条则说明没有更多
    private boolean hasMore = true;
    /**
     * Source list for the article rows; the reference is kept, so the caller's later changes show
     * after a notify.
     */
    private List<Dongtai> articles;


    // 不为1时，网格布局中最后一项占满两列
    private float heightScale = 0.0f;

    //接口回调
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Both listeners receive the adapter position, which counts the header and column rows, not
     * the article index.
     */
    public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;
    // 是否在底部显示底线提示
    private boolean fadeTips = false;
    // 创建一个Handler


    private Handler mHandler = new Handler();
    private Typeface tf;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;


    /**
     * The Handler passed in replaces the one created at field setup and is the one GetDataTask
     * posts its results to.
     */
    public DtNotifyAdapter_01066(List<String> datas, Context context, boolean hasMore, List<Dongtai> articles1, float heightScale, Handler mHandler) {
        this.heightScale = heightScale;
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        this.articles = articles1;
        this.mHandler = mHandler;


        // Memory and disc caching with RGB_565 bitmaps, plus a corner radius of 360 that rounds
        // the avatar.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        context.getAssets();


    }


    /**
     * 设置head布局
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }
    /**
     * 设置底部导航兰
     */
    public void setColumnView(View columnView) {
        mColumnView = columnView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == normalType) {
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.commentnotify_item_01066, null));
        } else if (viewType == headType) {
            return new HeadHolder(mHeaderView);
        } else if (viewType == columnType) {
            // The column view is wrapped in a HeadHolder as well, so onBindViewHolder leaves it
            // unbound like the header.
            return new HeadHolder(mColumnView);
        } else {
            // Every type other than normal, header and column gets a footer holder.
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview_01066, null));
        }
    }

    /**
     * Holds one article row; plist is refilled on each bind with that row's pictures.
     */
    class NormalHolder extends RecyclerView.ViewHolder {


        private ImageView photo;
        private ImageView photos;

        private NoScrollGridView_new_01202 photo_one;
        private TextView username;
        private TextView shijiantime;
        private TextView content;
        private TextView zannum;
        private RelativeLayout xyitem;
        private TextView julikm;
        private ImageView xingbietu;
        private TextView xingbiewenzi;
        private LinearLayout xingbie;
        private LinearLayout zanL1;
        private LinearLayout contentL2;
        private TextView contentnum;
        private ImageView bodaimg;

        private ImageView contentimg;
        private ArrayList<View> imgViewList = new ArrayList<View>();
        private ArrayList<saypicts> plist = new ArrayList<saypicts>();

        RelativeLayout article_top;
        TextView morecontent;
        public NormalHolder(View convertView) {
            super(convertView);

            article_top=(RelativeLayout) convertView.findViewById(R.id.article_top);

            photo = (ImageView) convertView.findViewById(R.id.img_publish_cell_head);
            photos = (ImageView) convertView.findViewById(R.id.photos);

            content = (TextView) convertView.findViewById(R.id.content);

            shijiantime = (TextView) convertView.findViewById(R.id.ntime);
            username = (TextView) convertView.findViewById(R.id.username_publish_cell_head);
            
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != mOnLongItemClickListener) {
                        // getAdapterPosition is NO_POSITION (-1) while the layout is being
                        // updated, so listeners may receive -1.
                        mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                    }
                    return true;
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            // 头布局无需绑定数据
        } else if (holder instanceof NormalHolder) {
            // Example: with both header and column set, adapter position 2 maps to article 0; with
            // neither, position and index are equal.
            int pos;
            //!!假如设置了头布局 pos为综合索引-1
            if (null != mHeaderView) {
                pos = position - 1;
                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（11）返回数据 : ", pos);
            } else {
                pos = position;

                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（）返回数据 : ", pos);
            }
            // The column row, when set, takes one more position before the articles.
            if (null != mColumnView) pos--;

            ImageLoader.getInstance().displayImage(articles.get(pos).getNphoto1(), ((NormalHolder) holder).photo, options);
            ((NormalHolder) holder).content.setText(articles.get(pos).getComment());
            ((NormalHolder) holder).shijiantime.setText(articles.get(pos).getDftime());
            ((NormalHolder) holder).username.setText(articles.get(pos).getNnickname());



            ((NormalHolder) holder).plist.clear();

            // plist was cleared just above because holders are reused. An empty photo field adds
            // nothing; otherwise each comma-separated entry becomes one saypicts whose url is set
            // to "0".
            if (!articles.get(pos).getPhoto().equals("")) {
                String[] pict = articles.get(pos).getPhoto().split(",");

                if (pict != null) {
                    for (int i = 0; i < pict.length; i++) {
                        saypicts a = new saypicts();
                        a.url = "0";
                        a.pict = pict[i];
                        ((NormalHolder) holder).plist.add(a);
                    }
                }
            }

            // Only the first picture is previewed; INVISIBLE keeps the view's space, unlike GONE.
            if (((NormalHolder) holder).plist.size() > 0) {
                ((NormalHolder) holder).photos.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(((NormalHolder) holder).plist.get(0).getPict(),
                        ((NormalHolder) holder).photos, options1);
            } else {
                ((NormalHolder) holder).photos.setVisibility(View.INVISIBLE);
            }
            // Captured as final for the listener; this is the article index, not the adapter
            // position.
            final int i = pos;
            ((NormalHolder) holder).article_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   //跳转到动态详情界面
                    Intent intent1 = new Intent(context, ActivityDongTaiXiangQing_01215.class);
                    // The cast requires the Dongtai object to be Serializable; it is passed under
                    // the key "dongtai".
                    intent1.putExtra("dongtai", (Serializable) articles.get(i));

                    context.startActivity(intent1);
                }
            });
        } else {
            //设置底部信息


            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The footer is always made visible. With fadeTips on, its text becomes the
            // bottom-line message; otherwise the text is left unchanged.
            if (fadeTips) {
                ((FootHolder) holder).tips.setTypeface(tf);
                ((FootHolder) holder).tips.setText("——我也是有底线的——");
            }
        }
    }


    /**
     * Opens the image pager with every picture's URL under image_urls and the starting index under
     * image_index; position indexes into urls2.
     */
    protected void imageBrower(int position, ArrayList<saypicts> urls2) {// 打开图片浏览器
        Intent intent = new Intent(context, BJImagePagerActivity.class);
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < urls2.size(); i++) {
            list.add(urls2.get(i).getPict());
        }
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        context.startActivity(intent);

    }

    /**
     * One extra row for the footer, two with a header, and one more with a column view; an empty
     * article list still shows the footer.
     */
    @Override
    public int getItemCount() {
        // 数据条数加上尾部，有header时再加上header
        return (null == mHeaderView ? articles.size() + 1 : articles.size() + 2) + (null == mColumnView ? 0 : 1);
    }

    /**
     * 刷新指定位置的item
     *
     * @param i
     */
    public void updateList(int i) {
        // i is an adapter position, so with a header article k sits at k+1, or k+2 when a column
        // view is set too.
        notifyItemChanged(i);
    }


    public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener listener) {
        mOnLongItemClickListener = listener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Takes effect the next time the footer is bound.
     */
    public void setFadeTips(boolean enabled) {
        fadeTips = enabled;
    }


    /**
     * 根据位置返回item类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Without a header the footer test comes first, so the last position is always the footer.
        // With a column and 3 articles the count is 4: position 0 is the column, 1 to 2 are
        // articles, 3 is the footer.
        if (null == mHeaderView) return position == getItemCount() - 1 ? footType : (null != mColumnView) && (0 == position) ? columnType : normalType;
        // With a header, a column and 3 articles the count is 6: 0 header, 1 column, 2 to 4
        // articles, 5 footer. With no articles the footer still lands on the last position.
        return position == 0 ? headType : position == 1 && null != mColumnView ? columnType : position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Any heightScale other than 1.0, the 0.0 default included, makes the last row, the
        // footer, span two grid columns, and only under a GridLayoutManager.
        if (heightScale != 1.0f) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = (GridLayoutManager) manager;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == getItemCount() - 1 ? 2 : 1;
                    }
                });
            }
        }
    }

    /**
     * Plain wrapper for the header or the column view; nothing is bound into it.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;
        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }
    }

    /**
     * 点赞访问网络数据
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread: sends the user id and the id of the article at dianji to
            // say_day_zan and returns its raw reply.
            UsersManage_01066A goodsmanage = new UsersManage_01066A();
            String[] paramsMap = new String[]{Util.userid, articles.get(dianji).getId() + ""};
            String page = goodsmanage.say_day_zan(paramsMap);
            LogDetect.send(LogDetect.DataType.specialType,"Faxian_ActAdapter_01150 ——（）返回数据 page: " , page);
            return page;
        }
        @Override
        protected void onPostExecute(String result) {
            //这里发送消息回去
            if (result.contains("1")) {
                // The "1" test runs first, so a reply holding both digits, such as "10", sends
                // what=1. The message object is dianji, boxed as an Integer, and a reply with
                // neither digit sends nothing.
                mHandler.sendMessage(mHandler.obtainMessage(1, dianji));
            } else if (result.contains("0")) {
                mHandler.sendMessage(mHandler.obtainMessage(0, dianji));
            }
            super.onPostExecute(result);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

}
