/*
 * Builds the discovery menu inside a fragment. It inflates the same layout as the activity
 * version, binds the tiles through ButterKnife, and points each tile at a fixed mobile web address
 * that DiscoveryHtml01218 opens. The back tile is bound here but gets no listener.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.net.juyou.R;

public class DiscoveryFragment01218 extends Fragment {

  private View message_view;

  @Bind(R.id.click_back_new)
  LinearLayout clickBackNew;
  @Bind(R.id.click_to_tb)
  LinearLayout clickToTb;
  @Bind(R.id.click_to_jd)
  LinearLayout clickToJd;
  @Bind(R.id.click_to_pdd)
  LinearLayout clickToPdd;
  @Bind(R.id.click_to_jtt)
  LinearLayout clickToJtt;
  @Bind(R.id.click_to_baidu)
  LinearLayout clickToBaidu;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    message_view = inflater.inflate(R.layout.discovery_activity_01218, null);
    // Binds against message_view rather than the fragment itself, because the fragment's view only
    // exists once onCreateView returns it.
    ButterKnife.bind(this,message_view);
    initClickListener();
    return message_view;
  }

  private void initClickListener() {
    // getActivity() is evaluated when a tile is tapped, so the page opens from whichever activity
    // hosts the fragment at that moment.
    clickToTb.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.taobao.com/"));
    clickToJd.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.jd.com/"));
    clickToPdd.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.pinduoduo.com/"));
    clickToJtt.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(getActivity(), "https://portal.example/"));
    clickToBaidu.setOnClickListener(v -> DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.baidu.com/"));
  }

  public static void startUpActivity(Context context) {
    context.startActivity(new Intent(context, DiscoveryActivity01218.class));
  }
}
