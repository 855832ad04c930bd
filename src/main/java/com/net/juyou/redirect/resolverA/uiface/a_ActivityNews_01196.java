/*
 * Shows four notification switches (new message, voice, shake, poke) whose on/off states are
 * stored per user in the "chatSet" preferences file. onCreate reads each flag under its key prefix
 * plus Util.userid, shows it on the matching switch, then attaches change listeners that commit
 * every new state. onClick lets a tap anywhere on a row flip that row's switch and store the
 * result, so a row tap and a direct switch toggle end in the same stored value.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;

public class a_ActivityNews_01196 extends Activity implements View.OnClickListener {

    /**
     * The four switches map by index to the key prefixes flag_newMessage_, flag_voice_,
     * flag_shake_ and flag_poke_, each followed by Util.userid.
     */
    private Switch zhuanhuan0;
    private Switch zhuanhuan1;
    private Switch zhuanhuan2;
    private Switch zhuanhuan3;

    private LinearLayout return_linear;
    private SharedPreferences sharedPreferences;
    /**
     * Row containers: taps on anquan, shengyin, zhendong and chuoyichuo toggle zhuanhuan0 through
     * zhuanhuan3 respectively, via onClick.
     */
    private LinearLayout anquan,shengyin,zhendong,chuoyichuo;

    /**
     * Hold only the states read in onCreate; the listeners and onClick write the preferences
     * directly and never update these fields.
     */
    private boolean flag_newMessage, flag_voice,flag_shake,flag_poke;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_news_01196);

        // One private file holds the settings of every user on the device, and the Util.userid
        // suffix keeps them apart; if Util.userid is empty, the keys end in the bare prefix.
        sharedPreferences=getSharedPreferences("chatSet",MODE_PRIVATE);
        zhuanhuan0= (Switch) findViewById(R.id.zhuanhuan0);
        zhuanhuan1= (Switch) findViewById(R.id.zhuanhuan1);
        zhuanhuan2= (Switch) findViewById(R.id.zhuanhuan2);
        zhuanhuan3= (Switch) findViewById(R.id.zhuanhuan3);

        return_linear= (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        anquan= (LinearLayout) findViewById(R.id.anquan);
        shengyin= (LinearLayout) findViewById(R.id.shengyin);
        zhendong= (LinearLayout) findViewById(R.id.zhendong);
        chuoyichuo= (LinearLayout) findViewById(R.id.chuoyichuo);
        anquan.setOnClickListener(this);
        shengyin.setOnClickListener(this);
        zhendong.setOnClickListener(this);
        chuoyichuo.setOnClickListener(this);
        //读取设置的状态
        flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_"+Util.userid, true);
        flag_voice = sharedPreferences.getBoolean("flag_voice_"+Util.userid, true);
        flag_shake = sharedPreferences.getBoolean("flag_shake_"+Util.userid, true);
        flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid, true);

        //显示初设置的提醒状态
        if(true == flag_newMessage){
            zhuanhuan0.setChecked(true);
        }
        if(true == flag_voice){
            zhuanhuan1.setChecked(true);
        }
        if(true == flag_shake){
            zhuanhuan2.setChecked(true);
        }
        if(true == flag_poke){
            zhuanhuan3.setChecked(true);
        }
        // The listeners are attached after the initial setChecked calls, so restoring saved state
        // writes nothing back; each later change, from the user or from onClick, is committed
        // synchronously.
        zhuanhuan0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogDetect.send(LogDetect.DataType.specialType,"测试：",isChecked);
                if(false==isChecked){
                    sharedPreferences.edit().putBoolean("flag_newMessage_"+ Util.userid, false).commit();
                }else {
                    sharedPreferences.edit().putBoolean("flag_newMessage_"+Util.userid, true).commit();
                }
            }
        });
        zhuanhuan1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogDetect.send(LogDetect.DataType.specialType,"测试：",isChecked);
                if(false==isChecked){
                    sharedPreferences.edit().putBoolean("flag_voice_"+Util.userid, false).commit();
                }else {
                    sharedPreferences.edit().putBoolean("flag_voice_"+Util.userid, true).commit();
                }
            }
        });
        zhuanhuan2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(false==isChecked){
                    sharedPreferences.edit().putBoolean("flag_shake_"+Util.userid, false).commit();
                }else {
                    sharedPreferences.edit().putBoolean("flag_shake_"+Util.userid, true).commit();
                }
            }
        });
        zhuanhuan3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(false==isChecked){
                    sharedPreferences.edit().putBoolean("flag_poke_"+Util.userid, false).commit();
                }else {
                    sharedPreferences.edit().putBoolean("flag_poke_"+Util.userid, true).commit();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row inverts its switch and stores the inverted value. Because setChecked fires the
        // change listener when the state flips, the value is committed twice. For example, voice
        // on, tap shengyin: setChecked(false) makes the listener write false, then this case
        // writes false again.
        int id = v.getId();
        switch (id) {
            // Leaving needs no save step, since every change was already committed when it
            // happened.
            case R.id.return_linear:
                finish();
                break;
            case R.id.anquan:
                if(zhuanhuan0.isChecked()){
                    zhuanhuan0.setChecked(false);
                    sharedPreferences.edit().putBoolean("flag_newMessage_"+Util.userid, false).commit();
                }else{
                    zhuanhuan0.setChecked(true);
                    sharedPreferences.edit().putBoolean("flag_newMessage_"+Util.userid, true).commit();
                }
                break;
            case R.id.shengyin:
                if(zhuanhuan1.isChecked()){
                    zhuanhuan1.setChecked(false);
                    sharedPreferences.edit().putBoolean("flag_voice_"+Util.userid, false).commit();
                }else{
                    zhuanhuan1.setChecked(true);
                    sharedPreferences.edit().putBoolean("flag_voice_"+Util.userid, true).commit();
                }
                break;
            case R.id.zhendong:
                if(zhuanhuan2.isChecked()){
                    zhuanhuan2.setChecked(false);
                    sharedPreferences.edit().putBoolean("flag_shake_"+Util.userid, false).commit();
                }else{
                    zhuanhuan2.setChecked(true);
                    sharedPreferences.edit().putBoolean("flag_shake_"+Util.userid, true).commit();
                }
                break;
            case R.id.chuoyichuo:
                if(zhuanhuan3.isChecked()){
                    zhuanhuan3.setChecked(false);
                    sharedPreferences.edit().putBoolean("flag_poke_"+Util.userid, false).commit();
                }else{
                    zhuanhuan3.setChecked(true);
                    sharedPreferences.edit().putBoolean("flag_poke_"+Util.userid, true).commit();
                }
                break;
            default:
                break;
        }
    }

}
