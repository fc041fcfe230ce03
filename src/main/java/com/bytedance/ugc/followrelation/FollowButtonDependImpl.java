/*
 * Adapts the follow-button service interface onto two singletons. Client registration, blocking
 * and following of users go to SpipeUserMgr, while topic follow state and follow-status queries go
 * to UserRelationManager. Each method only forwards its arguments and returns the delegate's
 * result unchanged.
 */
package com.bytedance.ugc.followrelation;

import android.content.Context;

import com.bytedance.ugc.followrelation.behavior.SpipeUserMgr;
import com.bytedance.ugc.followrelation.behavior.UserRelationManager;
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;

import org.json.JSONObject;

public class FollowButtonDependImpl implements IFollowButtonService {
    @Override
    public void addSpipeWeakClient(Context context, ISpipeUserClient client) {
        // getInstance creates the manager on first use and keeps that first context's application
        // context, so the context passed here matters only on the very first call anywhere.
        SpipeUserMgr.getInstance(context).addClient(client);
    }

    @Override
    public boolean blockUser(Context context, BaseUser baseUser, boolean isBlock, String from) {
        return SpipeUserMgr.getInstance(context).blockUser(baseUser, isBlock, from);
    }

    @Override
    public boolean followUser(Context context, BaseUser baseUser, boolean isFollow, String from) {
        return SpipeUserMgr.getInstance(context).followUser(baseUser, isFollow, from);
    }

    @Override
    public boolean followUser(Context context, BaseUser baseUser, boolean isFollow, String from, JSONObject clickJsonObj) {
        // This overload differs only in passing the click JSON object through, which
        // sendFollowRequest hands to the request thread alongside the user.
        return SpipeUserMgr.getInstance(context).followUserWithExtra(baseUser, isFollow, from, clickJsonObj);
    }

    @Override
    public void removeSpipeWeakClient(Context context, ISpipeUserClient client) {
        SpipeUserMgr.getInstance(context).removeClient(client);
    }

    @Override
    public void updateTopicRelationShip(long topicId, boolean isFollowed) {
        UserRelationManager.getInstance().updateTopicFollowStatus(topicId, isFollowed);
    }

    @Override
    public boolean userIsFollowing(long userId, IRelationStateCallback stateCallback) {
        return UserRelationManager.getInstance().queryFollowStatus(userId, stateCallback);
    }

    @Override
    public void notifyRedEnvelopeClients(long userId) {
    }
}
