/*
 * Removes a topic follow from the relation database on a worker thread, started by
 * updateTopicFollowStatus after the in-memory entry is dropped.
 */
package com.bytedance.ugc.followrelation.behavior;

import com.bytedance.ugc.followrelation.db.RelationDao;

public class UserRelationManager$6 implements Runnable {
    public final UserRelationManager manager;
    public final RelationDao dao;
    public final long targetId;

    public UserRelationManager$6(UserRelationManager manager, RelationDao dao, long targetId) {
        this.manager = manager;
        this.dao = dao;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        // The delete uses the identity as refreshed at run time, by user id when positive, else by
        // device id.
        UserRelationManager.refreshUserIdentity(manager);
        long currentUid = manager.userId;
        if (currentUid > 0) {
            dao.deleteFollowByUid(currentUid, targetId);
        } else {
            dao.deleteFollowByDid(manager.deviceId, targetId);
        }
    }
}
