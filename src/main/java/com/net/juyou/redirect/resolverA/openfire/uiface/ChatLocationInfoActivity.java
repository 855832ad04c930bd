/*
 * Shows a location from a chat message. The bubble passes the first two fields of the location
 * text (longitude, then latitude, the order the static map's "center" takes); the screen shows the
 * static map image of that point with a marker, the same picture the bubble shows but larger, and
 * the coordinates below it. No map SDK view is used.
 */
package com.net.juyou.redirect.resolverA.openfire.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;

public class ChatLocationInfoActivity extends Activity {
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_LATITUDE = "latitude";

    private ImageView location_map;
    private TextView location_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_location_info);
        findViewById(R.id.location_back).setOnClickListener(v -> finish());
        location_map = (ImageView) findViewById(R.id.location_map);
        location_text = (TextView) findViewById(R.id.location_text);

        String longitude = getIntent().getStringExtra(EXTRA_LONGITUDE);
        String latitude = getIntent().getStringExtra(EXTRA_LATITUDE);
        String center = longitude + "," + latitude;
        Glide.with(this)
                .load(Const.LOCATION_URL_L + center + "&markers=|" + center + "&markerStyles=l,A,0xFF0000")
                .placeholder(R.drawable.loading)
                .into(location_map);
        location_text.setText("经度：" + longitude + "\n纬度：" + latitude);
    }

    public static void startUpActivity(Context context, String longitude, String latitude) {
        Intent intent = new Intent(context, ChatLocationInfoActivity.class);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        context.startActivity(intent);
    }
}
