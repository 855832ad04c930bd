package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入：顶部关闭按钮，6 个密码格（输入后显示圆点），忘记密码，下方数字键盘
 * （1-9、0 和删除）。输满 6 位时回调 inputFinish。
 */
public class PwdView_01196 extends LinearLayout {

    private static final int PWD_LENGTH = 6;

    private final TextView[] tvList = new TextView[PWD_LENGTH];
    private final StringBuilder strPassword = new StringBuilder();
    private OnPasswordInputFinish pass;

    public PwdView_01196(Context context) {
        this(context, null);
    }

    public PwdView_01196(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(10);

        // 关闭
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pass != null) {
                    pass.outfo();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 6 个密码格
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        boxes.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < PWD_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv.setBackgroundColor(Color.WHITE);
            LayoutParams lp = new LayoutParams(0, dp(45), 1);
            lp.setMargins(1, 1, 1, 1);
            boxes.addView(tv, lp);
            tvList[i] = tv;
        }
        boxes.setBackgroundColor(Color.LTGRAY);
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 忘记密码
        TextView forget = new TextView(context);
        forget.setText("忘记密码？");
        forget.setTextColor(Color.BLUE);
        forget.setPadding(pad, 0, pad, pad);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pass != null) {
                    pass.forgetPwd();
                }
            }
        });
        LayoutParams forgetLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetLp.gravity = Gravity.RIGHT;
        addView(forget, forgetLp);

        // 数字键盘：4 行 3 列，最后一行为 空、0、删除
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView btn = new TextView(context);
                btn.setText(key);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                btn.setTextColor(Color.BLACK);
                if (key.length() > 0) {
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                line.addView(btn, new LayoutParams(0, dp(50), 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (strPassword.length() > 0) {
                strPassword.deleteCharAt(strPassword.length() - 1);
                tvList[strPassword.length()].setText("");
            }
            return;
        }
        if (strPassword.length() >= PWD_LENGTH) {
            return;
        }
        strPassword.append(key);
        tvList[strPassword.length() - 1].setText("●");
        if (strPassword.length() == PWD_LENGTH && pass != null) {
            pass.inputFinish();
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 设置回调 */
    public void setOnFinishInput(OnPasswordInputFinish pass) {
        this.pass = pass;
    }

    /** 输入的密码 */
    public String getStrPassword() {
        return strPassword.toString();
    }
}
