/*
 * Shows a list of Dongtai articles in a RecyclerView, with an optional header row, an optional
 * column row and a footer row that always comes last. The adapter maps each adapter position back
 * to an index into articles. Each article row is filled with an avatar, text fields, status text
 * and a picture grid built from a comma-separated photo string. Taps on a row do not change the
 * list here; they post messages to the caller's Handler instead. Zan taps first run a background
 * request and post its result as what 1 or 0, comment taps post what 2 and delete taps post what
 * 3, each with the article index as obj.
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

/**
 * Row layout depends on the header and column views, which are set after construction; changing
 * either one shifts every position's view type, so the caller must refresh the whole adapter
 * afterwards.
 */
public class VDtAdapter_01215 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> datas;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private int normalType=0;
    private int footType=1;
    /**
     * Index into articles of the last tapped zan control, read once by each GetDataTask when it is
     * constructed.
     */
    private int dianji=0;
    private int headType=2;
    private int columnType=3;
    private View mHeaderView=null;
    private View mColumnView=null;
    private boolean hasMore=true;
    private boolean fadeTips=false;
    private Handler mHandler=new Handler();
    /**
     * Only compared with 1, in onAttachedToRecyclerView, to decide whether the grid span lookup is
     * installed.
     */
    private float heightScale=0;
    private Typeface tf;
    /**
     * Held by reference, so the caller's own list is the row data; its size drives getItemCount,
     * so changes to it need a notify call before the next layout.
     */
    private List<Dongtai> articles;
    private DisplayImageOptions options;
    /**
     * The handler passed in replaces the default one and receives every message this adapter
     * sends: what 0 to 3, each with an article index as obj.
     */
    public VDtAdapter_01215(List<String> datas, Context context,boolean hasMore,List<Dongtai> articles ,float heightScale,Handler handler) {
        super();
        this.heightScale=heightScale;
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        this.articles=articles;
        this.mHandler =handler;
        // Avatars are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel) and
        // drawn rounded with radius 360; this one options object is reused on every bind.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(360)).build();
        context.getAssets();
    }
    //    设置头部布局
    public void setHeaderView(View headerView) {
        // Does not notify; getItemCount and getItemViewType read this field, so the header row
        // only appears or disappears after the caller refreshes the adapter.
        mHeaderView = headerView;
    }

    public void setColumnView(View columnView) {
        // A non-null column view adds one row, after the header when there is one or at row 0
        // otherwise; like the header, it takes effect on the next refresh.
        mColumnView = columnView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Any view type other than normal, header or column gets a footer holder. The header holder wraps
        // mHeaderView, so it must be set before the first layout when the header row is present.
        return  viewType==normalType?new NormalHolder(LayoutInflater.from(context).inflate(R.layout.nearsay_art_cell_new_other_01215, null)):viewType==headType?new HeadHolder(mHeaderView):viewType==columnType?new HeadHolder(mColumnView):new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview_01066, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and column rows have nothing to bind; they show whatever the supplied views
        // already hold.
        if (holder instanceof HeadHolder){
        }else if (holder instanceof NormalHolder) {
            final int i;
            if(mHeaderView!=null){
                // With a header, row 0 is the header (and row 1 the column row when set), so the
                // article index is shifted down by those rows; binding without this shift would read the next article and
                // overrun on the last one.
                i=position-1-(mColumnView!=null?1:0);
                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（11）返回数据 : ",i );
            }else{
                i=position-(mColumnView!=null?1:0);
                LogDetect.send(LogDetect.DataType.specialType, "mHeaderView ——（）返回数据 : ",i );
            }
            // Index examples: with no header and a column view, position 1 gives i=0; with both
            // set, position 2 gives i=0.
            ImageLoader.getInstance().displayImage(articles.get(i).getPhoto1(),((NormalHolder) holder).photo,options);
            // An is_zan of 0 shows heizan and any other value shows hongzan; the icon only changes
            // when this row is bound again.
            if(articles.get(i).getIs_zan()==0){
                ((NormalHolder) holder).zanimg.setImageResource(R.drawable.heizan);
            }else{
                ((NormalHolder) holder).zanimg.setImageResource(R.drawable.hongzan);
            }
            //点赞
            ((NormalHolder) holder).zanimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped index is stored in a shared field that each task copies when it is
                    // created, so a later tap does not change an earlier task's index.
                    dianji=i;
                    new GetDataTask().execute();                }
            });

            ((NormalHolder) holder).zanL1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dianji=i;
                    new GetDataTask().execute();                }
            });

            ((NormalHolder) holder).contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment tap is not handled here: what 2 is posted with i boxed as an
                    // Integer in obj.
                    mHandler.sendMessage(mHandler.obtainMessage(2, i));
                }
            });
            ((NormalHolder) holder).contentL2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendMessage(mHandler.obtainMessage(2, i));
                }
            });

            ((NormalHolder) holder).julikm.setText(articles.get(i).getJuli_km());

            ((NormalHolder) holder).shijiantime.setText(articles.get(i).getTime());
            ((NormalHolder) holder).username.setText(articles.get(i).getNickname());

            ((NormalHolder) holder).content.setText(""+articles.get(i).getContent());

            ((NormalHolder) holder).zannum.setText(""+articles.get(i).getLike_number());
            ((NormalHolder) holder).contentnum.setText(""+articles.get(i).getComments_number());
            ((NormalHolder) holder).xingbiewenzi.setText(""+articles.get(i).getAge());
            // Status 0, 1 and 2 each set a text; any other value leaves the text from the article
            // this recycled holder last showed.
            if (articles.get(i).getStatus()==0){
                ((NormalHolder) holder).zhuangtaiwenzi.setText("审核中");
            }else if (articles.get(i).getStatus()==1){
                ((NormalHolder) holder).zhuangtaiwenzi.setText("已通过");
            }else if (articles.get(i).getStatus()==2){
                ((NormalHolder) holder).zhuangtaiwenzi.setText("未通过");
            }
            //删除
            ((NormalHolder) holder).shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is left to the Handler owner as what 3 with the article index; this
                    // adapter removes nothing itself.
                    mHandler.sendMessage(mHandler.obtainMessage(3, i));
                }
            });
            // The nine cell views are inflated once per holder and reused on every later bind,
            // then handed to NoScrollGridAdapter as its cell pool.
            if(((NormalHolder) holder).imgViewList.size()==0){
                for (int ii = 0; ii < 9; ii++) {
                    View imgV = View.inflate(context,R.layout.item_gridview, null);
                    ((NormalHolder) holder).imgViewList.add(imgV);
                }
            }
            ((NormalHolder) holder).plist.clear();
            // For example, "a.jpg,b.jpg" yields two saypicts with pict "a.jpg" and "b.jpg"; an
            // empty string yields none, so the grid is hidden.
            if(!articles.get(i).getPhoto().equals("")) {
                String[] pict = articles.get(i).getPhoto().split(",");
                if(pict!=null) {
                    for (int ii = 0; ii < pict.length; ii++) {
                        saypicts pictItem = new saypicts();
                        // Every picture gets url "0"; only pict is read later, by imageBrower.
                        pictItem.url = "" + 0;
                        pictItem.pict = pict[ii];
                        ((NormalHolder) holder).plist.add(pictItem);
                    }
                }
            }

            // Hides the grid when there are no pictures, so a recycled holder does not keep
            // showing the cells from its earlier bind.
            if(((NormalHolder) holder).plist.size()>0){
                ((NormalHolder) holder).photo_one.setVisibility(View.VISIBLE);
            }else{
                ((NormalHolder) holder).photo_one.setVisibility(View.GONE);
            }
            // A new grid adapter is built on every bind, but it shares this holder's plist and
            // imgViewList.
            final NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, ((NormalHolder) holder).plist, ((NormalHolder) holder).imgViewList, 0, 0);
            ((NormalHolder) holder).photo_one.setAdapter(adapter);
            ((NormalHolder) holder).photo_one.setTag(position);
            ((NormalHolder) holder).photo_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the tapped cell inside the grid, not the adapter row; plist
                    // is read at tap time, so it reflects this holder's latest bind.
                    imageBrower(position, ((NormalHolder) holder).plist);
                }
            });
            (((NormalHolder) holder).article_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDongTaiXiangQing_01215.class);
                    // The cast needs Dongtai to be Serializable; the detail screen receives the
                    // article under the key "dongtai".
                    intent.putExtra("dongtai", (Serializable) articles.get(i));
                    context.startActivity(intent);
                }
            });
        }else{
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The footer text changes only when fadeTips is true; otherwise it keeps the layout's
            // text or the text from an earlier bind.
            if(fadeTips){

                ((FootHolder)holder).tips.setTypeface(tf);
                ((FootHolder)holder).tips.setText("——我也是有底线的——");
            }
        }
    }
    /**
     * One holder class serves both the header row and the column row; it only wraps the supplied
     * view.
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
     * Caches the child views of one article row, plus the picture list and cell views that are
     * rebuilt or reused on each bind.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private NoScrollGridView_new_01202 photo_one;

        private RelativeLayout xyitem,  article_top;
        private ArrayList<View> imgViewList = new ArrayList<View>();
        private ArrayList<saypicts> plist = new ArrayList<>();
         private ImageView photo,zanimg,contentimg;
        private TextView julikm,shijiantime, username,content,morecontent,zannum,contentnum,xingbiewenzi,zhuangtaiwenzi,shanchu;
        private LinearLayout zanL1,contentL2,xingbie;
        private ImageView xingbietu;
        public NormalHolder(View convertView) {
            super(convertView);

            article_top = (RelativeLayout)convertView.findViewById(R.id.article_top);
            photo = (ImageView) convertView.findViewById(R.id.img_publish_cell_head);
            zanimg = (ImageView) convertView.findViewById(R.id.zanimg);
            contentimg = (ImageView) convertView.findViewById(R.id.contentimg);
            shijiantime = (TextView) convertView.findViewById(R.id.shijiantime);
            username = (TextView) convertView.findViewById(R.id.username_publish_cell_head);
            julikm = (TextView) convertView.findViewById(R.id.julikm);
            content = (TextView) convertView.findViewById(R.id.content);
            morecontent = (TextView) convertView.findViewById(R.id.morecontent);
            zannum = (TextView) convertView.findViewById(R.id.zannum);
            contentnum = (TextView) convertView.findViewById(R.id.contentnum);
            photo_one = (NoScrollGridView_new_01202) convertView.findViewById(R.id.photo_one);
            imgViewList = new ArrayList<View>();
            plist = new ArrayList<saypicts>();
            zanL1 = (LinearLayout)convertView.findViewById(R.id.zanL1);
            contentL2 = (LinearLayout)convertView.findViewById(R.id.contentL2);
            xingbie = (LinearLayout)convertView.findViewById(R.id.xingbie);
            xingbietu = (ImageView)convertView.findViewById(R.id.xingbietu);
            xingbiewenzi = (TextView)convertView.findViewById(R.id.xingbiewenzi);
            zhuangtaiwenzi = (TextView)convertView.findViewById(R.id.zhuangtaiwenzi);
            shanchu = (TextView)convertView.findViewById(R.id.shanchu);
        }
    }
    /**
     * Copies each pict into a string list and opens the pager at the tapped index; for example,
     * tapping the second of three pictures sends three URLs with image_index 1.
     */
    protected void imageBrower(int position, ArrayList<saypicts> plist2) {
        Intent intent = new Intent(context, BJImagePagerActivity.class);
        ArrayList<String> list = new ArrayList<String>();
        for(int i=0;i<plist2.size();i++){
            list.add(plist2.get(i).getPict());
        }
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        context.startActivity(intent);

    }

    /**
     * Copies dianji when the task is created, so its index stays fixed while the request runs and
     * the result is posted for that same article.
     */
    private class GetDataTask extends AsyncTask<Void, Void,String> {
        private final int index = dianji;

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread, sending the current user id and the article id as a
            // string; the raw response text is returned for onPostExecute.
            UsersManage_01066A goodsmanage = new UsersManage_01066A();
            String[] paramsMap = new String[] { Util.userid,
                    articles.get(index).getId()+"" };
            String page = goodsmanage.say_day_zan(paramsMap);
            LogDetect.send(LogDetect.DataType.specialType, "Faxian_ActAdapter_01150 ——（）返回数据 page: ", page);
            return page ;
        }

        @Override
        protected void onPostExecute(String result) {
            // "1" is checked first, so a response such as "10" posts what 1; a response containing
            // neither digit posts nothing.
            if (result.contains("1")) {
                mHandler.sendMessage(mHandler.obtainMessage(1, index));
            }else if(result.contains("0")){
                mHandler.sendMessage(mHandler.obtainMessage(0, index));
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the articles plus one footer, plus one more when a header is set and one
        // more when a column view is set. Three
        // articles with a header gives 5 rows: header at 0, articles at 1..3, footer at 4. An
        // empty list still yields the footer row.
        return  (mHeaderView==null?articles.size()+1:articles.size()+2)+(mColumnView!=null?1:0);
    }
    //刷新适配器
    public void updateList(int position) {
        // Redraws one row; the position is an adapter position, so with a header it is the article
        // index plus one, plus one more when a column row is set.
        notifyItemChanged(position);
    }
    public boolean isFadeTips() {
        return fadeTips;
    }
    /**
     * Does not redraw; the footer picks up the new value the next time it is bound.
     */
    public void setFadeTips(boolean fadeTips) {
        this.fadeTips = fadeTips;
    }
    //判断当前item的类型（头部、分栏、普通或footview）
    @Override
    public int getItemViewType(int position) {
        // Position rules follow getItemCount: the last row is always the footer; with a header,
        // row 0 is the header and row 1 is the column row only when a column view is set. A column
        // row is counted in getItemCount, and onCreateViewHolder builds a holder wrapping the
        // column view for it.
        return mHeaderView == null ? (position == getItemCount() - 1 ? footType : (mColumnView != null && position == 0 ? columnType : normalType)) : (position == 0 ? headType : (position == 1 && mColumnView != null ? columnType : (position == getItemCount() - 1 ? footType : normalType)));
    }
    //专为GridLayoutManager而写的处理，最后一项占2列，其余占1列
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // When heightScale is exactly 1, no lookup is installed and every row keeps the manager's
        // default span size.
        if(heightScale!=1) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Evaluated on each layout, so the last row (the footer) always spans 2
                        // columns even as the count changes; all other rows, including header and
                        // column, span 1.
                        return (position == getItemCount() - 1 ) ? 2 : 1;
                    }
                });
            }
        }
    }

}
