/*
 * Looks up the required click_discovery view in the source, casts it and stores it in the target
 * fragment's clickDiscovery field; unbind puts null back into that field.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.net.juyou.R;

public class a_Fragment_Wode_01196$$ViewBinder<T extends a_Fragment_Wode_01196> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.click_discovery, "field 'clickDiscovery'");
    target.clickDiscovery = finder.castView(view, R.id.click_discovery, "field 'clickDiscovery'");
  }

  @Override public void unbind(T target) {
    target.clickDiscovery = null;
  }
}
