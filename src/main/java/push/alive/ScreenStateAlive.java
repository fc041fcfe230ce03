/*
 * In the push process, registers or unregisters a screen-state broadcast receiver according to the
 * screen-state setting. The receiver and its context come from a shared ScreenReceiverRegistrar,
 * so repeated starts act on the same receiver object.
 */
package push.alive;

import android.content.Context;
import android.content.IntentFilter;

import com.bytedance.push.settings.AliveOnlineSettings;

import d.a.a.push.LifecycleRegistrar;
import base.push.screen.ScreenReceiverRegistrar;
import base.push.util.ProcessUtils;
import d.c.s0.log.BDPushLog;
import app.push.settings.SettingsProvider;

public class ScreenStateAlive implements AliveWay {

    @Override
    public void start(Context context) {
        ScreenReceiverRegistrar registrar = ScreenReceiverRegistrar.getInstance(context);
        try {
            if (SettingsProvider.obtain(LifecycleRegistrar.application, AliveOnlineSettings.class).isScreenStateReceiverEnabled()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_OFF");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.USER_PRESENT");
                registrar.context.registerReceiver(registrar.receiver, filter);
            } else {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that was
                    // never registered; the inner catch absorbs it.
                    registrar.context.unregisterReceiver(registrar.receiver);
                } catch (Throwable ignored) {
                    // receiver was not registered
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Logged in every branch, even after a caught failure.
        BDPushLog.logDebug("PushAlive", "register sswo success");
    }

    @Override
    public boolean isAvailable(Context context) {
        return ProcessUtils.isPushProcess(context);
    }

    @Override
    public String toString() {
        return "sswo";
    }

}
