/*
 * Handles a share-token-added event by logging its uid under the UidSync tag. It then submits a
 * SyncTask labelled passport_login, built from the context's service, to TTExecutors.c.
 */
package d.c.s0.passport;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.ss.android.ug.bus.UgCallbackCenter;

import account.service.api.event.ShareTokenAddedEvent;
import push.core.ServiceRegistry;
import push.core.debug.DebugLogger2;
import d.c.s0.log.BDPushLog;
import push.core.sync.SyncTask;

import java.util.Objects;

public class LoginListener implements UgCallbackCenter.c {
    public final SyncContext context;

    public LoginListener(SyncContext context) {
        this.context = context;
    }

    @Override
    public void a(Object event) {
        // The cast throws ClassCastException if this listener receives any other event type.
        ShareTokenAddedEvent loginEvent = (ShareTokenAddedEvent) event;
        SyncContext syncContext = this.context;
        String uid = loginEvent.uid;
        // This cast throws if the context holds an AccountService that is not a ServiceRegistry.
        DebugLogger2 debugLogger = ((ServiceRegistry) syncContext.service).debugLogger;
        String message = "onLogin " + uid;
        // Throws NullPointerException when the registry has no debugLogger, before anything is
        // logged or submitted.
        Objects.requireNonNull(debugLogger);
        BDPushLog.logDebug("UidSync", message);
        SyncTask task = new SyncTask(syncContext.service, "passport_login");
        TTExecutors.c.submit(task);
    }
}
