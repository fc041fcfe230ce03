package base.push.screen;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.ss.android.message.sswo.SswoReceiver;

/**
 * The push process's screen off/on/unlock receiver and the context that registers it; only the
 * first caller's context is kept.
 */
public class ScreenReceiverRegistrar {
    private static ScreenReceiverRegistrar instance;

    public final Context context;
    public final BroadcastReceiver receiver = new SswoReceiver();

    private ScreenReceiverRegistrar(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenReceiverRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenReceiverRegistrar(context);
        }
        return instance;
    }
}
