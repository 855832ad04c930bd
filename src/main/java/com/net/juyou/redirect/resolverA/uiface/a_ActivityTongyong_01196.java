/*
 * General settings screen with five rows. The back row closes it, three rows open other settings
 * screens through their static openActivity helpers, and one row shows MyDialog to confirm wiping
 * chat history. The four feature rows are looked up and wired through findAndBindView, which casts
 * each view to the type the caller expects. MyDialog, a DialogFragment, inflates a title-less
 * layout on a transparent background. On confirm it deletes every stored Session, Msg and GroupMsg
 * row through LitePal, then shows a toast and closes.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.app.DialogFragment;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;

import org.litepal.LitePal;

public class a_ActivityTongyong_01196 extends Activity implements View.OnClickListener{

    private LinearLayout return_linear;	//返回
    private LinearLayout delete_message;	//删除所有会话
    private LinearLayout cache_setting;	//缓存清理
    private LinearLayout send_background_pic;	//聊天背景
    private LinearLayout font_size;	//字体大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tongyong_01196);

        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);


        delete_message =findAndBindView(R.id.delete_message,true);
        cache_setting =findAndBindView(R.id.cache_setting,true);
        send_background_pic =findAndBindView(R.id.send_background_pic,true);
        font_size =findAndBindView(R.id.font_size,true);

    }


    @Override
    public void onClick(View v) {
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;
            case R.id.delete_message :   //删除所有回话
                MyDialog myDialog = new MyDialog();
                // A new MyDialog is created on each tap and added to the FragmentManager under the
                // tag "0".
                myDialog.show(getFragmentManager(), "0");
                break;
            case R.id.cache_setting :
                //缓存清理
                CacheSetting01218.openActivity(this);
                break;
            case R.id.send_background_pic:
                //聊天背景
                ToChatWithBackGround01218.openActivity(this);
                break;
            case R.id.font_size:
                //字体大小
                SettingTextSize01218.openActivity(this);
                break;
        }
    }
    /**
     * The unchecked cast lets the caller choose the view type, so a wrong target type fails with
     * ClassCastException at the caller's assignment, not inside this method. An id missing from
     * the layout returns null and skips attaching the listener instead of throwing.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findAndBindView(int resId, boolean doBindView) {
        T view = (T) findViewById(resId);
        if (doBindView && view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * The class is static so the framework can re-create the fragment with its no-argument
     * constructor. It reaches the hosting screen only through getActivity().
     */
    public static class MyDialog extends DialogFragment implements View.OnClickListener {

        private TextView diaCancel;
        private TextView diaDetermine;

        private SQLiteDatabase db;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

            //设置背景色透明
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // attachToRoot is false because DialogFragment attaches the returned view to its
            // dialog itself.
            return LayoutInflater.from(getActivity()).inflate(R.layout.delete_message_dialog_01218, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            diaDetermine = (TextView) view.findViewById(R.id.dia_determine);
            diaDetermine.setOnClickListener(this);

            diaCancel = (TextView) view.findViewById(R.id.dia_cancel);
            diaCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dia_cancel:
                    dismiss();
                    break;
                case R.id.dia_determine:
                    // Each deleteAll call has no conditions, so the three tables are emptied
                    // outright. The toast appears only after all three calls have returned on this
                    // thread.
                    LitePal.deleteAll(Session.class);
                    LitePal.deleteAll(Msg.class);
                    LitePal.deleteAll(GroupMsg.class);
                    Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;
            }
        }

    }
}
