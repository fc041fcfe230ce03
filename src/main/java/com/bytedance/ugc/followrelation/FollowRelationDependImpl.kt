/*
 * Implements `IFollowRelationDepend` by forwarding each call, unchanged, to one of three shared
 * helpers. `SpipeUserMgr`, fetched per context, handles follow and block requests and registers
 * user clients. `UserRelationManager` keeps follow status, loaded from the database.
 * `FollowLiveDataUtil` builds follow-info live data. The class holds no state of its own, so
 * results and failures are whatever those helpers return.
 */
package com.bytedance.ugc.followrelation

import android.content.Context
import com.bytedance.ugc.followrelation.api.IFollowRelationDepend
import com.bytedance.ugc.followrelation.behavior.SpipeUserMgr
import com.bytedance.ugc.followrelation.behavior.UserRelationManager
import com.bytedance.ugc.followrelation.utils.FollowLiveDataUtil
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import org.json.JSONObject

/**
 * 关注关系解耦
 */
class FollowRelationDependImpl: IFollowRelationDepend {

    /**
     * `removeSpipeWeakClient` below undoes this registration on the same context's manager.
     */
    override fun addSpipeWeakClient(context: Context?, client: ISpipeUserClient?) {
        SpipeUserMgr.getInstance(context).addClient(client)
    }

    override fun blockUser(
        context: Context?,
        user: BaseUser?,
        block: Boolean,
        source: String?
    ): Boolean {
        return SpipeUserMgr.getInstance(context).blockUser(user, block, source)
    }

    /**
     * The spread operator passes `skips` on as separate ints, not as one array argument.
     */
    override fun buildFollowInfoLiveData(
        userId: Long,
        isFollowing: Boolean,
        isFollowed: Boolean,
        isBlocking: Boolean,
        isBlocked: Boolean,
        vararg skips: Int
    ) {
        FollowLiveDataUtil.createLiveData(
            userId, isFollowing, isFollowed,
            isBlocking, isBlocked, *skips
        )
    }

    /**
     * The JSONObject overload goes to `followUserWithExtra`, while the plain and String-extra
     * overloads use other `SpipeUserMgr` entry points.
     */
    override fun followUser(
        context: Context?,
        user: BaseUser?,
        follow: Boolean,
        source: String?,
        jsonObject: JSONObject?
    ): Boolean {
        return SpipeUserMgr.getInstance(context).followUserWithExtra(user, follow, source, jsonObject)
    }

    /**
     * Fills `UserRelationManager` from the database; it is the only call here that loads stored
     * relations.
     */
    override fun initFollowRelation() {
        UserRelationManager.getInstance().loadRelationsFromDb()
    }

    override fun removeSpipeWeakClient(context: Context?, client: ISpipeUserClient?) {
        SpipeUserMgr.getInstance(context).removeClient(client)
    }

    override fun updateUserRelationShip(userId: Long, isfollowing: Boolean) {
        UserRelationManager.getInstance().updateUserFollowStatus(userId, isfollowing)
    }

    /**
     * The returned Boolean comes straight from `queryFollowStatus`; a null callback is passed on
     * as is.
     */
    override fun userIsFollowing(userId: Long, callback: IRelationStateCallback?): Boolean {
        return UserRelationManager.getInstance().queryFollowStatus(userId, callback)
    }

    override fun followUser(
        context: Context?,
        user: BaseUser?,
        follow: Boolean,
        source: String?
    ): Boolean {
        return SpipeUserMgr.getInstance(context).followUser(user, follow, source)
    }

    override fun followUser(
        context: Context?,
        user: BaseUser?,
        follow: Boolean,
        source: String?,
        extra: String?
    ): Boolean {
        // The manager is kept in a local because `sendFollowRequest` also needs that same
        // manager's `appContext`.
        val mgr = SpipeUserMgr.getInstance(context)
        // The `true` flag and the trailing null are fixed here, so callers of this overload can
        // set only the String extra.
        return mgr.sendFollowRequest(user, follow, source, mgr.appContext, true, extra, null)

    }
}
