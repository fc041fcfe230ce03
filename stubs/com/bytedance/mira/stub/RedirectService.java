// Stand-in for the plugin framework's redirect service (com.bytedance.mira.stub), the host service
// that an intent for an unloaded plugin service is sent to: it binds nothing and stops.
package com.bytedance.mira.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RedirectService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
