/*
 * Shows a text field with a confirm row and a back row; tapping confirm only shows the "暂未开通"
 * toast, and back finishes the activity. The handler reads a JSON reply under msg.what 1961 and,
 * when its "status" is the string "1", shows a centred success toast and closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;

import org.json.JSONException;
import org.json.JSONObject;

public class a_zhishi_01168 extends Activity implements View.OnClickListener {
    private EditText et_wenti;
    private LinearLayout return_linear, queren, my_card;
    private int max = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhishi_01168);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);         //返回
        return_linear.setOnClickListener(this);
        queren = (LinearLayout) findViewById(R.id.queren);
        queren.setOnClickListener(this);

        et_wenti = (EditText) findViewById(R.id.et_wenti);
        // Taps on the text field reach onClick but match no case, so they fall to default.
        et_wenti.setOnClickListener(this);


    }


    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs there and can show toasts and call finish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 成功提交申请
                case 1961:
                    String json1 = (String) msg.obj;
                    // A null payload is ignored without any message to the user.
                    if (json1 != null) {

                        try {
                            JSONObject obj = new JSONObject(json1);
                            // getString throws JSONException when "status" is missing; that is
                            // caught below, and any status other than "1" leaves the screen open
                            // with no feedback.
                            String state = obj.getString("status");
                            LogDetect.send(LogDetect.DataType.specialType, "-------:", state);
                            if ("1".equals(state)) {
                                Toast toast = Toast.makeText(a_zhishi_01168.this, "申请成功,请等待审核", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // The toast has already been shown, so it stays visible after the
                                // activity finishes.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setColor1() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.return_linear:
                finish();
                break;

            case R.id.queren:
                Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();

                break;

            default:
                break;
        }
    }
}
