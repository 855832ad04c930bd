/*
 * Shows a static screen from the secondary_friend_authe_01218 layout, whose return_linear view
 * closes it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.net.juyou.R;

public class SecondaryFriendAuthentication01218 extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondary_friend_authe_01218);

        findViewById(R.id.return_linear).setOnClickListener(v -> finish());
    }

    /**
     * Starts this screen from the given Context without any extras.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context,SecondaryFriendAuthentication01218.class));
    }
}
