// Stand-in for the push SDK's keep-alive service base (com.bytedance.push.alive): a plain service
// that binds nothing; its subclasses decide whether it is restarted.
package com.bytedance.push.alive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlvService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
