/*
 * Static customer-service screen whose only action is going back. ButterKnife binds clickBackNew
 * from the layout, and then a lambda listener on it finishes the activity. startUpActivity lets
 * callers open it with only a Context.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.net.juyou.R;

public class JuyouKefu extends Activity {

    @Bind(R.id.click_back_new)
    LinearLayout clickBackNew;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juyoukefu);
        // Must run before initClickListener; until bind, clickBackNew is null and setting its
        // listener would throw.
        ButterKnife.bind(this);
        initClickListener();

    }

    private void initClickListener() {
        clickBackNew.setOnClickListener(v -> {
            finish();
        });
    }

    public static void startUpActivity(Context mContext) {
        Intent intent = new Intent(mContext, JuyouKefu.class);
        mContext.startActivity(intent);
    }

}
