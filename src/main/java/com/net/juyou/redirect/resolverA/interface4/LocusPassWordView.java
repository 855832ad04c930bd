package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3 九个点，手指依次划过的点连成线，抬起时把点的序号（0-8，
 * 从左上到右下）连成字符串交给 OnCompleteListener。clearPassword 清除已划的线。
 */
public class LocusPassWordView extends View {

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 九个点的圆心 */
    private final float[][] mPoints = new float[9][2];
    private float mRadius;
    /** 已划过的点，按顺序 */
    private final List<Integer> mSelected = new ArrayList<Integer>();
    private float mMoveX, mMoveY;
    private boolean mMoving;
    private OnCompleteListener mCompleteListener;

    public LocusPassWordView(Context context) {
        this(context, null);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocusPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mPointPaint.setColor(Color.GRAY);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(2 * density);
        mSelectedPaint.setColor(Color.rgb(0x09, 0x81, 0xE2));
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(Color.rgb(0x09, 0x81, 0xE2));
        mLinePaint.setStrokeWidth(3 * density);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    /** 清除已划的点和线 */
    public void clearPassword() {
        mSelected.clear();
        mMoving = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // 正方形
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? getMeasuredHeight() : width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        float cell = size / 3;
        float offsetX = (w - size) / 2;
        float offsetY = (h - size) / 2;
        mRadius = cell / 4;
        for (int i = 0; i < 9; i++) {
            mPoints[i][0] = offsetX + cell * (i % 3) + cell / 2;
            mPoints[i][1] = offsetY + cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mSelected.size(); i++) {
            float[] a = mPoints[mSelected.get(i - 1)];
            float[] b = mPoints[mSelected.get(i)];
            canvas.drawLine(a[0], a[1], b[0], b[1], mLinePaint);
        }
        if (mMoving && !mSelected.isEmpty()) {
            float[] last = mPoints[mSelected.get(mSelected.size() - 1)];
            canvas.drawLine(last[0], last[1], mMoveX, mMoveY, mLinePaint);
        }
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(mPoints[i][0], mPoints[i][1], mRadius,
                    mSelected.contains(i) ? mSelectedPaint : mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mSelected.clear();
                mMoving = true;
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mMoving = false;
                if (!mSelected.isEmpty() && mCompleteListener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (Integer index : mSelected) {
                        sb.append(index);
                    }
                    mCompleteListener.onComplete(sb.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPassword();
                return true;
            default:
                break;
        }
        mMoveX = x;
        mMoveY = y;
        invalidate();
        return true;
    }

    /** 手指落在某个还没选的点上就选中它 */
    private void selectAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mPoints[i][0];
            float dy = y - mPoints[i][1];
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                mSelected.add(i);
                return;
            }
        }
    }
}
