package app.push.api;

import app.push.passport.SyncListener;
import push.core.api.AccountApi;

/**
 * Where the push channel's listeners are registered.
 */
public interface ChannelRegistry extends AccountApi {
    void register(SyncListener listener);
}
