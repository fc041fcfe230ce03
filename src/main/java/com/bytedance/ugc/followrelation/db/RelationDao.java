package com.bytedance.ugc.followrelation.db;

import java.util.Map;

/**
 * Follow relations stored on the device, keyed by the logged-in user id or, logged out, by the
 * device id. Found through ServiceManager; UserRelationManager reads and writes through it.
 */
public interface RelationDao {

    void insertFollowByUid(long uid, long targetId, int type, int extra);

    void insertFollowByDid(String deviceId, long targetId, int type, int extra);

    void deleteFollowByUid(long uid, long targetId);

    void deleteFollowByDid(String deviceId, long targetId);

    /** The stored relation with the target, for the logged-in user. */
    int queryRelationByUid(long uid, long targetId);

    int queryRelationByDid(String deviceId, long targetId);

    /** Fills the user and topic relation maps (target id to relation) of the logged-in user. */
    void getRelationScheduleByUid(long uid, Map<Long, Integer> userRelations, Map<Long, Integer> topicRelations);

    void getRelationScheduleByDid(String deviceId, Map<Long, Integer> userRelations, Map<Long, Integer> topicRelations);
}
