/*
 * ButterKnife binder for DiscoveryFragment01218. bind looks up six tiles in the view passed to
 * ButterKnife.bind and stores them in the fragment's fields, and unbind nulls all six.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.net.juyou.R;

public class DiscoveryFragment01218$$ViewBinder<T extends DiscoveryFragment01218> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every id here is required, including the back tile, so the layout must contain it even
    // though the fragment attaches no listener to it.
    view = finder.findRequiredView(source, R.id.click_back_new, "field 'clickBackNew'");
    target.clickBackNew = finder.castView(view, R.id.click_back_new, "field 'clickBackNew'");
    view = finder.findRequiredView(source, R.id.click_to_tb, "field 'clickToTb'");
    target.clickToTb = finder.castView(view, R.id.click_to_tb, "field 'clickToTb'");
    view = finder.findRequiredView(source, R.id.click_to_jd, "field 'clickToJd'");
    target.clickToJd = finder.castView(view, R.id.click_to_jd, "field 'clickToJd'");
    view = finder.findRequiredView(source, R.id.click_to_pdd, "field 'clickToPdd'");
    target.clickToPdd = finder.castView(view, R.id.click_to_pdd, "field 'clickToPdd'");
    view = finder.findRequiredView(source, R.id.click_to_jtt, "field 'clickToJtt'");
    target.clickToJtt = finder.castView(view, R.id.click_to_jtt, "field 'clickToJtt'");
    view = finder.findRequiredView(source, R.id.click_to_baidu, "field 'clickToBaidu'");
    target.clickToBaidu = finder.castView(view, R.id.click_to_baidu, "field 'clickToBaidu'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the fragment holds no references to the views of the layout it was bound to.
    target.clickBackNew = null;
    target.clickToTb = null;
    target.clickToJd = null;
    target.clickToPdd = null;
    target.clickToJtt = null;
    target.clickToBaidu = null;
  }
}
