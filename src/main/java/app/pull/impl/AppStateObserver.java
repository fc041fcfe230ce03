/*
 * Mirrors foreground and background changes reported by an Observable into the shared
 * PullServiceImpl fields. Only a real change does work: going to background stamps backgroundTime
 * with uptime and posts message 10069 to the service handler, while returning to foreground clears
 * backgroundTime. inBackground is written last, so the next update compares against this one.
 */
package app.pull.impl;

import android.os.SystemClock;

import java.util.Observable;
import java.util.Observer;

import app.push.pull.log.PullLogger;

public class AppStateObserver implements Observer {
    public final PullServiceImpl pullService;

    public AppStateObserver(PullServiceImpl ps) {
        pullService = ps;
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a Boolean; a null or non-Boolean argument throws here before any state
        // changes.
        boolean isInBackground = (Boolean) arg;
        PullLogger.warn("PullServiceImpl", "app ground status changed , isInBackGround is " + isInBackground);
        if (!pullService.inBackground && isInBackground) {
            PullLogger.warn("PullServiceImpl", "app from foreground to background");
            // uptimeMillis stops while the device is in deep sleep, so later comparisons against
            // this stamp measure awake time only.
            pullService.backgroundTime = SystemClock.uptimeMillis();
            pullService.handler.sendEmptyMessage(10069);
        } else if (pullService.inBackground && !isInBackground) {
            PullLogger.warn("PullServiceImpl", "app from background to foreground");
            pullService.backgroundTime = 0L;
        }
        pullService.inBackground = isInBackground;
    }
}
