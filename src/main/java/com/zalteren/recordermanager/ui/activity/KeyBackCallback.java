/*
 * Lets listeners register for physical back-key presses; each receives the press's KeyEvent.
 */
package com.zalteren.recordermanager.ui.activity;

import android.view.KeyEvent;

/**
 * <pre>
 *     desc   : 处理物理返回键回调类，不能混淆
 * </pre>
 */

public interface KeyBackCallback {

    void addOnKeyBackListener(OnKeyBackListener listener);

    interface OnKeyBackListener {

        void onClickKeyBack(KeyEvent event);
    }
}
