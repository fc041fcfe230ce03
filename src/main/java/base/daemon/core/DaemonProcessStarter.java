package base.daemon.core;

import android.content.Context;
import android.content.Intent;

import com.ss.android.push.daemon.PushProcessService;
import com.ss.android.push.daemon.PushService;

/**
 * Starts the push daemon's two processes ("double process alive") by starting their services.
 */
public class DaemonProcessStarter {
    public void startDaemon(Context context) {
        context.startService(new Intent(context, PushService.class));
        context.startService(new Intent(context, PushProcessService.class));
    }
}
