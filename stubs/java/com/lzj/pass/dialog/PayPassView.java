// Stand-in for the lzj pay-password library's com.lzj.pass.dialog.PayPassView (not served by a
// registry): the view of the pay-password dialog, built in code: a close button, a title, six
// digit places, a "forgot password" link and a number pad. When the sixth digit is typed the digits
// go to the listener's onPassFinish (and the places are cleared for another try); the close button
// and the link call onPayClose and onPayForget.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayPassView extends LinearLayout {

    private static final int LENGTH = 6;

    public interface OnPayClickListener {
        /** All six digits were typed. */
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    private final StringBuilder typed = new StringBuilder();
    private final TextView places;
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text(context, "×", 22);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClose();
                }
            }
        });
        header.addView(close);
        TextView title = text(context, "请输入支付密码", 17);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        places = text(context, "", 24);
        places.setGravity(Gravity.CENTER);
        addView(places, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showPlaces();

        TextView forget = text(context, "忘记密码？", 14);
        forget.setGravity(Gravity.END);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayForget();
                }
            }
        });
        addView(forget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView button = text(context, key, 22);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                line.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setPadding(30, 24, 30, 24);
        return view;
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    private void onKey(String key) {
        if ("⌫".equals(key)) {
            if (typed.length() > 0) {
                typed.deleteCharAt(typed.length() - 1);
            }
        } else if (!key.isEmpty() && typed.length() < LENGTH) {
            typed.append(key);
        }
        if (typed.length() == LENGTH) {
            String pass = typed.toString();
            typed.setLength(0);
            showPlaces();
            if (listener != null) {
                listener.onPassFinish(pass);
            }
            return;
        }
        showPlaces();
    }

    private void showPlaces() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            s.append(i < typed.length() ? "●" : "○").append(i < LENGTH - 1 ? " " : "");
        }
        places.setText(s);
    }
}
