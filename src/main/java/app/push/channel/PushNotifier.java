package app.push.channel;

import android.app.Application;

import d.c.s0.log.BDPushLog;

/**
 * The push channel: started once with the app and its identity.
 */
public class PushNotifier {
    public String identity;

    public void start(Application application, String identity) {
        if (this.identity != null) return;
        this.identity = identity;
        BDPushLog.logInfo("Channel", "start channel for " + identity);
    }
}
