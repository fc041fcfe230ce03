/*
 * Looks up the signed-in account's or device's relation to one target on a background thread. It
 * then hands the result to a callback on the main thread and records it in the manager's topic
 * cache. The identity is refreshed first, then the query goes by user id when it is positive and
 * by device id otherwise.
 */
package com.bytedance.ugc.followrelation.behavior;

import com.bytedance.ugc.followrelation.db.RelationDao;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;

public class RelationStatusTask implements Runnable {
    public final UserRelationManager manager;
    public final RelationDao dao;
    public final long targetId;
    public final IRelationStateCallback callback;

    public RelationStatusTask(UserRelationManager manager, RelationDao dao, long targetId,
                                 IRelationStateCallback callback) {
        this.manager = manager;
        this.dao = dao;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        UserRelationManager.refreshUserIdentity(manager);
        long currentUid = manager.userId;
        final int i = currentUid > 0 ? dao.queryRelationByUid(currentUid, targetId) : dao.queryRelationByDid(manager.deviceId, targetId);
        manager.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                callback.onRelationStatusLoaded(targetId, i);
                // A -1 result still reaches the callback but is not stored in topicRelations.
                if (-1 != i) {
                    manager.topicRelations.put(targetId, i);
                }
            }
        });
    }
}
