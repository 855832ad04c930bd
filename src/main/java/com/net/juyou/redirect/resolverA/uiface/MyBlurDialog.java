/*
 * Bottom-anchored dialog that stays up until the six-digit safe password kept in SharedPreferences
 * is typed. onCreateView makes it non-cancelable, and onViewCreated consumes the back key, binds
 * the views and reads the stored password and protection flag. onStart pins the window to the
 * bottom at full width. The text watcher draws one marker per digit. At six digits it closes the
 * dialog on a match or shows the error text. With protection on, every miss lowers securityCount,
 * and at zero the message and session tables are emptied and the preferences cleared.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.DBHelper;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

/**
 * ClassDescription: 安全页面输入密码弹出框
 */

public class MyBlurDialog extends  BlurDialogFragment implements View.OnClickListener{
    EditText input_password;
    LinearLayout one_password_linear;
    private ImageView image1,image2,image3,image4,image5,image6;
    private TextView pass_error;
    private Drawable no,ok;
    private String safePass;
    private boolean isSecurity;
    /**
     * Misses left before the wipe. It lives only in this instance, so each new dialog starts again
     * at 5.
     */
    private int securityCount=5;

    /**
     * Preference file "safe_password", holding the "Security" flag and the "safe_password_key"
     * value; the wipe clears all of it.
     */
    private SharedPreferences shared;//安全页面的数据


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the touch-outside setting and the back-key listener, this leaves a
        // matching password, or the wipe, as the only way the dialog closes.
        getDialog().setCancelable(false);
        //dialog以外不可点击
        getDialog().setCanceledOnTouchOutside(false);
        //适配键盘弹起
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With ADJUST_RESIZE set above, the window resizes when the keyboard opens instead of
        // being covered.
        return LayoutInflater.from(getActivity()).inflate(R.layout.safe_background_to_01218, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,  savedInstanceState);
        //拦截dialog中的返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the event, so Back never closes the dialog; other keys
                // are left unhandled.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });



        no=ContextCompat.getDrawable(getActivity(), R.drawable.safe_pass_zfx_01218);
        ok=ContextCompat.getDrawable(getActivity(), R.drawable.safe_pass_ground_01218);

        input_password=(EditText)view.findViewById(R.id.input_password);
        input_password.addTextChangedListener(textWatcher);

        one_password_linear=(LinearLayout)view.findViewById(R.id.one_password_linear);
        one_password_linear.setOnClickListener(this);

        pass_error=(TextView)view.findViewById(R.id.pass_error);

        image1=(ImageView)view.findViewById(R.id.image_1);
        image2=(ImageView)view.findViewById(R.id.image_2);
        image3=(ImageView)view.findViewById(R.id.image_3);
        image4=(ImageView)view.findViewById(R.id.image_4);
        image5=(ImageView)view.findViewById(R.id.image_5);
        image6=(ImageView)view.findViewById(R.id.image_6);

        shared=getActivity().getSharedPreferences("safe_password",Context.MODE_PRIVATE);
        // Protection is off unless it was stored, and then a wrong entry only shows the error
        // text.
        isSecurity=shared.getBoolean("Security",false);//是否开启安全防护
        // If no password was ever saved, the comparison target is "0".
        safePass=shared.getString("safe_password_key","0");//默认密码
        // Raises the keyboard right away, so the user can type without tapping first.
        showInputSoft(input_password);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.one_password_linear://点击键盘唤起更加明显
                showInputSoft(input_password);
                break;
        }
    }

    private void showInputSoft(View view){
        // The field takes focus before the deferred showSoftInput call, which runs 300 ms later on
        // the main thread.
        view.requestFocus();
        view.setFocusableInTouchMode(true);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) input_password.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input_password, 0);
            }
        }, 300);
    }

    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit hides the old error, so it shows only while a wrong six-digit entry is in
            // the field.
            pass_error.setVisibility(View.INVISIBLE);
            String input_pass= editable.toString();
            int  passCount=input_pass.length();
            // Every marker is redrawn from the new length, so pastes and multi-digit deletes
            // update the row too. Lengths above six match no branch.
            ImageView[] slots = {image1,image2,image3,image4,image5,image6};
            for (int i = 0; i < slots.length; i++) slots[i].setBackground(i < passCount ? ok : no);
            if (passCount ==0){
                image1.setBackground(no);
            }else if (1==passCount){//=1
                image1.setBackground(ok);
                image2.setBackground(no);

            }else if (2==passCount){//=2
                image2.setBackground(ok);
                image3.setBackground(no);
            }else if (3==passCount){//=3
                image3.setBackground(ok);
                image4.setBackground(no);
            }else if (4==passCount){
                image4.setBackground(ok);
                image5.setBackground(no);
            } else if (5==passCount){
                image5.setBackground(ok);
                image6.setBackground(no);
            } else if (6==passCount) {
                image6.setBackground(ok);
                ///将输入的结果和本地密码做比对，正确继续，错误剩余次数减少
                if (isSecurity && !input_pass.equals(safePass)){//查看是否开启安全防护
                    // Example: with protection on, five wrong entries take the count to 4, 3, 2, 1
                    // and 0, and the fifth one triggers the wipe.
                    securityCount--;
                    pass_error.setText("您已开启安全防护，连续5次密码输入错误将删除所有聊天记录！剩余次数:"+securityCount);
                    if (securityCount==0){
                        //清空数据库
                        SQLiteDatabase db = DBHelper.getInstance(getActivity()).getWritableDatabase();
                        // Deletes every row of both tables through the DBHelper singleton; the
                        // tables themselves remain.
                        db.execSQL("delete from table_msg");
                        db.execSQL("delete from table_session");
                        //清空安全页面的存储处数据
                        shared.edit().clear().apply();
                        Toast.makeText(getActivity(),"已清空所有记录！",Toast.LENGTH_SHORT).show();
                        MyBlurDialog.this.dismiss();
                    }
                }
                // Checked for every six-digit entry, protection on or off. A match closes the
                // dialog. Otherwise the error becomes visible and the digits stay until the user
                // deletes them.
                if (input_pass.equals(safePass)){
                    MyBlurDialog.this.dismiss();
                }else {
                    pass_error.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog 背景透明
        Window win = getDialog().getWindow();
        // Color 0 is fully transparent, so only the inflated layout's own background is drawn.
        win.setBackgroundDrawable(new ColorDrawable(0));

        //设置Dialog宽度 ，位置，高度,
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        // Bottom gravity, full width and wrap-content height keep the panel along the bottom edge.
        params.gravity = Gravity.BOTTOM;//底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//防止键盘弹出dialog被键盘顶起
        win.setAttributes(params);
    }




}
