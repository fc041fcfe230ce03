// Stand-in for the push SDK's keep-alive service: a bindable service that does no work.
package com.bytedance.push.alive;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
