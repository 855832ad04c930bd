/*
 * Red-packet screen with two tabs, received and sent, that share one total label. setColor1 sets
 * the received state at start and when shoudao is tapped, and the fachu case applies the mirror
 * state. Each tab shows its own statistics block and hides the other's.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;

/**
 * 我的钱包：我的红包
 */
public class a_ActivityMyhongbao_01196 extends Activity implements View.OnClickListener{

    private LinearLayout return_linear;  // 返回
    private LinearLayout shoudao; // 收到红包
    private LinearLayout fachu; // 发出红包
    private TextView shoudaocolor; // 收到红包
    private TextView fachucolor; // 发出红包
    private View shoudaoline; // 收到红包下面的线
    private View fachuline; // 发出红包下面的线
    private TextView shoufa; // 共收到或共发出
    private LinearLayout shoudaotj; // 收到红包 统计
    private LinearLayout fachutj; // 发出红包 统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_wodehongbao_01196);

        return_linear = findViewById(R.id.return_linear); // 返回
        return_linear.setOnClickListener(this);

        shoudao = findViewById(R.id.shoudao); // 收到红包
        shoudao.setOnClickListener(this);

        fachu = findViewById(R.id.fachu); // 发出红包
        fachu.setOnClickListener(this);
        shoudaocolor = findViewById(R.id.shoudaocolor); // 收到红包
        fachucolor = findViewById(R.id.fachucolor); // 发出红包

        shoudaoline = findViewById(R.id.shoudaoline); // 收到红包下面的线
        fachuline = findViewById(R.id.fachuline); // 发出红包下面的线

        shoufa = findViewById(R.id.shoufa); // 收到或发出
        shoudaotj = findViewById(R.id.shoudaotj); // 收到红包 统计
        fachutj = findViewById(R.id.fachutj); // 发出红包 统计

        // Opens on the received tab; this must follow the findViewById calls, since setColor1 uses
        // those views.
        setColor1(); // 收到红包的颜色变化

    }
    /**
     * Gives the received text and underline the highlight color and greys the sent ones. It sets
     * the label to "共收到" and swaps the statistics blocks, and can be called again at any time to
     * restore the tab.
     */
    public void setColor1(){
        shoudaocolor.setTextColor(Color.parseColor("#e54141"));
        fachucolor.setTextColor(Color.parseColor("#969696"));

        shoudaoline.setBackgroundColor(Color.parseColor("#e54141"));
        fachuline.setBackgroundColor(Color.parseColor("#f0f1f3"));

        shoufa.setText("共收到");  // 改变字符

        shoudaotj.setVisibility(View.VISIBLE); // 收到信息
        fachutj.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){

            case R.id.return_linear:

                this.finish();

                break;

            // Exact inverse of setColor1; a change to either tab's colors, label or block must be
            // made in both places.
            case R.id.fachu:  // 发出红包
                shoudaocolor.setTextColor(Color.parseColor("#969696"));
                fachucolor.setTextColor(Color.parseColor("#e54141"));

                shoudaoline.setBackgroundColor(Color.parseColor("#f0f1f3"));
                fachuline.setBackgroundColor(Color.parseColor("#e54141"));

                shoufa.setText("共发出"); // 改变字符

                shoudaotj.setVisibility(View.GONE);
                fachutj.setVisibility(View.VISIBLE);

                break;


            // Re-selecting the received tab reuses setColor1 so both paths give the same state.
            case  R.id.shoudao:
                setColor1(); // 收到红包的颜色变化
                break;

        }

    }
}
