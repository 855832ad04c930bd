/*
 * Sets a six-digit wallet payment password by asking for it twice. A hidden EditText takes the
 * digits, and a row of six dot images mirrors its length. When six digits are typed, the first
 * entry is stored in str and the field is cleared; the second entry is then compared with it. On a
 * match the password is sent on a worker thread: with type "add" as an update_card request
 * carrying the card details from the Intent, otherwise as a setPayPwd request. Replies return to
 * handler on the main thread, and ishave blocks a second send until a reply reports failure.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置安全密码界面
 */

public class Set_zhifumima_01168 extends AppCompatActivity {
    /**
     * Six dots, one per digit, in the order they fill.
     */
    private ImageView image1, image2, image3, image4, image5, image6;
    private TextView text_title, authentication_text;
    private EditText inputPassword;
    private String name, telephone, cardNumber, number;
    //第一次输入的密码，未输入前为占位值
    private String str="123456789";
    private String type;//判断是添加银行卡进来的，还是修改支付密码进来的
    /**
     * Dot images for an empty and a filled slot, shared by all six views.
     */
    private Drawable no, ok;
    private MyDialogF myDialogF;
    /**
     * Current contents of the input field, refreshed on every edit.
     */
    private String pass = "";
    /**
     * True while a submission may be sent. It is cleared when one is sent and set again on a
     * failed or unparsable reply.
     */
    private boolean ishave = true;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_zhifumima_01168);
        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.return_linear).setOnClickListener((view) -> finish());
        inputPassword = (EditText) findViewById(R.id.input_password);
        authentication_text = (TextView) findViewById(R.id.authentication_text);

        image1 = (ImageView) findViewById(R.id.image_1);
        image2 = (ImageView) findViewById(R.id.image_2);
        image3 = (ImageView) findViewById(R.id.image_3);
        image4 = (ImageView) findViewById(R.id.image_4);
        image5 = (ImageView) findViewById(R.id.image_5);
        image6 = (ImageView) findViewById(R.id.image_6);

        text_title = (TextView) findViewById(R.id.text_title);
        //判断是添加/修改银行卡进来的，还是修改支付密码？
        type = getIntent().getStringExtra("type");
        LogDetect.send("01165---type--", type);
        // Card details are read only for "add". For any other type they stay null, and only the
        // user id and password are sent.
        if ("add".equals(type)) {
            //如果是添加,获取手机号 持卡人姓名 银行卡号码
            telephone = getIntent().getStringExtra("telephone");
            cardNumber = getIntent().getStringExtra("cardNumber");
            name = getIntent().getStringExtra("name");
            number = getIntent().getStringExtra("number");
        }
        LogDetect.send("01165---添加/修改银行卡--", Util.userid);


        text_title.setText("设置零钱密码");
        authentication_text.setText("请输入零钱支付密码");
        findViewById(R.id.one_password_linear).setOnClickListener(view -> {
            //点击密码框
            openInput();
        });
        //未输入和已输入状态的密码圆点图片
        no = ContextCompat.getDrawable(this, R.drawable.safe_pass_zfx_01218);
        ok = ContextCompat.getDrawable(this, R.drawable.safe_pass_ground_01218);

    }

    private void initData() {
        //密码输入框监听
        inputPassword.removeTextChangedListener(textWatcher);
        // Removing the watcher first keeps it registered once when initData runs again after the
        // first entry, so each edit fires it a single time.
        inputPassword.addTextChangedListener(textWatcher);

    }

    //Password input box listener
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing the fourth digit gives length 4, so dots one to four are filled and
            // dots five and six are empty.
            pass = s.toString();
            int i = pass.length();
            // Every dot is redrawn from the new length, so pastes and multi-digit deletes keep
            // the row in step.
            ImageView[] slots = {image1, image2, image3, image4, image5, image6};
            for (int k = 0; k < slots.length; k++) slots[k].setBackground(k < i ? ok : no);
            if (i == 0) {
                image1.setBackground(no);
            } else if (1 == i) {
                image1.setBackground(ok);
                image2.setBackground(no);
            } else if (2 == i) {
                image2.setBackground(ok);
                image3.setBackground(no);
            } else if (3 == i) {
                image3.setBackground(ok);
                image4.setBackground(no);
            } else if (4 == i) {
                image4.setBackground(ok);
                image5.setBackground(no);
            } else if (5 == i) {
                image5.setBackground(ok);
                image6.setBackground(no);
            } else if (6 == i) {
                // Only a length of exactly 6 starts the check. A longer text matches no branch:
                // all six dots show filled and nothing is sent.
                image6.setBackground(ok);
                //数量到了后改变下数据
                requestPayPwd(pass);
            }
        }
    };

    /**
     * 请求支付密码
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPayPwd(String payPassword) {
        //检查两次输入的密码是否一致
        if (pass.equals(str)) {
            // The field pass is compared rather than the argument; when called from the watcher
            // both hold the same text.
            LogDetect.send("01165---type--", type);
            // The gate stops a second send if the field reaches six digits again before a reply
            // arrives.
            if (ishave) {
                ishave = false;
                if (!"add".equals(type)) {
                    //直接修改
                    LogDetect.send("01165---type--", "修改");
                    requestDate(pass);
                } else {
                    //修改/添加银行卡
                    LogDetect.send("01165---type--", "添加/修改银行卡");
                    init();
                }
            }

        } else if ("123456789".equals(str)) {

            // str still holds its nine-character placeholder, which a six-character entry can
            // never equal, so this branch handles the first entry.
            image1.setBackground(no);
            image2.setBackground(no);
            image3.setBackground(no);
            image4.setBackground(no);
            image5.setBackground(no);
            image6.setBackground(no);
            authentication_text.setText("请再次确认零钱支付密码");
            //保存第一次输入的密码，等待再次确认
            str = pass;
            pass = "";
            // Clearing the field re-enters afterTextChanged with length 0, which empties the dots
            // before the second entry.
            inputPassword.setText(pass);
            initData();
        } else {
            // On a mismatch the first entry stays in str and the six digits stay in the field.
            // Deleting and retyping up to six digits compares against the same first entry again.
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * 传到自己的服务器
     * */
    private void init() {
        //添加银行卡的用户信息
        String mode = "update_card";
        LogDetect.send("init()_01196---Util.no_msg", Util.no_msg);
        LogDetect.send("01165---添加/修改银行卡--", Util.userid);
        //   userid
        //name=（姓名）
        //telephone=（手机号）
        //cardNumber=（银行卡号）
        //password=（6位支付密码）
        //number 银行名字
        String[] params = new String[]{Util.userid, name, telephone, cardNumber, pass, number};

        // The reply to this request is read by handler, which finishes the screen on success.
        UserThread_01196 userThread = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * One handler serves both requests. Code 1967 reads "state" and reopens the gate on failure.
     * Code 231 reads "status" and closes the screen whatever the result; it reopens the gate only
     * when the reply cannot be parsed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1967:
                    String success1 = (String) msg.obj;
                    LogDetect.send("添加/修改银行卡,设置支付密码", success1);
                    try {
                        // getString throws on a missing "state", and the catch treats that like a
                        // failure by setting ishave again.
                        if ("1".equals(new JSONObject(success1).getString("state"))) {
                            Toast toast = Toast.makeText(Set_zhifumima_01168.this, "添加成功!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            finish();

                        } else {
                            Toast toast = Toast.makeText(Set_zhifumima_01168.this, "重置失败!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            ishave = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ishave = true;
                    }
                    break;
                case 231:
                    String json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        if ("1".equals(jsonObject.getString("status"))) {
                            Toast.makeText(Set_zhifumima_01168.this, "设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Set_zhifumima_01168.this, "设置失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ishave = true;
                    }

                    break;
            }
        }
    };

    /**
     * 请求
     */
    private void requestDate(String str) {
        String mode = "setPayPwd";
        LogDetect.send("01165---添加/修改银行卡--", Util.userid + ",name:" + name);
        // Sends the user id and the field pass, which holds the confirmed password.
        String[] params = new String[]{Util.userid, pass};

        UserThread_01168 userThread = new UserThread_01168(mode, params, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * 打开输入框
     */
    private void openInput() {
        // Waits 500 ms on the main thread, then asks the input method to show the keyboard for the
        // hidden field.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) inputPassword.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputPassword, 0);
        }, 500);

    }

    /**
     * 弹出提示
     *
     * @param s 弹出
     */
    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, Set_zhifumima_01168.class));
    }

    /**
     * A dialog fragment with a blurred background that shows the payment-password error layout.
     */
    public static class MyDialogF extends BlurDialogFragment {
        private String num;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // Adds FLAG_ALLOW_LOCK_WHILE_SCREEN_ON to the dialog's window, so the screen may lock
            // while the dialog is shown even when the screen is kept on.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

            return LayoutInflater.from(getActivity()).inflate(R.layout.payment_password_error_01218, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

            super.onViewCreated(view, savedInstanceState);


        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
