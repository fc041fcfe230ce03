package app.push.init;

import d.c.s0.log.BDPushLog;

/**
 * Extra push set-up, run once on an executor when PushConfig.enableTask is set.
 */
public class InitTask implements Runnable {
    @Override
    public void run() {
        BDPushLog.logDebug("Init", "init task");
    }
}
