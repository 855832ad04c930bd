/*
 * About screen opened from settings: shows the app's icon, its label and the installed version
 * name read from the package manager. The back row closes it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;

public class a_ActivityGuanyu01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear;
    private TextView tv_app_name;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_guanyu_01196);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        tv_version = (TextView) findViewById(R.id.tv_version);

        tv_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText("版本号 " + (version == null ? "" : version));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
        }
    }
}
