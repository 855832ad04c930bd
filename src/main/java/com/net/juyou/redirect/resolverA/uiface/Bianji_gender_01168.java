/*
 * Lets the user pick a gender and save it to the server. onCreate reads the current gender text
 * from the "mXingbie" extra and ticks the matching row. Tapping a row moves the tick and stores a
 * code in gender. Save runs a UserThread_01168 "modSex" request on a worker thread, whose reply
 * comes back to requestHandler as message 208 and closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import org.json.JSONException;
import org.json.JSONObject;

public class Bianji_gender_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new, baocun, lin_man, lin_woman;

    private ImageView iv_man, iv_woman;
    /**
     * Holds "0" for man or "1" for woman, set from the intent's text and then from each row tap.
     * Save sends whatever it holds at that moment.
     */
    String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianji_gender_01168);
        Intent intent = getIntent();
        baocun = (LinearLayout) findViewById(R.id.baocun);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        lin_man = (LinearLayout) findViewById(R.id.lin_man);
        lin_woman = (LinearLayout) findViewById(R.id.lin_woman);
        iv_man = (ImageView) findViewById(R.id.iv_man);
        iv_woman = (ImageView) findViewById(R.id.iv_woman);
        String mXingbie = intent.getStringExtra("mXingbie");
        // Only the exact text "男" ticks the man row; any other value, including a missing extra,
        // ticks the woman row.
        if ("男".equals(mXingbie)) {
            gender = "0";
            iv_man.setVisibility(View.VISIBLE);
        } else {
            gender = "1";
            iv_woman.setVisibility(View.VISIBLE);
        }
        baocun.setOnClickListener(this);
        back_new.setOnClickListener(this);
        lin_man.setOnClickListener(this);
        lin_woman.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.lin_man:
                gender = "0";
                iv_man.setVisibility(View.VISIBLE);
                iv_woman.setVisibility(View.GONE);

                break;
            case R.id.lin_woman:
                gender = "1";
                iv_man.setVisibility(View.GONE);
                iv_woman.setVisibility(View.VISIBLE);

                break;
            case R.id.baocun://保存性别
                mThread();
                break;
            default:
                break;
        }
    }

    private void mThread() {
        String mode = "modSex";
        // Parameters go in the order user id, then the gender value.
        String[] paramsMap = {Util.userid, gender};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 208:
                    String json = (String) msg.obj;
                    String success = "";
                    // Both a "success" value other than "1" and a null reply report failure and
                    // still close the screen, so a retry means reopening it. Only a JSON parse
                    // error leaves the screen open, after showing the failure message.
                    if (json != null) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            success = obj.getString("success");
                            if ("1".equals(success)) {//成功
                                Toast.makeText(Bianji_gender_01168.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Bianji_gender_01168.this, "修改失败！", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Bianji_gender_01168.this, "修改失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Bianji_gender_01168.this, "修改失败！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a personalInformation request whose reply also goes to requestHandler, which acts only
     * on message 208.
     */
    private void init() {
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

}
