/*
 * Full-screen image browser. Callers pass the picture addresses as the string list "image_urls"
 * and the one to open first as "image_index" (chat screens also pass "isgroup", which changes
 * nothing here). Pictures are swiped in a ViewPager, the "n/total" line follows the page, and a
 * tap on a picture closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;

import java.util.ArrayList;

public class BJImagePagerActivity extends Activity {
    private ViewPager image_pager;
    private TextView image_indicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_image_pager);
        image_pager = (ViewPager) findViewById(R.id.image_pager);
        image_indicator = (TextView) findViewById(R.id.image_indicator);

        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);

        image_pager.setAdapter(new ImagePagerAdapter());
        image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        image_pager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // A single picture needs no counter.
        if (urls.size() > 1) {
            image_indicator.setText((position + 1) + "/" + urls.size());
        } else {
            image_indicator.setText("");
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BJImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            Glide.with(BJImagePagerActivity.this).load(urls.get(position))
                    .placeholder(R.drawable.loading).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
