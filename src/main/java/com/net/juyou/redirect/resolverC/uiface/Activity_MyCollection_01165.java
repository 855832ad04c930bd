/*
 * Lists collection records stored locally through LitePal and carries a test form for adding one.
 * onCreate reads every CollectionSet_01165 ordered by collection_time and binds them with
 * Activity_MyCollection_Adapter_01165, or shows the empty-state text. Pressing ceshi_submit picks
 * a random user id and runs a personalInformation request through UserThread_01168. requestHandler
 * then saves a new record built from the form fields and the returned member. The shown list is
 * rebuilt only when message 201 arrives, not after each save, and the field x carries the chosen
 * id from the click to the handler.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverC.getset.CollectionSet_01165;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;
import com.net.juyou.redirect.resolverC.interface2.Activity_MyCollection_Adapter_01165;

import java.util.ArrayList;
import java.util.Date;

import org.litepal.LitePal;

/**
 * 我的收藏
 */

public class Activity_MyCollection_01165 extends Activity implements View.OnClickListener {

    private ImageView back_rgr;
    private TextView group_number;
    private ListView listview_group;
    private ArrayList<CollectionSet_01165> list;
    private Activity_MyCollection_Adapter_01165 adapter;
    /**
     * These five EditText fields form the test form; their text is later copied unchanged into the
     * saved record, so empty fields are stored as empty strings.
     */
    private EditText type;
    private EditText photo_id;
    private EditText content;
    private EditText video_id;
    private EditText voice_id;
    private TextView ceshi_submit;
    private TextView ceshi_clean;
    String s;
    String jiaoyitype = "";
    String yuefen = "";

    public Activity_MyCollection_01165() {
    }

    public Activity_MyCollection_01165(ArrayList<Member_C01165> list, Activity_MyCollection_01165 activity) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection_01165);

        LogDetect.send(LogDetect.DataType.specialType,"----01165-----list:",
                "进入群聊页面");

        back_rgr = (ImageView) findViewById(R.id.back_rgr);
        back_rgr.setOnClickListener(this);

        group_number = (TextView) findViewById(R.id.group_number);

        listview_group = (ListView) findViewById(R.id.listview_group);
        //测试

        LogDetect.send(LogDetect.DataType.specialType,"----01165-----list:",
                "进入群聊页面---测试");

        type=(EditText)findViewById(R.id.type);
        photo_id=(EditText)findViewById(R.id.photo_id);
        content=(EditText)findViewById(R.id.content);
        video_id=(EditText)findViewById(R.id.video_id);
        voice_id=(EditText)findViewById(R.id.voice_id);

        ceshi_submit=(TextView) findViewById(R.id.ceshi_submit);
        ceshi_submit.setOnClickListener(this);

        ceshi_clean=(TextView) findViewById(R.id.ceshi_clean);
        ceshi_clean.setOnClickListener(this);


        //获取本地数据
        list= (ArrayList<CollectionSet_01165>) LitePal.order("collection_time").find(CollectionSet_01165.class);

        // LitePal's find returns a List that is cast to ArrayList for the adapter; ordering by
        // collection_time is ascending, so the oldest record comes first.
        LogDetect.send(LogDetect.DataType.specialType,"----01165-----list:", list.size());


                if (list.size()!=0&&list!=null) {
                    LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----",
                            "handlermessage");
                    adapter=new Activity_MyCollection_Adapter_01165(list,Activity_MyCollection_01165.this);
                    listview_group.setAdapter(adapter);

                    // The layout's count text is hidden and a footer row is added instead: 5
                    // stored records give a centered footer reading "5 个收藏".
                    group_number.setVisibility(View.GONE);

                    // This local variable shadows the field, which is why the else branch
                    // qualifies with Activity_MyCollection_01165.this to reach the layout's
                    // TextView.
                    TextView group_number=new TextView(Activity_MyCollection_01165.this);
                    group_number.setText(list.size()+" 个收藏");
                    group_number.setHeight(100);
                    group_number.setTextSize(14);
                    group_number.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    listview_group.addFooterView(group_number);
                }else{
                    Activity_MyCollection_01165.this.group_number.setText("暂无群聊");
                }



    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_rgr:

                finish();

                break;
            case R.id.ceshi_submit:

                // Math.random() returns a value in [0, 1), so the cast yields an id from 0 to 19.
                // x is kept in a field so the handler can record which user the profile belongs
                // to.
                x= (int) (Math.random()*20);

                init(""+x);
                break;
            case R.id.return_linear:

                finish();
                break;
        }

    }
    int x = 0;
    /**
     * Starts the profile request on a new thread; the messages it sends to requestHandler are
     * handled on the main thread.
     */
    private void init(String user_id) {
        String mode = "personalInformation";
        String[] paramsMap = new String[] { user_id };
        final int id = x;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                x = id;
                requestHandler.handleMessage(msg);
            }
        };
        UserThread_01168 user = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(user.runnable);
        thread.start();

    }

    public Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 200:

                    // Only the first member of the returned list is used, both for the toast and
                    // for the saved record.
                    ArrayList<Member_01168> lista = (ArrayList<Member_01168>) msg.obj;
                    if (lista != null && lista.size() != 0) {

                        Toast.makeText(Activity_MyCollection_01165.this,
                                "收藏者信息："+ x + ",photo:"
                                        + lista.get(0).getPhoto(),
                                Toast.LENGTH_SHORT).show();
                                //存表
                        String type_str=type.getText().toString();
                        String photo_id_str=photo_id.getText().toString();
                        String content_str=content.getText().toString();
                        String video_id_str=video_id.getText().toString();
                        String voice_id_str=voice_id.getText().toString();

                        CollectionSet_01165 collection=new CollectionSet_01165();
                        // Integer.parseInt throws NumberFormatException if Util.userid is null or
                        // not a decimal integer, and the record is then not saved.
                        collection.setUser_id(Integer.parseInt(Util.userid));
                        collection.setCollection_type(type_str);
                        collection.setPhoto_id(photo_id_str);
                        collection.setContent(content_str);
                        collection.setVideo_id(video_id_str);
                        collection.setVoice_id(voice_id_str);
                        // collection_time is the sort key used whenever the list is read, so new
                        // records appear last.
                        collection.setCollection_time(new Date());  //获取当前时间
                        collection.setBe_from_user(""+ x);
                        collection.setBe_from_user_name(lista.get(0).getNickname().toString());
                        collection.setBe_from_user_photo(lista.get(0).getPhoto());
                        // save() writes the row to the LitePal database; the ListView on screen is
                        // not updated here.
                        collection.save();
                    }
                    break;

                case 201:


                    // Re-reads all records from the database and binds a new adapter, which
                    // replaces the earlier one.
                    list = (ArrayList<CollectionSet_01165>) LitePal.order("collection_time").find(CollectionSet_01165.class);

                    LogDetect.send(LogDetect.DataType.specialType,"----01165-----list:", list.size());

                    if (list.size()!=0&&list!=null) {
                        LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----",
                                "handlermessage");
                        adapter=new Activity_MyCollection_Adapter_01165(list,Activity_MyCollection_01165.this);
                        listview_group.setAdapter(adapter);

                        group_number.setVisibility(View.GONE);

                        TextView group_number=new TextView(Activity_MyCollection_01165.this);
                        group_number.setText(list.size()+" 个收藏");
                        group_number.setHeight(100);
                        group_number.setTextSize(14);
                        group_number.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                        listview_group.addFooterView(group_number);
                    }else{
                        Activity_MyCollection_01165.this.group_number.setText("暂无群聊");
                    }

                    break;

            }

        }
    };








    String mode = "";  //请求模式




}
