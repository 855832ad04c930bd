/*
 * Shows a screen with a back row and four collapsible sections. Tapping a section's header toggles
 * its content panel between visible and gone and swaps which of two images shows: the _shang image
 * while open, the _xia image while closed. Nothing is loaded or saved, so each section starts in
 * whatever state the layout gives it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;

public class a_ActivityLingqian_wenti_01196 extends Activity implements View.OnClickListener {


    private LinearLayout return_linear;
    private TextView lingqian_num;
    /**
     * Each section uses four views: the clickable header, the panel it opens and closes, and the
     * _shang and _xia images, of which each toggle leaves exactly one visible.
     */
    private LinearLayout hongbao;
    private LinearLayout hongbao_view;
    private ImageView hongbao_shang;
    private ImageView hongbao_xia;
    private LinearLayout bangka;
    private LinearLayout bangka_v;
    private ImageView bangka_shang;
    private ImageView bangka_xia;
    private LinearLayout tixian;
    private LinearLayout tixian_v;
    private ImageView tixian_shang;
    private ImageView tixian_xia;
    private LinearLayout chongzhi;
    private LinearLayout chongzhi_v;
    private ImageView chongzhi_shang;
    private ImageView chongzhi_xia;

    /**
     * Binds the views and registers this activity as click listener on the back row and the four
     * headers; only those views reach onClick.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wo_lingqian_wenti_01196);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        hongbao = (LinearLayout) findViewById(R.id.hongbao);
        hongbao.setOnClickListener(this);

        hongbao_view = (LinearLayout) findViewById(R.id.hongbao_view);
        hongbao_shang = (ImageView) findViewById(R.id.hongbao_shang);
        hongbao_xia = (ImageView) findViewById(R.id.hongbao_xia);

        bangka = (LinearLayout) findViewById(R.id.bangka);
        bangka.setOnClickListener(this);
        bangka_v = (LinearLayout) findViewById(R.id.bangka_v);
        bangka_shang = (ImageView) findViewById(R.id.bangka_shang);
        bangka_xia = (ImageView) findViewById(R.id.bangka_xia);

        tixian = (LinearLayout) findViewById(R.id.tixian);
        tixian.setOnClickListener(this);
        tixian_v = (LinearLayout) findViewById(R.id.tixian_v);
        tixian_shang = (ImageView) findViewById(R.id.tixian_shang);
        tixian_xia = (ImageView) findViewById(R.id.tixian_xia);

        chongzhi = (LinearLayout) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        chongzhi_v = (LinearLayout) findViewById(R.id.chongzhi_v);
        chongzhi_shang = (ImageView) findViewById(R.id.chongzhi_shang);
        chongzhi_xia = (ImageView) findViewById(R.id.chongzhi_xia);


        tixian = (LinearLayout) findViewById(R.id.tixian);
        tixian.setOnClickListener(this);

        chongzhi = (LinearLayout) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);


    }

    public void setColor1() {
    }

    /**
     * Each case reads the panel's current visibility as its open state; any state other than
     * VISIBLE, including INVISIBLE from the layout, counts as closed, so the first tap opens it.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.hongbao:
                // Example: with the panel open, a tap sets it GONE, shows hongbao_xia and hides
                // hongbao_shang; the next tap reverses all three.
                if (hongbao_view.getVisibility() == View.VISIBLE) {
                    hongbao_view.setVisibility(View.GONE);
                    hongbao_xia.setVisibility(View.VISIBLE);
                    hongbao_shang.setVisibility(View.GONE);
                } else {
                    hongbao_view.setVisibility(View.VISIBLE);
                    hongbao_xia.setVisibility(View.GONE);
                    hongbao_shang.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bangka:
                // Same toggle for the bangka section, driven by bangka_v's visibility.
                if (bangka_v.getVisibility() == View.VISIBLE) {
                    bangka_v.setVisibility(View.GONE);
                    bangka_xia.setVisibility(View.VISIBLE);
                    bangka_shang.setVisibility(View.GONE);
                } else {
                    bangka_v.setVisibility(View.VISIBLE);
                    bangka_xia.setVisibility(View.GONE);
                    bangka_shang.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tixian:
                // Same toggle for the tixian section, driven by tixian_v's visibility.
                if (tixian_v.getVisibility() == View.VISIBLE) {
                    tixian_v.setVisibility(View.GONE);
                    tixian_xia.setVisibility(View.VISIBLE);
                    tixian_shang.setVisibility(View.GONE);
                } else {
                    tixian_v.setVisibility(View.VISIBLE);
                    tixian_xia.setVisibility(View.GONE);
                    tixian_shang.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chongzhi:
                // Same toggle for the chongzhi section, driven by chongzhi_v's visibility.
                if (chongzhi_v.getVisibility() == View.VISIBLE) {
                    chongzhi_v.setVisibility(View.GONE);
                    chongzhi_xia.setVisibility(View.VISIBLE);
                    chongzhi_shang.setVisibility(View.GONE);
                } else {
                    chongzhi_v.setVisibility(View.VISIBLE);
                    chongzhi_xia.setVisibility(View.GONE);
                    chongzhi_shang.setVisibility(View.VISIBLE);
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }

    }

}
