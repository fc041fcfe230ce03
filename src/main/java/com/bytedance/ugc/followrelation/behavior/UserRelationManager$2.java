/*
 * Persists a follow of a user to the relation database on a worker thread, keyed by the logged-in
 * user id or, without one, by the device id.
 */
package com.bytedance.ugc.followrelation.behavior;

import com.bytedance.ugc.followrelation.db.RelationDao;

public class UserRelationManager$2 implements Runnable {
    public final UserRelationManager manager;
    public final RelationDao dao;
    public final long targetId;
    public final int extra;

    public UserRelationManager$2(UserRelationManager manager, RelationDao dao, long targetId, int extra) {
        this.manager = manager;
        this.dao = dao;
        this.targetId = targetId;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Refreshing here picks the identity current when the task runs, not when
        // updateUserFollowStatus scheduled it.
        UserRelationManager.refreshUserIdentity(manager);
        long currentUid = manager.userId;
        // type 0: followed user
        if (currentUid > 0) {
            dao.insertFollowByUid(currentUid, targetId, 0, extra);
        } else {
            dao.insertFollowByDid(manager.deviceId, targetId, 0, extra);
        }
    }
}
