/*
 * Screen for changing the chat background. onCreate binds clicks, then loads the available
 * backgrounds on a worker thread and shows them in a three-column grid. Tapping a grid item sends
 * its picture_url to the server through modfiyBackGround. Choosing a picture from the gallery
 * sends it to UCrop at 9:16. The cropped file is then uploaded with UploadFileTask_01168, which is
 * given myHandler. MyHandler receives list data as what 1 and the change result as what 2. A
 * message with what 101 carries a path that is submitted as the new background.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.interface3.UploadFileTask_01168;
import com.net.juyou.redirect.resolverA.interface4.BaseRecyclerAdapter;
import com.net.juyou.redirect.resolverA.interface4.SetBackGroundAdapter01218;
import com.net.juyou.redirect.resolverA.interface4.SpaceItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 修改聊天背景
 */
public class ToChatWithBackGround01218 extends AppCompatActivity implements View.OnClickListener {


    private UsersManage_01168 usersManage;
    /**
     * Request code that onActivityResult uses to tell the gallery reply apart from the crop reply.
     */
    private static final int PIC_SELECT = 1;//应用内图片选择请求码
    /**
     * Fixed crop output on external storage; each crop overwrites the same photo.jpg.
     */
    private File file = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private RecyclerView recyclerView;
    private LinearLayout return_linear;
    private LinearLayout sel_system_pic;
    private Context mContext;
    /**
     * MyHandler holds the activity only through a weak reference, so queued messages do not keep a
     * closed screen in memory.
     */
    private MyHandler myHandler = new MyHandler(this);
    private SetBackGroundAdapter01218 setBackGroundAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_chat_with_back_01218);
        mContext = this;
        usersManage = new UsersManage_01168();
        initView();
        initData();
    }

    private void initView() {
        // Passing true registers this activity as the click listener; the grid is only looked up.
        return_linear = findABindView(R.id.return_linear,true);
        sel_system_pic = findABindView(R.id.sel_system_pic,true);
        recyclerView = findABindView(R.id.recyclerView,false);
    }

    private void initData() {
        findChatBackGround();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_linear:
                finish();
                break;
            case R.id.sel_system_pic:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent, PIC_SELECT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops return a code other than RESULT_OK and are ignored.
        if (resultCode == RESULT_OK) {
            if (PIC_SELECT == requestCode) {
                //获取选择照片的数据视图
                Uri uri = data.getData();
                if (uri != null) {
                    //设置输出的文件uri
                    final Uri imageUri = Uri.fromFile(file);
                    // The cropped image comes back through onActivityResult with
                    // UCrop.REQUEST_CROP.
                    UCrop.of(uri, imageUri)
                            .withAspectRatio(9, 16)//按照何种比例裁剪源图(因此按照9:16比例裁剪到的图片)
                            .start(this);
                }
            }
            if (UCrop.REQUEST_CROP == requestCode) {//请求码为UCrop.REQUEST_CROP代表是剪切动作
                final Uri imageUri = UCrop.getOutput(data);//返回已裁剪的图片输出的uri
                // getPath already drops the URI scheme; the replace only changes a path that still
                // contains that prefix.
                String imagePath = imageUri.getPath().replace("file:///","");//获取已裁剪的图片输出的路径
                final UploadFileTask_01168 uploadFileTask = new UploadFileTask_01168(ToChatWithBackGround01218.this, myHandler);
                // The task receives the local file path and the current user id.
                uploadFileTask.execute(new String[]{imagePath, Util.userid});
            }
        }

    }


    /*
     * 查找背景
     */
    private void findChatBackGround() {
        // The network call runs off the main thread, and its result returns to the UI as message
        // 1.
        new Thread(() -> {
            String result = usersManage.chatBackground(new String[]{Util.userid});
            myHandler.sendMessage(myHandler.obtainMessage(1, result));
        }).start();
    }

    /**
     * Builds a new adapter from the list and shows it in a 3-column grid. A tap both requests the
     * change and marks the item as selected.
     */
    private void showImage(List<Map<String,String>> list){
        setBackGroundAdapter = new SetBackGroundAdapter01218(this);
        setBackGroundAdapter.addDatas(list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(18, 1));
        recyclerView.setAdapter(setBackGroundAdapter);
        setBackGroundAdapter.addOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
                public void onItemClick(View view, int position,Object data) {
                // Each item is a string map; its "picture_url" value is what the server stores as
                // the background.
                Map<String,String> map = (Map<String, String>) data;
                modfiyBackGround(map.get("picture_url"));
                // The highlight moves right away and does not wait for the server reply.
                setBackGroundAdapter.setSelected(position);
                }

            });
    }


    /**
     * 修改背景
     */
    private void modfiyBackGround(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply is posted as message 2, and its result code decides which toast is
                // shown.
                String result = usersManage.modChatBackground(new String[]{Util.userid, url});
                myHandler.sendMessage(myHandler.obtainMessage(2, result));
            }
        }).start();
    }

    static class MyHandler extends Handler {
        private WeakReference<ToChatWithBackGround01218> context;

        public MyHandler(ToChatWithBackGround01218 toChatWithBackGround01218) {
            context = new WeakReference<>(toChatWithBackGround01218);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (context.get() != null) {
                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    // An empty reply leaves the grid empty.
                    if (!"".equals(result)) {
                        NetworkJSONProcessing json = new NetworkJSONProcessing(result);
                        List<Map<String, String>> list = json.getJsonToListNonMvpBackGroundImage();
                        context.get().showImage(list);
                    }
                }

                if (msg.what == 2) {
                    String result = (String) msg.obj;
                    if (!"".equals(result)) {
                        NetworkJSONProcessing json = new NetworkJSONProcessing(result);
                        String backResult = json.getBackResult();
                        // A result of "1" counts as success; any other value shows the failure
                        // toast.
                        if ("1".equals(backResult)) {
                            Toast.makeText(context.get(), "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context.get(), "操作失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                // The path carried here is sent as the new background, the same way a grid tap
                // sends one.
                if(msg.what==101){
                    String path = (String) msg.obj;
                    context.get().modfiyBackGround(path);
                }
            }
        }
    }


    /**
     * The type is inferred from the assignment target, so a view of another type fails with a
     * ClassCastException at the caller. Listeners are attached only when isBind is true and the
     * view exists.
     */
    private <T extends View> T findABindView(int id,boolean isBind) {
        T v = findViewById(id);
        if (isBind&&v!=null) {
            v.setOnClickListener(this);
        }
        return v;
    }

    /**
     * Lets callers open this screen without building the intent themselves.
     */
    public static void openActivity(Context context){
        context.startActivity(new Intent(context,ToChatWithBackGround01218.class));
    }

}
