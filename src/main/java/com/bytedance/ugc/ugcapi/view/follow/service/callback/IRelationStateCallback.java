package com.bytedance.ugc.ugcapi.view.follow.service.callback;

/**
 * Told the relation (follow state) of a user or topic once a query for it has returned.
 */
public interface IRelationStateCallback {
    void onRelationStatusLoaded(long id, int relation);
}
