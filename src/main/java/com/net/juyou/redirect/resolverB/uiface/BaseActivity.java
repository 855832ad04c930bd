package com.net.juyou.redirect.resolverB.uiface;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;

/**
 * 界面基类：onCreate 里依次调用 initUI、initData、initListener；
 * 返回键交给 onKeyBackDown；提供提示框、选择框和短提示。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 提示框（只有确定按钮） */
    protected PopupWindow popupWindowTips;
    /** 选择框（确定、取消） */
    protected PopupWindow popupWindowChoice;
    /** 记录是哪一项弹出了选择框，showPopWindowChoiceSure 按它处理 */
    protected int currClickItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        initListener();
    }

    /** 加载布局、查找控件 */
    protected abstract void initUI();

    /** 读取数据 */
    protected abstract void initData();

    /** 设置监听 */
    protected abstract void initListener();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onKeyBackDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 按下返回键 */
    public void onKeyBackDown() {
        finish();
    }

    public void showShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * show 弹出提示窗口；参数为 null 时保留布局里的文字
     */
    public void showPopWindowTips(String msgtext, String suretext) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_tips_01202, null);
        TextView tv_text = (TextView) contentView.findViewById(R.id.tv_pop_msg_text);
        if (msgtext != null) {
            tv_text.setText(msgtext);
        }
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_pop_msg_sure);
        if (suretext != null) {
            tv_sure.setText(suretext);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTips.dismiss();
            }
        });
        popupWindowTips = showFullScreen(contentView);
    }

    /** 全屏弹出窗口；触摸popupwindow外部，popupwindow消失 */
    private PopupWindow showFullScreen(View contentView) {
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * show 弹出选择窗口；点确定后调用 showPopWindowChoiceSure
     */
    public void showPopWindowChoice(String msgtext, String suretext, String cancelltext) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_choice_01202, null);
        TextView tv_text = (TextView) contentView.findViewById(R.id.tv_pop_msg_text);
        if (msgtext != null) {
            tv_text.setText(msgtext);
        }
        TextView tv_cancell = (TextView) contentView.findViewById(R.id.tv_pop_msg_cancel);
        if (cancelltext != null) {
            tv_cancell.setText(cancelltext);
        }
        tv_cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChoice.dismiss();
            }
        });
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_pop_msg_sure);
        if (suretext != null) {
            tv_sure.setText(suretext);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChoice.dismiss();
                showPopWindowChoiceSure();
            }
        });
        popupWindowChoice = showFullScreen(contentView);
    }

    /** 选择框点了确定 */
    protected void showPopWindowChoiceSure() {
    }
}
