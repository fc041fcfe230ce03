package push.core.sync;

import d.c.s0.log.BDPushLog;
import push.core.api.AccountService;

/**
 * Sends the current user id to the push server after a sign-in or sign-out; the reason names the
 * event. Without a push server here it only logs.
 */
public class SyncTask implements Runnable {
    public final AccountService service;
    public final String reason;

    public SyncTask(AccountService service, String reason) {
        this.service = service;
        this.reason = reason;
    }

    @Override
    public void run() {
        BDPushLog.logDebug("UidSync", "sync uid, reason " + reason);
    }
}
