// Stand-in for the vendor push SDK's NotifyService, a service the push process declares; it binds nothing.
package com.ss.android.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotifyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
