/*
 * Collects a payment password through PwdView_01196 to complete a bank-card update. The cardholder
 * name, phone and card number arrive as Intent extras. The password view's finish callback sends
 * them, with the user id and the entered password, as an update_card request on a worker thread.
 * The reply returns to handler on the main thread: state "1" opens the card list screen and closes
 * this one, and anything else shows a failure toast and leaves the screen open.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface4.OnPasswordInputFinish;
import com.net.juyou.redirect.resolverA.interface4.PwdView_01196;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 设置支付密码
* */
public class SetMainZF_pwd_01196 extends AppCompatActivity {

    private Intent intent;
    private String pwd, name, telephone, modBankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_set_zfpwd_01196);

        //获取对象
        this.intent = this.getIntent();

        name = intent.getStringExtra("name");
        telephone = intent.getStringExtra("telephone");
        // The extra key is "cardNumber" although the field is modBankCard. A missing extra leaves
        // null in the field, and that null goes into the request parameters.
        modBankCard = intent.getStringExtra("cardNumber");

        // Declared final so the anonymous callback can read the entered password from it.
        final PwdView_01196 pwdView = (PwdView_01196) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String mode = "update_card";
                LogDetect.send(LogDetect.DataType.specialType, "init()_01196---Util.no_msg", Util.no_msg);
                // Parameter order is user id, name, phone, card number, then password.
                String[] params = new String[]{Util.userid, name, telephone, modBankCard, pwdView.getStrPassword()};

                UserThread_01196 userThread = new UserThread_01196(mode, params, handler);
                Thread thread = new Thread(userThread.runnable);
                thread.start();


            }

            @Override
            public void outfo() {
                // The view's outfo callback closes the screen without sending anything.
                SetMainZF_pwd_01196.this.finish();
            }

            @Override
            public void forgetPwd() {
                Toast.makeText(SetMainZF_pwd_01196.this, "忘记密码", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String success1;
            switch (msg.what) {
                case 1967:
                    success1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.basicType, "注册返回json_01196", success1);
                    // Starts empty so that a JSON parse error falls through to the failure toast.
                    String state = "";
                    try {
                        state = new JSONObject(success1).optString("state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(state)) {
                        Toast toast = Toast.makeText(SetMainZF_pwd_01196.this, "添加成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // The intent field is reused for navigation and replaces the one that
                        // carried the extras, which were already copied into fields in onCreate.
                        intent = new Intent();
                        intent.setClass(SetMainZF_pwd_01196.this, a_ActivityLingqian_mycard_01196.class);
                        startActivity(intent);

                        SetMainZF_pwd_01196.this.finish();
                    } else {
                        Toast toast = Toast.makeText(SetMainZF_pwd_01196.this, "重置失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
            }
        }
    };
}
