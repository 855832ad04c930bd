/*
 * Checks a six-character password before the gesture lock is turned on or off. Typed characters go
 * into an EditText whose watcher redraws six markers. At six characters the password is checked by
 * UsersManage_01168.modPayPwd on a worker thread, and the JSON reply comes back to MyHandler on
 * the main thread. The static lockType, set by openActivity before launch, decides what an
 * accepted password does: open gesture setup, or ask the presenter to close the lock. Wrong
 * answers use up retries and show MyDialogF.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverB.interface2.ChangeLockSettingPresenterAndModel;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLockAuthentication01218 extends AppCompatActivity implements ChangeLockSetting {

    public static final int OPEN_LOCK = 3;
    public static final int SHUT_DOWN_LOCK = 4;
    private EditText inputPassword;
    private TextView authentication_text;
    private ImageView image1, image2, image3, image4,image5, image6;
    private Drawable no, ok;
    /**
     * It is static so openActivity can set it before the instance exists. It keeps the last
     * launcher's value across instances, and if openActivity was never called it is 0, which
     * matches neither branch in the handler.
     */
    private static @LockType int lockType;

    ChangeLockSettingPresenterAndModel presenterAndModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_lock_authentication_01218);
        initView();
        initData();
    }
    private void initView() {
        findViewById(R.id.return_linear).setOnClickListener(v -> finish());
        inputPassword=(EditText)findViewById(R.id.input_password);
        authentication_text=(TextView)findViewById(R.id.authentication_text);
        image1=(ImageView)findViewById(R.id.image_1);
        image2=(ImageView)findViewById(R.id.image_2);
        image3=(ImageView)findViewById(R.id.image_3);
        image4=(ImageView)findViewById(R.id.image_4);
        image5=(ImageView)findViewById(R.id.image_5);
        image6=(ImageView)findViewById(R.id.image_6);

        findViewById(R.id.one_password_linear).setOnClickListener(v -> openInput());
        // no draws an empty slot and ok a filled one.
        no = ContextCompat.getDrawable(this, R.drawable.safe_pass_zfx_01218);
        ok = ContextCompat.getDrawable(this, R.drawable.safe_pass_ground_01218);
    }
    private void initData() {
        presenterAndModel = new ChangeLockSettingPresenterAndModel(this);
        inputPassword.addTextChangedListener(textWatcher);
    }
    @Override
    public void onReturnResult(int stateCode, String str) {
        // State 1 clears the shared status flag so ChangeLock01218 shows the lock as off on its
        // next resume, and this screen closes.
        if (1 == stateCode) {

            SharedPreferences shared = getSharedPreferences(ChangeLock01218.CHANGE_LOCK, MODE_PRIVATE);
            shared.edit().putBoolean(ChangeLock01218.CHANGE_LOCK_STATUS, false).apply();

            finish();
        }
    }
    TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        // setBackground exists only from API 16 on, hence the annotation.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {

            String pass = s.toString();
            int passCount = pass.length();
            // Every marker is redrawn from the new length, so pastes and multi-digit deletes keep
            // the row in step.
            ImageView[] slots = {image1, image2, image3, image4, image5, image6};
            for (int i = 0; i < slots.length; i++) slots[i].setBackground(i < passCount ? ok : no);

            // Only a length of exactly six submits the password; for example, pasting seven
            // characters fills all six markers but sends nothing.
            if (passCount == 0) {

                image1.setBackground(no);

            } else if (1== passCount) {

                image1.setBackground(ok);
                image2.setBackground(no);

            } else if (2 == passCount) {

                image2.setBackground(ok);
                image3.setBackground(no);

            } else if (3 == passCount) {

                image3.setBackground(ok);
                image4.setBackground(no);

            } else if (4 == passCount) {

                image4.setBackground(ok);
                image5.setBackground(no);

            } else if (5 == passCount) {
                image5.setBackground(ok);
                image6.setBackground(no);
            }else if (6 == passCount) {

                image6.setBackground(ok);
                //数字输完后业务处理
                requestPayPwd(pass);

            }


        }
    };

    /**
     * This counts the wrong answers that still show the dialog. The first failure lowers 3 to 2
     * and the dialog says 2, and once it reaches 0 further failures change nothing on screen.
     */
    public int numberOofRetries=3;
    private MyDialogF myDialogF;
    private void requestPayPwd(final String onepassword) {

        // The check runs on a new thread, and its JSON string, possibly null, is handed back as
        // message what 1.
        new Thread(() -> {

            UsersManage_01168 usersManage = new UsersManage_01168();
            String json = usersManage.modPayPwd(new String[]{Util.userid, onepassword});

            myHandler.sendMessage(myHandler.obtainMessage(1, json));

        }).start();

    }
    /**
     * It is created during field initialisation on the main thread, so the no-argument Handler
     * constructor binds it to the main looper and handleMessage runs there.
     */
    private MyHandler myHandler = new MyHandler(this);

    public class MyHandler extends Handler {

        /**
         * handleMessage ignores a message once this reference has been cleared.
         */
        private WeakReference<ChangeLockAuthentication01218> context;

        public MyHandler(ChangeLockAuthentication01218 activity){
            context = new WeakReference<ChangeLockAuthentication01218>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(context.get() != null){
                switch (msg.what){
                    case 1:
                        String data = (String) msg.obj;
                        if (msg.obj != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(data);

                                // A state of "1" means the password was accepted; any other value,
                                // or a missing field read by optString as empty, counts as wrong.
                                if ("1".equals(jsonObject.optString("state"))) {

                                    // OPEN_LOCK goes on to gesture setup in ADD_PASSWORD mode with
                                    // PwdLock "1" and closes. SHUT_DOWN_LOCK keeps this screen
                                    // open; it closes in onReturnResult on state 1.
                                    if (OPEN_LOCK == lockType) {

                                        //进入打开修改手势密码
                                        ChangeLockSettingPassword01218.openActivity(ChangeLockAuthentication01218.this, ChangeLockSettingPassword01218.ADD_PASSWORD, "1");
                                        context.get().finish();

                                    }else if (SHUT_DOWN_LOCK == lockType) {

                                        presenterAndModel.closeTheChangeLock();

                                    }

                                }else {

                                    if (numberOofRetries > 0) {

                                        numberOofRetries--;
                                        // One dialog instance is reused. setNum must run before
                                        // show because onViewCreated reads num when the view is
                                        // built.
                                        myDialogF = null == myDialogF ? new MyDialogF() : myDialogF;
                                        myDialogF.setNum(numberOofRetries + "");
                                        myDialogF.show(getFragmentManager(), "0");
                                        context.get().authentication_text.setText("密码错误，请重新输入");
                                    }
                                }



                            }catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }

                        break;
                }
            }
        }
    }

    /**
     * Blurred dialog that states how many tries remain and offers identity verification or a
     * retry.
     */
    public static class MyDialogF extends BlurDialogFragment {

        private TextView pass_error;
        private TextView forget_password;
        private TextView retry;

        private String num;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.payment_password_error_01218, container, false);

            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            pass_error=(TextView)view.findViewById(R.id.pass_error);
            pass_error.setText("密码输入错误,你还可以输入"+num+"次");

            forget_password=(TextView)view.findViewById(R.id.forget_password);
            // Forgetting the password opens identity verification and closes the dialog; retry
            // only closes it and leaves the typed input unchanged.
            forget_password.setOnClickListener(view1 -> {

                Intent intent = new Intent(getActivity(), a_ActivityLingqian_Verifymyidentity01196.class);
                startActivity(intent);
                dismiss();
            });

            retry=(TextView)view.findViewById(R.id.retry);
            retry.setOnClickListener(v -> {
                dismiss();
            });

        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    private void openInput() {
        // Shows the soft keyboard for the password field after a 500 ms delay.
        new Handler().postDelayed(() -> {

            InputMethodManager imm = (InputMethodManager) inputPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputPassword, 0);

        }, 500);
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the static lockType before starting the activity; the handler reads it when the reply
     * arrives.
     */
    public static void openActivity(Context context, @LockType int lockType) {

        ChangeLockAuthentication01218.lockType = lockType;
        Intent intent = new Intent(context, ChangeLockAuthentication01218.class);
        context.startActivity(intent);

    }

    /**
     * This source-only IntDef lets lint flag callers that pass anything other than OPEN_LOCK or
     * SHUT_DOWN_LOCK.
     */
    @IntDef(value ={OPEN_LOCK, SHUT_DOWN_LOCK})
    @Retention(RetentionPolicy.SOURCE)

    public @interface LockType {
        int value() default 3;
    }
}
