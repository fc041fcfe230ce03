/*
 * On Android versions below 7.0 (API 24), in the push process, binds to ForegroundService with
 * BIND_AUTO_CREATE. With that flag the service is created if needed and kept while the binding
 * lasts.
 */
package push.alive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.bytedance.push.alive.ForegroundService;

import base.push.util.ProcessUtils;

public class ServiceAlive implements AliveWay {

    @Override
    public void start(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);
        try {
            // Binding through the application context ties the connection to the application
            // rather than to a shorter-lived component. A bind failure is printed and ignored.
            context.getApplicationContext().bindService(intent, new ForegroundServiceConnection(), Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return Build.VERSION.SDK_INT < 24 && ProcessUtils.isPushProcess(context);
    }

    public static class ForegroundServiceConnection implements ServiceConnection {

        public ForegroundServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

}
