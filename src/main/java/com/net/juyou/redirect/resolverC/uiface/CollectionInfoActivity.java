/*
 * Shows one saved collection entry passed in through the Intent. The views bound in initUI must
 * exist before initData reads the "collectioninfo" extra and fills in the sender name, avatar and
 * time, then picks a content view by collection type. Text goes through setUrlSpan, which turns
 * each http, https or ftp address into a blue link that opens WebActivity_01202. Types 2 and 3 go
 * through showLocalPic, which reuses a bitmap from a static soft-reference cache or else loads it
 * with ShowLocalBitmapAsyncTask.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverB.uiface.WebActivity_01202;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.util.CommonHeadUtil;
import com.net.juyou.redirect.resolverC.util.ShowLocalAsyncTaskCallback;
import com.net.juyou.redirect.resolverC.util.ShowLocalBitmapAsyncTask;
import com.net.juyou.redirect.resolverC.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionInfoActivity extends BaseActivity implements View.OnClickListener{

    private int head_left_icon = R.drawable.back_01168;//左边按钮图片（默认是返回按钮图片，如果不是，请设置图片，0是不显示按钮）
    private int head_right_icon = 0;//右边按钮图片（默认不显示，如果需要，请设置图片）
    private String head_title = "详情";//标题（默认不显示，如果需要，请设置文字）
    private TextView tv_collection_nickname;
    private ImageView iv_collection_headpic;
    private TextView tv_collection_content;
    private ImageView iv_collection_content;
    private TextView tv_collection_time;



    // 显示图片
    private DisplayImageOptions options;
    //存放异步加载显示本地图片的缓存
    private static Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<>();
    /**
     * Read from the "showtype" extra with 0 as the default; CollectionListActivity opens this
     * screen without that extra, so from there it stays 0.
     */
    private int showtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_collection_info);
        CommonHeadUtil.setHead(findViewById(R.id.layout_common_head), head_title, head_left_icon, head_right_icon, this);
        tv_collection_nickname = (TextView) findViewById(R.id.tv_collection_nickname);
        iv_collection_headpic = (ImageView) findViewById(R.id.iv_collection_headpic);
        tv_collection_content = (TextView) findViewById(R.id.tv_collection_content);
        iv_collection_content = (ImageView) findViewById(R.id.iv_collection_content);
        tv_collection_time = (TextView) findViewById(R.id.tv_collection_time);
    }

    @Override
    protected void initData() {
        // Avatar options: images are kept in both the memory and disk caches, scaled to the view
        // size, and decoded as RGB_565, which takes 2 bytes per pixel instead of the 4 used by
        // ARGB_8888 and drops alpha.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //记录界面展现样式(查看收藏还是选择收藏)
        showtype = getIntent().getIntExtra("showtype", 0);
        // The extra must be present, because its getters are called right away;
        // CollectionListActivity sets it when its own showtype is not 0.
        CollectionInfo collectioninfo = (CollectionInfo) getIntent().getSerializableExtra("collectioninfo");
        tv_collection_nickname.setText(collectioninfo.getBe_from_user_name());
        ImageLoader.getInstance().displayImage(collectioninfo.getBe_from_user_photo(), iv_collection_headpic,options);
        tv_collection_time.setText(TimeUtil.getCustomStrYesOrOtherWithDate(collectioninfo.getCollection_time()));
        String content = collectioninfo.getContent();
        // Case 2 has no break, so types 2 and 3 both reach showLocalPic; a type outside 0 to 3
        // leaves both content views as the layout defines them.
        switch (collectioninfo.getCollection_type()){
            case 0://文字
                //识别url
                setUrlSpan(content);
                break;
            case 1://语音
                tv_collection_content.setText("语音");

                break;
            case 2://图片、视频、文件

            case 3:
                showLocalPic(iv_collection_content,collectioninfo);
                break;
        }
    }

    /**
     * Matcher offsets line up with the builder because both hold the same characters from con.
     * Each match gets two spans over the same range: blue text, and a UrlClickableSpan that holds
     * the matched substring. A match is a scheme and "://", then host characters, an optional
     * numeric port, and an optional path, query or fragment. It ends at the first character
     * outside the allowed sets, such as a space. Text with no match is shown plain.
     */
    private void setUrlSpan(String con) {
        tv_collection_content.setVisibility(View.VISIBLE);
        iv_collection_content.setVisibility(View.GONE);
        String url = con;
        String regex = "(http|https|ftp)\\://([a-zA-Z0-9\\.\\-])*(:[0-9]+)?([/?#][a-zA-Z0-9\\.\\-_~%/?#@!$&*+,;=:]*)?";
        Pattern pt = Pattern.compile(regex);
        Matcher mt = pt.matcher(url);
        tv_collection_content.setText(url);
        SpannableStringBuilder style = new SpannableStringBuilder(tv_collection_content.getText());
        while (mt.find()) {
            style.setSpan(new ForegroundColorSpan(Color.BLUE), mt.start(), mt.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String group = mt.group();
            style.setSpan(new CollectionInfoActivity.UrlClickableSpan(group), mt.start(), mt.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_collection_content.setText(style);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Click target for one matched address; it is an inner class so it can start WebActivity_01202
     * from this activity, passing the matched text as the "url" extra.
     */
    class UrlClickableSpan extends ClickableSpan {
        private String url;
        public UrlClickableSpan(String url) {
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CollectionInfoActivity.this, WebActivity_01202.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
        }
    }

    private void sendMessage(int type,String e){
    }
    /**
     * Confirmation before sending: 确定 calls sendMessage with the same type and content, while 取消
     * or a touch outside only closes the dialog.
     */
    public void showDialog(final int type, final String e) { /*类型 0文字，1语音，2图片，3视频*/
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(null).setTitle("是否发送此收藏？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendMessage(type,e);
                    }
                }).show();
        dlg.setCanceledOnTouchOutside(true);
    }

    /**
     * Only 3 switches the title to the video notice; 1 and every other value keep the voice
     * notice.
     */
    public void showDialogCancell(int type) {/*类型 1语音，3视频*/
        String title="语音消息不支持转发";
        if(1==type){
            title="语音消息不支持转发";
        }else if(3==type){
            title="视频消息不支持转发";
        }
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(null).setTitle(title)
                .setPositiveButton("确定", null)
                .show();
        dlg.setCanceledOnTouchOutside(true);
    }



    /**
     * 从本地加载图片
     */
    private void showLocalPic(ImageView imageView, CollectionInfo item){
        // For these types the content string is both the cache key and the value handed to
        // ShowLocalBitmapAsyncTask.
        tv_collection_content.setVisibility(View.GONE);
        iv_collection_content.setVisibility(View.VISIBLE);
        Bitmap tmpBmp = null;
        // The map is static, so a bitmap loaded on one visit can serve later instances; the
        // SoftReference lets the collector free it under memory pressure, after which get()
        // returns null and the task loads it again.
        SoftReference<Bitmap> sbmp = imageCaches.get(item.getContent());
        if (sbmp != null)
            tmpBmp = sbmp.get();

        if (tmpBmp != null) {
            imageView.setImageBitmap(tmpBmp);
        } else if (tmpBmp == null) {
            // The task receives the same cache map; its callback puts the loaded bitmap on the
            // view it is given.
            new ShowLocalBitmapAsyncTask(item.getContent(), imageView, imageCaches, new ShowLocalAsyncTaskCallback() {
                @Override
                public void setBitmap(ImageView imageView, Bitmap bmp) {
                    imageView.setImageBitmap(bmp);
                }
            }).execute();
        }
    }
}
