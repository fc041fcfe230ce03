package com.bytedance.ugc.dockerview.usercard.service;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.dockerview.usercard.RecommendUserListDelegate;

/**
 * What the recommended-user cards need from the host app: text style, routing, and the feed's
 * follow bookkeeping.
 */
public interface IRecommendUserService extends IService {
    boolean isTextNewStyle();

    void openSchema(Context context, String schema);

    void notifyLeaveFeed(RecommendUserListDelegate.DockerClickInfo dockerClickInfo);

    void updateUserRelationShip(long userId, boolean following);
}
