/*
 * Sets up a shared title bar. setHead finds the back button, title and right button inside a given
 * header view, sets their icons, listener and title text, and keeps those views in static fields.
 * The other setters act on whichever header setHead last configured, and do nothing until setHead
 * has run with a non-null layout.
 */
package com.net.juyou.redirect.resolverC.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;

public class CommonHeadUtil {

    /**
     * These hold the views of the most recently configured header, and each setHead call with a
     * non-null layout replaces them.
     */
    public static TextView head_title;
    public static LinearLayout head_back;
    public static LinearLayout head_right;
    public static void setHead(View headlayout, String title,
                               int left_icon,
                               int right_icon,
                               View.OnClickListener click) {
        if (headlayout != null) {
            head_back = (LinearLayout) headlayout.findViewById(R.id.common_head_back);
            ImageView head_back_icon = (ImageView) headlayout.findViewById(R.id.common_head_back_icon);

            head_title = (TextView) headlayout.findViewById(R.id.common_head_title);


            head_right = (LinearLayout) headlayout.findViewById(R.id.common_head_right);
            ImageView head_right_icon = (ImageView) headlayout.findViewById(R.id.common_head_right_icon);
            // An icon id of 0 hides the button with INVISIBLE, which keeps its layout space, while
            // setLeftButtonShow(false) and setRightButtonShow(false) use GONE instead.
            if(left_icon!=0){

                head_back_icon.setImageResource(left_icon);
                // Both buttons get the same listener, so it has to tell them apart by the clicked
                // view.
                head_back.setOnClickListener(click);
            }else{
                head_back.setVisibility(View.INVISIBLE);
            }
            if(right_icon!=0){

                head_right_icon.setImageResource(right_icon);
                head_right.setOnClickListener(click);
            }else{
                head_right.setVisibility(View.INVISIBLE);
            }


            head_title.setText(title);
        }
    }

    public static void setLeftButtonShow(boolean isShow) {
        if (null != head_back) {
            if (isShow) {
                head_back.setVisibility(View.VISIBLE);
            } else {
                head_back.setVisibility(View.GONE);
            }
        }
    }

    public static void setRightButtonShow(boolean isShow) {
        if (null != head_right) {
            if (isShow) {
                head_right.setVisibility(View.VISIBLE);
            } else {
                head_right.setVisibility(View.GONE);
            }
        }
    }

    public static void setTitle(String title_text) {
        if (null != head_title && null != head_title) {
            // A null title is shown as empty text.
            if (null == title_text) {
                title_text = "";
            }
            head_title.setText(title_text);
        }
    }
}
