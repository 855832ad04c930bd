package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态视图：加载中显示进度圈，失败时显示可点击重试的提示，加载完成后隐藏自己露出内容
 */
public class LoadingView extends FrameLayout {

    public interface LoadingViewListener {
        /** 点击了失败提示（重试） */
        void onFailedClickListener();
    }

    private ProgressBar mProgressBar;
    private TextView mFailedView;
    private LoadingViewListener mListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailedView = new TextView(context);
        mFailedView.setText("加载失败，点击重试");
        mFailedView.setGravity(Gravity.CENTER);
        mFailedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFailedClickListener();
                }
            }
        });
        addView(mFailedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailedView.setVisibility(GONE);
    }

    public void setListener(LoadingViewListener listener) {
        mListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mFailedView.setVisibility(GONE);
    }

    public void showFailed() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mFailedView.setVisibility(VISIBLE);
    }

    public void showContentView() {
        setVisibility(GONE);
    }
}
