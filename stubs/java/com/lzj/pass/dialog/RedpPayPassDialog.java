// Stand-in for the lzj pay-password library's com.lzj.pass.dialog.RedpPayPassDialog (not served by a
// registry): a bottom dialog holding a RedpPayPassView (amount, payment source and pay password); it
// shows itself when made, as the app's code expects (it never calls show()).
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class RedpPayPassDialog extends Dialog {

    private final RedpPayPassView payView;

    public RedpPayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payView = new RedpPayPassView(context);
        setContentView(payView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public RedpPayPassView getPayViewPass() {
        return payView;
    }
}
