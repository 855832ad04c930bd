// Stand-in for the lzj pay-password library's com.lzj.pass.dialog.RedpPayPassView (not served by a
// registry): the PayPassView of the red-packet dialog, with the amount and the payment source on
// top. The sources are the app's own Member_01168 entries (their getPhone() text is the label; the
// first is the wallet balance, marked when the balance does not cover the amount). Tapping the
// source row lists them with an "add card" entry; choosing one calls onChangePaytype with its index,
// or -1 for "add card".
package com.lzj.pass.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.net.juyou.redirect.resolverA.getset.Member_01168;

import java.util.ArrayList;
import java.util.List;

public class RedpPayPassView extends PayPassView {

    public interface OnPayClickListener extends PayPassView.OnPayClickListener {
        /** The payment source chosen: an index into the list, or -1 to add a card. */
        void onChangePaytype(int position);
    }

    private final TextView money;
    private final TextView payType;
    private ArrayList<Member_01168> list = new ArrayList<Member_01168>();
    private int position;
    private boolean balanceEnough = true;
    private OnPayClickListener listener;

    public RedpPayPassView(Context context) {
        super(context);
        money = text(context, "", 26);
        money.setGravity(Gravity.CENTER);
        addView(money, 1);
        payType = text(context, "", 15);
        payType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePaytype();
            }
        });
        addView(payType, 2);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        super.setPayClickListener(listener);
        this.listener = listener;
    }

    /** The amount to pay, as text. */
    public void setRedpmoney(String amount) {
        money.setText("¥" + amount);
    }

    /** The payment sources; the first is the wallet balance. */
    public void setList(ArrayList<Member_01168> list) {
        this.list = list == null ? new ArrayList<Member_01168>() : list;
        showPaytype();
    }

    /** Marks the source at position as chosen; enough tells whether the balance covers the amount. */
    public void setPaytype(int position, boolean enough) {
        this.position = position;
        this.balanceEnough = enough;
        showPaytype();
    }

    private String label(int index) {
        String label = list.get(index).getPhone();
        if (index == 0 && !balanceEnough) {
            label += "（余额不足）";
        }
        return label;
    }

    private void showPaytype() {
        payType.setText(position >= 0 && position < list.size() ? "付款方式：" + label(position) + " ›" : "付款方式 ›");
    }

    private void choosePaytype() {
        final List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            items.add(label(i));
        }
        items.add("添加银行卡");
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int chosen = which == items.size() - 1 ? -1 : which;
                        if (chosen >= 0) {
                            position = chosen;
                            showPaytype();
                        }
                        if (listener != null) {
                            listener.onChangePaytype(chosen);
                        }
                    }
                })
                .show();
    }
}
