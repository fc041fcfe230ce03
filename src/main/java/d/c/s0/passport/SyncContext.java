/*
 * An immutable pair of the account service that SyncTasks run against and the account API, shared
 * by both listeners.
 */
package d.c.s0.passport;

import push.core.api.AccountApi;
import push.core.api.AccountService;

public final class SyncContext {
    public final AccountService service;
    public final AccountApi accountApi;

    public SyncContext(AccountService service, AccountApi accountApi) {
        this.service = service;
        this.accountApi = accountApi;
    }
}
