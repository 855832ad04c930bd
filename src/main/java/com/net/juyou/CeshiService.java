/*
 * Keep-alive work service whose work hooks do nothing. It asks to be started and always reports
 * its work as running. Every bind request goes through onBindService, which returns the one
 * MyCustomBinder created with the service.
 */
package com.net.juyou;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sdk.keepbackground.work.AbsWorkService;

public class CeshiService extends AbsWorkService {
    private String TAG="Ceshiserver";
    private MyCustomBinder mbinder=new MyCustomBinder();
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is delegated to onBindService, which returns the custom binder.
        return onBindService(intent, null);
    }

    @Override
    public Boolean needStartWorkService() {
        return true;
    }

    @Override
    public void startWork() {

    }

    @Override
    public void stopWork() {

    }

    @Override
    public Boolean isWorkRunning() {
        return true;
    }

    @Override
    public IBinder onBindService(Intent intent, Void aVoid) {
        return mbinder;
    }

    @Override
    public void onServiceKilled() {

    }

    /**
     * Binder given to bound clients. Its two methods only write an info log under TAG.
     */
    class MyCustomBinder extends Binder {
        public void startDoSomething() {
            Log.i(TAG, "startDoSomething: ");
        }

        public void getProgress() {
            Log.i(TAG, "getProgress: ");
        }

    }
}
