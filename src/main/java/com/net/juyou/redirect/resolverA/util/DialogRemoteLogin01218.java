/*
 * A dialog fragment telling the user that the account was signed in on another device, at the time
 * held in Utils.downtime. onCreateView removes the title and background and binds the views,
 * onViewCreated fills in the message, onResume sets the window width, and onDestroyView unbinds.
 * The exit button calls the listener registered through addOnExitListener, if there is one, and
 * then dismisses. The renew button only dismisses.
 */
package com.net.juyou.redirect.resolverA.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.util.DensityUtil;

public class DialogRemoteLogin01218 extends DialogFragment {


    @Bind(R.id.text_exit_time)
    TextView textExitTime;
    @Bind(R.id.click_exit)
    TextView clickExit;
    @Bind(R.id.click_renew_login)
    TextView clickRenewLogin;
    private OnExitListener onExitListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set. DialogFragment sets the
        // content after onCreateView returns, so doing it here is early enough.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background (alpha 0) lets the inflated layout's own shape show
        // without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_remote_login_01218, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The %s is replaced with the string form of Utils.downtime as it is when the view is
        // created.
        textExitTime.setText(String.format("你的账号于%s在另一台设备登录",
                com.net.juyou.redirect.resolverA.openfire.core.Utils.downtime));
    }

    public void addOnExitListener(OnExitListener onExitListener) {
        // Only one listener is kept, so a later call replaces an earlier one. Passing null turns
        // the callback off.
        this.onExitListener = onExitListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is the screen width minus 100dp. For example, on a 1080px-wide screen where
        // dip2px turns 100dp into 300px, the dialog is 780px wide.
        params.width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 100);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so the fragment holds no view references after its
        // view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.click_exit, R.id.click_renew_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_exit:
                // The listener runs before dismiss. Without one set, the exit button simply closes
                // the dialog.
                if (onExitListener != null) {
                    onExitListener.onExit();
                }
                dismiss();
                break;
            case R.id.click_renew_login:
                dismiss();
                break;
        }
    }


    public static interface OnExitListener {
        void onExit();
    }
}
