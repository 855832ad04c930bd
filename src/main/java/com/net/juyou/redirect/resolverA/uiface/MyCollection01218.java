/*
 * Lists the current user's saved CollectionInfo entries from LitePal, newest first. If nothing is
 * saved, only the empty-state layout appears. Otherwise an adapter is built over the list. A tap
 * opens the entry's detail screen, and a long press opens MyDialog with that entry's id. The
 * dialog deletes the row or triggers forwarding, then calls back into the activity, which drops
 * the same position from msgs and notifies the adapter.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.MyCollectionAdapter01218;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;

import java.util.List;

import org.litepal.LitePal;

public class MyCollection01218 extends AppCompatActivity implements View.OnClickListener{
    private MyCollectionAdapter01218 baseRecyclerAdapter;
    private RecyclerView recyclerView;
    private MyDialog myDialog;
    /**
     * Rows as loaded, by id descending; the long-press callbacks index into this list by adapter
     * position.
     */
    private List<CollectionInfo> msgs;
    private LinearLayout ll_collection_list_empty;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_01218);
        initView();
        initData();
    }

    private void initView(){
        // With isBind false, the view is only looked up and gets no click listener.
        recyclerView=(RecyclerView)findAndBind(R.id.recyclerView,false);
        findViewById(R.id.return_linear).setOnClickListener(v->finish());
        ll_collection_list_empty=(LinearLayout) findAndBind(R.id.ll_collection_list_empty,false);
    }

    private void initData(){
        findMyCollection();
    }
    /**
     * 获取收藏的消息
     */
    private void findMyCollection(){
        /**
         * 搜索的msg的消息记录,按照id号降序
         */
        msgs = LitePal.where("user_id=?", String.valueOf(Util.userid)).order("id desc").find(CollectionInfo.class);
        // Rows are matched on user_id equal to Util.userid as a string. With no rows, the recycler
        // never gets an adapter and the empty layout is made visible.
        if (!msgs.isEmpty()){
            searchProess(msgs);
        }else {
            ll_collection_list_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理收藏结果数据
     */
    private void searchProess(final List<CollectionInfo> msgs){
        baseRecyclerAdapter=new MyCollectionAdapter01218();
        baseRecyclerAdapter.addDatas(msgs);
        //设置 LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(baseRecyclerAdapter);
        // searchProess runs once from onCreate, so this decoration is added only once.
        recyclerView.addItemDecoration(new SpacesItemDecoration(12));
        //添加点击事件
        baseRecyclerAdapter.addOnItemClickListener((view, position, data)->{
            CollectionInfo info = (CollectionInfo) data;
            CollectionDetails01218.openAcitvity(this,info);
        });
        baseRecyclerAdapter.setOnLongItemClickListener((position) -> {
            // One dialog is reused for every long press. Its arguments and both listeners are
            // replaced each time, so the callbacks always use the latest pressed position.
            myDialog=myDialog==null?new MyDialog():myDialog;
            int id = msgs.get(position).getId();
            Bundle args=new Bundle();
            args.putInt("ID",id);
            myDialog.setArguments(args);
            // Runs after the row is already deleted from the database. It removes the same index
            // from msgs and animates the removal.
            myDialog.addOnDeleteListener(()->{
                msgs.remove(position);
                baseRecyclerAdapter.notifyItemRemoved(position);
                if (msgs.isEmpty()){
                    ll_collection_list_empty.setVisibility(View.VISIBLE);
                }
            });
            myDialog.addOnForwardListener(()->{
                CollectionForwardSelected01218.openAcitvity(this,msgs.get(position));
            });
            myDialog.show(getFragmentManager(),"0");
        });
    }

    /**
     * Generic lookup that casts to the view type the caller expects. It attaches this as the click
     * listener only when isBind is true and the view exists.
     */
    private <T extends View> T findAndBind(int id,boolean isBind){
        T t=findViewById(id);
        if (isBind && t != null){
            t.setOnClickListener(this);
        }
        return t;
    }

    @Override
    public void onClick(View view) {

    }

    public static void openAcitvity(Context context){
        Intent intent=new Intent(context,MyCollection01218.class);
        context.startActivity(intent);
    }

    public static class MyDialog extends DialogFragment{

        TextView my_collection_send, my_collection_delete;
        private int id;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The "ID" argument must be set before the dialog is shown; without arguments,
            // getArguments returns null and this throws.
            id = getArguments().getInt("ID");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // requestFeature has to happen before the dialog's content is set, so it comes here,
            // before the layout is inflated.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            return LayoutInflater.from(getActivity()).inflate(R.layout.my_collection_dialog_01218, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            my_collection_send = (TextView) view.findViewById(R.id.my_collection_send);
            my_collection_delete = (TextView) view.findViewById(R.id.my_collection_delete);
            my_collection_send.setOnClickListener(view1 -> forwardCollection());
            my_collection_delete.setOnClickListener(view1 -> deleteCollection());
        }

        /**
         * Calls the listener first, if one is set, then closes the dialog.
         */
        private void forwardCollection() {
            if (onForwardListener!=null){
                onForwardListener.forward();
            }
            dismiss();
        }

        private void deleteCollection(){
            // Deletes by primary key before notifying the activity, so the list follows the table.
            LitePal.delete(CollectionInfo.class,id);
            if (onDeleteListener!=null){
                onDeleteListener.delete();
            }
            dismiss();
        }

        private OnDeleteListener onDeleteListener;

        private OnForwardListener onForwardListener;

        public interface OnDeleteListener{
            void delete();
        }

        /**
         * Assignment keeps a single listener; each call replaces the previous one.
         */
        public void addOnDeleteListener(OnDeleteListener onDeleteListener){
            this.onDeleteListener=onDeleteListener;
        }

        public interface OnForwardListener{
            void forward();
        }

        public void addOnForwardListener(OnForwardListener onForwardListener){
            this.onForwardListener=onForwardListener;
        }

    }

}
