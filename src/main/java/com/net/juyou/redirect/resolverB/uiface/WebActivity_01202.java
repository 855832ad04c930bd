/*
 * Shows the web page passed in the "url" extra, with the "title" extra as heading (the page's own
 * title is used when no title is passed). Links open in the same WebView; back steps through the
 * page history before closing the screen.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;

public class WebActivity_01202 extends Activity implements View.OnClickListener {
    private ImageView iv_web_back;
    private TextView tv_web_title;
    private WebView web_view;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_01202);
        iv_web_back = (ImageView) findViewById(R.id.iv_web_back);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        web_view = (WebView) findViewById(R.id.web_view);
        iv_web_back.setOnClickListener(this);

        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        tv_web_title.setText(title);

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title given by the caller wins over the page's own.
                if (TextUtils.isEmpty(title)) {
                    tv_web_title.setText(pageTitle);
                }
            }
        });
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        if (web_view.canGoBack()) {
            web_view.goBack();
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
        web_view.destroy();
        super.onDestroy();
    }
}
