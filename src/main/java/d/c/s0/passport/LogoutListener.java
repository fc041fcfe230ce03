/*
 * Handles a share-token-cleared event by logging "onLogout" under the UidSync tag. It then submits
 * a SyncTask labelled passport_logout to TTExecutors.c.
 */
package d.c.s0.passport;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.ss.android.ug.bus.UgCallbackCenter;

import account.service.api.event.ShareTokenClearedEvent;
import push.core.ServiceRegistry;
import d.c.s0.log.BDPushLog;
import push.core.sync.SyncTask;

import java.util.Objects;

public class LogoutListener implements UgCallbackCenter.c {
    public final SyncContext context;

    public LogoutListener(SyncContext context) {
        this.context = context;
    }

    @Override
    public void a(Object event) {
        // The event's fields are never read, but the cast still rejects any other event type with
        // ClassCastException.
        ShareTokenClearedEvent logoutEvent = (ShareTokenClearedEvent) event;
        SyncContext syncContext = this.context;
        // Throws before logging or submitting if the service is not a ServiceRegistry or its
        // debugLogger is null.
        Objects.requireNonNull(((ServiceRegistry) syncContext.service).debugLogger);
        BDPushLog.logDebug("UidSync", "onLogout");
        SyncTask task = new SyncTask(syncContext.service, "passport_logout");
        TTExecutors.c.submit(task);
    }
}
