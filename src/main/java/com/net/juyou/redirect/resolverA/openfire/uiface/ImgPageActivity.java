/*
 * Shows one picture, whose address comes in the "url" extra, full screen on black; a tap closes
 * the screen.
 */
package com.net.juyou.redirect.resolverA.openfire.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;

public class ImgPageActivity extends Activity {
    private ImageView img_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_page_activity);
        img_page = (ImageView) findViewById(R.id.img_page);
        img_page.setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).placeholder(R.drawable.loading).into(img_page);
    }
}
