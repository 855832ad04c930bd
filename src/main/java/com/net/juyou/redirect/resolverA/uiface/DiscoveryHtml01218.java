/*
 * Shows one web page, whose address the caller passes through startUpActivity, in a WebView. The
 * page title replaces the heading once loaded, links open inside the same WebView, the back row or
 * key steps back through the page history and closes the screen when there is none left.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.net.juyou.R;

public class DiscoveryHtml01218 extends Activity {
  private static final String EXTRA_URL = "url";

  private LinearLayout backNew;
  private TextView tvTitle;
  private ProgressBar progress;
  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.discovery_html_01218);
    backNew = (LinearLayout) findViewById(R.id.back_new);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    progress = (ProgressBar) findViewById(R.id.progress);
    webView = (WebView) findViewById(R.id.webview);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    // Links stay inside this screen instead of handing over to an outside browser.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progress.setProgress(newProgress);
        progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        tvTitle.setText(title);
      }
    });
    backNew.setOnClickListener(v -> goBack());

    String url = getIntent().getStringExtra(EXTRA_URL);
    if (url != null) {
      webView.loadUrl(url);
    }
  }

  private void goBack() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    webView.destroy();
    super.onDestroy();
  }

  /**
   * Opens the page at url in this screen.
   */
  public static void startUpActivity(Context context, String url) {
    Intent intent = new Intent(context, DiscoveryHtml01218.class);
    intent.putExtra(EXTRA_URL, url);
    context.startActivity(intent);
  }
}
