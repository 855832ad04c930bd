/*
 * Lets the user pick a text scale in five steps on a seek bar, preview it on two text views, and
 * save the chosen factor, after which the app's launch activity is restarted. initView binds the
 * views and the save button. initData then opens the private "scaling_ratio" preference file,
 * measures the base text size and installs the seek bar listener. That listener writes ratio,
 * which the save button later reads. initData has to run after initView, because it reads
 * yulan_text and seekBar.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;

public class SettingTextSize01218 extends AppCompatActivity {
    private SeekBar seekBar;
    private TextView yulan_text, yulan_textg, percentage;
    public static final String SCALING_RATIO = "scaling_ratio";
    public static final String SCALING_RATIO_VALUE = "scaling_ratio_value";
    private SharedPreferences shared;
    /**
     * Scale factor picked by the last seek bar step; initData loads the saved factor (1 if none)
     * until onProgressChanged sets it, and that value is what the save button stores.
     */
    private float ratio;
    /**
     * Base size measured once from yulan_text; every preview multiplies this same base, so moving
     * the bar back and forth never compounds the scaling.
     */
    private float textSize;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_text_size_01218);

        //初始化View
        initView();
        //初始化数据
        initData();
    }

    private void initView() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        yulan_text = (TextView) findViewById(R.id.yulan_text);
        yulan_textg = (TextView) findViewById(R.id.yulan_textg);
        percentage = (TextView) findViewById(R.id.percentage);

        // 保存缩放比例并重新启动应用
        findViewById(R.id.save).setOnClickListener(v -> {
            // The factor is stored under SCALING_RATIO_VALUE in the "scaling_ratio" file opened in
            // initData; apply() writes asynchronously.
            shared.edit().putFloat(SCALING_RATIO_VALUE, ratio).apply();
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // CLEAR_TOP relaunches the package's launch activity and clears the activities above
            // it in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

    }

    private void initData() {
        shared = getSharedPreferences(SCALING_RATIO, MODE_PRIVATE);
        ratio = shared.getFloat(SCALING_RATIO_VALUE, 1f);
        // getTextSize() returns pixels, so the next line divides by density to get sp and adds
        // 0.5; for example, 42 px at density 3.0 becomes 14.5.
        textSize = yulan_text.getTextSize();
        // 像素转换为 sp
        textSize = (textSize / getResources().getDisplayMetrics().density + 0.5f);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Steps 0 to 4 map to factors 0.8, 1, 1.15, 1.30 and 1.45 of the base; with a base
                // of 14, step 3 gives 18.2. Any other progress value changes nothing.
                if (progress == 0) {
                    yulan_text.setTextSize(textSize * 0.8f);
                    yulan_textg.setTextSize(textSize * 0.8f);
                    ratio = 0.8f;
                    percentage.setText("80%");
                } else if (progress == 1) {
                    yulan_text.setTextSize(textSize);
                    yulan_textg.setTextSize(textSize);
                    ratio = 1f;
                    percentage.setText("100%");

                } else if (progress == 2) {
                    yulan_text.setTextSize(textSize * 1.15f);
                    yulan_textg.setTextSize(textSize * 1.15f);
                    ratio = 1.15f;
                    percentage.setText("120%");
                } else if (progress == 3) {
                    yulan_text.setTextSize(textSize * 1.30f);
                    yulan_textg.setTextSize(textSize * 1.30f);
                    ratio = 1.30f;
                    percentage.setText("140%");

                } else if (progress == 4) {
                    yulan_text.setTextSize(textSize * 1.45f);
                    yulan_textg.setTextSize(textSize * 1.45f);
                    ratio = 1.45f;
                    percentage.setText("160%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SettingTextSize01218.class));
    }


}
