/*
 * Settings screen that shows whether the gesture lock is on and routes to the screens that change
 * it. The on/off state is a boolean under CHANGE_LOCK_STATUS in the CHANGE_LOCK preferences file,
 * which the authentication and password screens write. This screen reads it in initData and again
 * in onResume. The switch mirrors it, and the modify row is shown only while the switch is
 * checked; each tap hands off to another screen and finishes this one.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverB.interface2.ChangeLockSettingPresenterAndModel;

public class ChangeLock01218 extends AppCompatActivity implements View.OnClickListener, ChangeLockSetting{

    /**
     * Preferences file name and key shared with ChangeLockAuthentication01218 and
     * ChangeLockSettingPassword01218; changing either splits the stored state.
     */
    public static final String CHANGE_LOCK = "change_lock";
    public static final String CHANGE_LOCK_STATUS = "change_lock_status";
    private boolean cls = false;
    private Context mContext;
    private ChangeLockSettingPresenterAndModel<ChangeLock01218> presenterAndModel;
    private Switch switch_ke;
    private LinearLayout open_lingqian_lock;
    private LinearLayout modify_lock;
    private SharedPreferences shared;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_lock_01218);

        mContext = this;

        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.return_linear).setOnClickListener(v -> finish());
        switch_ke=(Switch)findViewById(R.id.switch_ke);
        // findAndBind makes this activity the click listener of both rows, so their taps arrive in
        // onClick.
        open_lingqian_lock=(LinearLayout)findAndBind(R.id.open_lingqian_lock, true);
        modify_lock=(LinearLayout)findAndBind(R.id.modify_lock, true);
    }

    private void initData() {

        presenterAndModel = new ChangeLockSettingPresenterAndModel<>(this);

        shared = getSharedPreferences(CHANGE_LOCK, MODE_PRIVATE);

        cls = shared.getBoolean(CHANGE_LOCK_STATUS, false);

        switch_ke.setChecked(cls);

        showOrHideModifyLockBySwitch();

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.modify_lock:

                // The PwdLock extra this screen was started with is passed on, and the password
                // screen compares the old pattern against it.
                ChangeLockSettingPassword01218.openActivity(this, ChangeLockSettingPassword01218.RESET_PASSWORD, getIntent().getStringExtra("PwdLock"));
                finish();

                break;
            case R.id.open_lingqian_lock:

                // A checked switch means the lock is on, so the tap starts the shut-down check;
                // otherwise the switch is ticked and the open check starts. Neither path writes
                // the preference, which changes only when a later screen reports success.
                if (switch_ke.isChecked()) {

                    ChangeLockAuthentication01218.openActivity(this, ChangeLockAuthentication01218.SHUT_DOWN_LOCK);
                    finish();
                    return;
                }
                switch_ke.setChecked(true);
                ChangeLockAuthentication01218.openActivity(this, ChangeLockAuthentication01218.OPEN_LOCK);
                finish();

                break;

            default:
                break;
        }
    }

    private void showOrHideModifyLockBySwitch() {

        if (switch_ke.isChecked()) {

            modify_lock.setVisibility(LinearLayout.VISIBLE);

        }else {

            modify_lock.setVisibility(LinearLayout.GONE);

        }

    }

    public static void openActivity(Context context, String PwdLock) {

        Intent intent = new Intent(context, ChangeLock01218.class);
        intent.putExtra("PwdLock", PwdLock);
        context.startActivity(intent);
    }

    /**
     * The cast is unchecked, and a missing id returns null with no listener attached.
     */
    private  <T extends View> T findAndBind(int resource, boolean isBind) {

        T t = (T) findViewById(resource);

        if (isBind) {

            if (t != null) {

                t.setOnClickListener(this);

            }
        }

        return t;
    }

    @Override
    public void onReturnResult(int state, String s) {
        // On state 1 the lock is recorded as off, and the switch update goes through runOnUiThread
        // so the views are touched on the main thread.
        if (1 == state) {

            Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            shared.edit().putBoolean(CHANGE_LOCK_STATUS, false).apply();

            runOnUiThread(() -> {
                switch_ke.setChecked(false);
                showOrHideModifyLockBySwitch();
            });
        }
    }

    /**
     * Rereads the preference whenever the screen comes to the front, so a state saved by another
     * screen shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shared = getSharedPreferences(CHANGE_LOCK, MODE_PRIVATE);
        cls = shared.getBoolean(CHANGE_LOCK_STATUS, false);
        switch_ke.setChecked(cls);
        showOrHideModifyLockBySwitch();
    }
}
