/*
 * Binds DialogRemoteLogin01218's views for ButterKnife. bind looks up three required views in
 * source, stores them in the target's fields, and routes clicks on the two buttons to
 * target.onViewClicked. unbind clears those fields again. The description strings passed to the
 * finder are the text it reports when a required view is missing from the layout.
 */
package com.net.juyou.redirect.resolverA.util;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.net.juyou.R;

public class DialogRemoteLogin01218$$ViewBinder<T extends DialogRemoteLogin01218>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View viewTextExitTime = (View) finder.findRequiredView(source, R.id.text_exit_time, "field 'textExitTime'");
        // 给声明的变量textExitTime 赋一个已经findViewById好的控件实例
        target.textExitTime = finder.castView(viewTextExitTime, R.id.text_exit_time, "field 'textExitTime'");
        View viewClickExit = (View) finder.findRequiredView(source, R.id.click_exit, "field 'clickExit' and method 'onViewClicked'");
        target.clickExit = finder.castView(viewClickExit, R.id.click_exit, "field 'clickExit'");
        // A DebouncingOnClickListener ignores further clicks until the current one has been
        // handled. This keeps a double tap from calling onViewClicked twice.
        viewClickExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View viewClickRenewLogin = (View) finder.findRequiredView(source, R.id.click_renew_login, "field 'clickRenewLogin' and method 'onViewClicked'");
        target.clickRenewLogin = finder.castView(viewClickRenewLogin, R.id.click_renew_login, "field 'clickRenewLogin'");
        viewClickRenewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the target's fields are cleared here. The click listeners set in bind stay attached
        // to the views.
        target.textExitTime = null;
        target.clickExit = null;
        target.clickRenewLogin = null;
    }
}
