// Stand-in for the lzj pay-password library's com.lzj.pass.dialog.PayPassDialog (not served by a
// registry): a bottom dialog holding a PayPassView; it shows itself when made, as the app's code
// expects (it never calls show()).
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class PayPassDialog extends Dialog {

    private final PayPassView payView;

    public PayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        payView = new PayPassView(context);
        setContentView(payView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public PayPassView getPayViewPass() {
        return payView;
    }
}
