/*
 * Account listener that rebuilds the manager's relation caches when the signed-in identity changes
 * after a successful account refresh.
 */
package com.bytedance.ugc.followrelation.behavior;

import com.bytedance.services.account.api.OnAccountRefreshListener;

public class UserRelationManager$8 implements OnAccountRefreshListener {
    public final UserRelationManager manager;

    public UserRelationManager$8(UserRelationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountRefresh(boolean success, int code) {
        synchronized (manager) {
            // This runs even when success is false, so the identity fields may update while the
            // maps are kept.
            boolean userChanged = UserRelationManager.refreshUserIdentity(manager);
            if (userChanged && success) {
                // The flag must be cleared before loadRelationsFromDb, which returns at once while
                // it is true.
                UserRelationManager.relationsLoaded = false;
                manager.userRelations.clear();
                manager.topicRelations.clear();
                manager.loadRelationsFromDb();
            }
        }
    }
}
