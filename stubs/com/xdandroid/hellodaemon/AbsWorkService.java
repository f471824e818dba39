// Stand-in for the HelloDaemon keep-alive library (com.xdandroid.hellodaemon), which no registry
// serves: its AbsWorkService, with only the members that CoreService calls or overrides.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A keep-alive service: a start command runs the work unless the service says it should stop
 * (then the work is stopped and the service ends) or the work already runs.
 */
public abstract class AbsWorkService extends Service {

    /**
     * @return true to stop the service, false to run it, null when it cannot tell (nothing is done).
     */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    /**
     * @return true while the work runs, false when it does not, null when it cannot tell.
     */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /**
     * This stand-in schedules no job, alarm or subscription of its own, so there is nothing to cancel.
     */
    public static void cancelJobAlarmSub() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        if (Boolean.TRUE.equals(shouldStop)) {
            stopWork(intent, flags, startId);
            stopSelf();
        } else if (Boolean.FALSE.equals(shouldStop)
                && Boolean.FALSE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
    }
}
