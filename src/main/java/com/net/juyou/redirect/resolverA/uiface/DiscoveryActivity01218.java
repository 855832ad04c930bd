/*
 * Shows a menu of tiles that each open a fixed web address in DiscoveryHtml01218, plus a back tile
 * that closes the screen. ButterKnife fills the annotated fields from the layout in onCreate.
 * Listeners are attached only after that, because the fields are null until binding.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.net.juyou.R;

public class DiscoveryActivity01218 extends Activity {

  @Bind(R.id.click_back_new)
  LinearLayout clickBackNew;
  @Bind(R.id.click_to_tb)
  LinearLayout clickToTb;
  @Bind(R.id.click_to_jd)
  LinearLayout clickToJd;
  @Bind(R.id.click_to_pdd)
  LinearLayout clickToPdd;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.discovery_activity_01218);
    // Must run after setContentView, because the generated binder looks up the views in the
    // inflated layout.
    ButterKnife.bind(this);
    initClickListener();
  }

  private void initClickListener() {
    clickBackNew.setOnClickListener(v -> finish());
    clickToTb.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(this, "https://www.taobao.com/"));
    clickToJd.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(this, "https://www.jd.com/"));
    clickToPdd.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(this, "https://www.pinduoduo.com/"));
  }

  /**
   * Lets other screens open this one with only a context.
   */
  public static void startUpActivity(Context context) {
    context.startActivity(new Intent(context, DiscoveryActivity01218.class));
  }
}
