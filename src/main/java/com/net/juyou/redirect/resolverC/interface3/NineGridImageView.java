package com.net.juyou.redirect.resolverC.interface3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片（如群头像）：最多 9 张，1 张占满，2-4 张两列，5-9 张三列，格子之间留 1dp
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    private final List<ImageView> mImageViewList = new ArrayList<ImageView>();
    private int mGap;
    private int mColumnCount;
    private int mRowCount;
    private int mGridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGap = (int) context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置要显示的数据；要先 setAdapter
     */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (lists.size() > MAX_SIZE) {
            lists = lists.subList(0, MAX_SIZE);
        }
        int size = lists.size();
        mColumnCount = size == 1 ? 1 : (size <= 4 ? 2 : 3);
        mRowCount = (size + mColumnCount - 1) / mColumnCount;

        if (mImgDataList == null) {
            for (int i = 0; i < size; i++) {
                ImageView iv = getImageView(i);
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = mImgDataList.size();
            if (oldViewCount > size) {
                removeViews(size, oldViewCount - size);
            } else if (oldViewCount < size) {
                for (int i = oldViewCount; i < size; i++) {
                    ImageView iv = getImageView(i);
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        mImgDataList = new ArrayList<T>(lists);
        requestLayout();
        for (int i = 0; i < size; i++) {
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), lists.get(i));
            }
        }
    }

    private ImageView getImageView(int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        ImageView imageView = mAdapter != null ? mAdapter.generateImageView(getContext()) : new ImageView(getContext());
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImgDataList != null && mImgDataList.size() > 0 && mColumnCount > 0) {
            mGridSize = (totalWidth - mGap * (mColumnCount - 1)) / mColumnCount;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            }
            int childSpec = MeasureSpec.makeMeasureSpec(Math.max(mGridSize, 0), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImgDataList == null) {
            return;
        }
        int childrenCount = Math.min(getChildCount(), mImgDataList.size());
        // 行数少于列数时（如 2 张、5-6 张）竖直方向居中
        int usedHeight = mGridSize * mRowCount + mGap * (mRowCount - 1);
        int top0 = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - usedHeight) / 2);
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            int left = (mGridSize + mGap) * columnNum + getPaddingLeft();
            int top = (mGridSize + mGap) * rowNum + top0;
            child.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
