/*
 * ButterKnife binder for JuyouKefu: bind finds the required click_back_new view and assigns it to
 * the package-visible clickBackNew field, and unbind clears it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.view.View;

import com.net.juyou.R;

public class JuyouKefu$$ViewBinder<T extends com.net.juyou.redirect.resolverA.uiface.JuyouKefu> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.click_back_new, "field 'clickBackNew'");
    target.clickBackNew = finder.castView(view, R.id.click_back_new, "field 'clickBackNew'");
  }

  @Override public void unbind(T target) {
    target.clickBackNew = null;
  }
}
