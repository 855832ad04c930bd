// Stand-in for the keepbackground library's com.sdk.keepbackground.work.AbsWorkService (not served by
// a registry): a Service that runs the app's work. Each start asks needStartWorkService(): when the
// work is wanted and isWorkRunning() says it is not running, startWork() is called; otherwise, when
// it is not wanted, stopWork(). The service restarts when the system kills it (START_STICKY);
// onDestroy calls onServiceKilled(). Binding hands on to onBindService.
package com.sdk.keepbackground.work;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    /** Whether the work should run now. */
    public abstract Boolean needStartWorkService();

    public abstract void startWork();

    public abstract void stopWork();

    /** Whether the work is running now. */
    public abstract Boolean isWorkRunning();

    public abstract IBinder onBindService(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean need = needStartWorkService();
        if (need != null && need) {
            Boolean running = isWorkRunning();
            if (running == null || !running) {
                startWork();
            }
        } else {
            stopWork();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBindService(intent, null);
    }

    @Override
    public void onDestroy() {
        onServiceKilled();
        super.onDestroy();
    }
}
