/*
 * Checks the current six-digit payment password before it can be changed. Digits typed into a
 * cursorless MyEditText are mirrored one per box into six TextViews. When the text reaches six
 * characters, modPayPwd sends the user id and the digits through UserThread_A01165 on a new
 * thread, handing it requestHandler. Message 210 carries the JSON reply: "success" opens
 * Set_zhifumima_01168 in "mod" mode, a numeric state counts wrong tries, and any other state
 * closes the screen.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.uiface.Set_zhifumima_01168;
import com.net.juyou.redirect.resolverB.interface4.MyEditText;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAdministration_01165 extends BaseActivity implements View.OnClickListener {
    /**
     * 密码位数
     */
    private static int MAX = 6;
    private LinearLayout return_linear;
    private TextView[] textViews;
    private MyEditText editText;
    /**
     * Null unless setInputCompleteListener is called; while null, afterTextChanged skips the
     * notifications.
     */
    private InputCompleteListener inputCompleteListener;
    private String inputContent;//文本输入内容
    private TextView text22;//显示的内容
    private TextView tishi_text;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_pay_administration_01230);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        textViews = new TextView[MAX];
        textViews[0] = (TextView) findViewById(R.id.tv_0);
        textViews[1] = (TextView) findViewById(R.id.tv_1);
        textViews[2] = (TextView) findViewById(R.id.tv_2);
        textViews[3] = (TextView) findViewById(R.id.tv_3);
        textViews[4] = (TextView) findViewById(R.id.tv_4);
        textViews[5] = (TextView) findViewById(R.id.tv_5);
        tishi_text = (TextView) findViewById(R.id.tishi_text);
        editText = (MyEditText) findViewById(R.id.edit_text_view);
        text22 = (TextView) findViewById(R.id.text22);
        // Asks for a numeric keyboard without changing the field's key listener, and the hidden
        // cursor leaves the boxes as the only visible feedback.
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorVisible(false);
        // Focus is requested first because showSoftInput only opens the keyboard for a focused
        // view.
        showSoftInputFromWindow(editText);//弹出输入法
        setEditTextListener();
    }

//弹出输入法
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText,0);
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Key order is [user id, entered digits], with the digits sent exactly as typed.
     */
    public void modPayPwd() {
        String mode = "modPayPwd";
        String[] key = new String[]{Util.userid, editText.getText().toString()};
        LogDetect.send("01165+---- 验证支付密码: ", key[0]);
        UserThread_A01165 userThread = new UserThread_A01165(mode, key, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            switch (msg.what) {
                case 210:
                    String json1 = (String) msg.obj;
                    LogDetect.send("01165--验证支付密码--json1:", json1);
                    try {
                        jsonObject = new JSONObject(json1);
                        String state = jsonObject.getString("state");
                        LogDetect.send("01165--验证支付密码--支付状态----state:", state);
                        if ("success".equals(state)) {
                            LogDetect.send("01165--验证支付密码--:", "验证成功");
                            Intent intent = new Intent(PayAdministration_01165.this, Set_zhifumima_01168.class);
                            intent.putExtra("type", "mod");
                            startActivity(intent);
                            finish();
                        } else if (isInteger(jsonObject.getString("state"))) {
                            LogDetect.send("01165--验证支付密码--:", "验证失败");
                            if ((Integer.parseInt(jsonObject.getString("state"))) < 3) {
                                int remaining = 3 - Integer.parseInt(jsonObject.getString("state"));
                                tishi_text.setVisibility(View.VISIBLE);
                                tishi_text.setText("输入错误，还剩余" + remaining + "次机会");
                            } else {
                                LogDetect.send("01165--验证支付密码--:", "验证失败，超出次数限制");
                                showPopWindowTips("超出次数限制,请明后再试！", "确定");
                                tishi_text.setVisibility(View.GONE);
                                editText.setText("");
                                for (int i = 0; i < textViews.length; i++) {
                                    textViews[i].setText("");
                                }
                            }
                        } else {
                            LogDetect.send("01165--验证支付密码--:", "验证失败，超出次数限制");
                            showPopWindowTips("超出次数限制,请明后再试！", "确定");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.return_linear:
                finish();
                break;
            default:
                break;
        }
    }

    private void setEditTextListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The listener gets inputComplete at MAX or more characters and invalidContent
                // below that.
                inputContent = editText.getText().toString();
                if (inputCompleteListener != null) {
                    if (inputContent.length() >= MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }

                // 每一位显示对应的已输入字符，其余位清空
                for (int i = 0; i < MAX; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }

                // Exactly six characters triggers the check; clearing the field after a lockout
                // fires this watcher again with empty text, which only blanks the boxes.
                String edit_str = editText.getText().toString();
                if (edit_str.length() == 6) {
                    modPayPwd();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();
        void invalidContent();
    }

    /**
     * Last text seen by the watcher; null until the first edit.
     */
    public String getEditContent() {
        return inputContent;
    }

    /**
     * Matches an optional leading + or - followed by decimal digits; the pattern is compiled again
     * on every call.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
