package com.net.juyou.redirect.resolverA.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按菜单：在屏幕上给定位置弹出一排横向的菜单项，点某项后回调并关闭
 */
public class PopupList {

    private Context mContext;
    private PopupWindow mPopupWindow;

    public interface PopupListListener {
        /** 是否为这个条目弹出菜单 */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /** 点了第 position 个菜单项 */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public PopupList(Context context) {
        mContext = context;
    }

    /**
     * @param anchorView 长按的条目
     * @param contextPosition 条目的位置
     * @param rawX 菜单中心的屏幕横坐标
     * @param rawY 菜单顶部的屏幕纵坐标
     * @param popupItemList 菜单文字
     */
    public void showPopupListWindow(final View anchorView, final int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, final PopupListListener popupListListener) {
        if (popupListListener != null
                && !popupListListener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (8 * density);
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(Color.parseColor("#CC000000"));
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupListListener != null) {
                        popupListListener.onPopupListClick(anchorView, contextPosition, position);
                    }
                    mPopupWindow.dismiss();
                }
            });
            container.addView(item);
        }
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP,
                (int) (rawX - container.getMeasuredWidth() / 2f), (int) rawY);
    }
}
