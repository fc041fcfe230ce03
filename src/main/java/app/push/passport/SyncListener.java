package app.push.passport;

import com.bytedance.common.utility.concurrent.TTExecutors;

import d.c.s0.passport.SyncContext;
import push.core.sync.SyncTask;

/**
 * Syncs the user id once the push channel has registered.
 */
public class SyncListener {
    public final SyncContext context;

    public SyncListener(SyncContext context) {
        this.context = context;
    }

    public void onRegistered() {
        TTExecutors.c.submit(new SyncTask(context.service, "channel_registered"));
    }
}
