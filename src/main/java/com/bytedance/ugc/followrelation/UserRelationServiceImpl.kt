/*
 * Implements `IUserRelationService` with the same forwarding as `FollowRelationDependImpl`. Follow
 * and block requests and client registration go to the per-context `SpipeUserMgr`. Follow-status
 * updates and queries go to `UserRelationManager`. No state is held here, and unlike the depend
 * interface there is neither a live-data builder nor a callback on queries.
 */
package com.bytedance.ugc.followrelation

import android.content.Context
import com.bytedance.services.relation.api.IUserRelationService
import com.bytedance.ugc.followrelation.behavior.SpipeUserMgr
import com.bytedance.ugc.followrelation.behavior.UserRelationManager
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser

class UserRelationServiceImpl: IUserRelationService {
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

    override fun followUser(
        context: Context?,
        user: BaseUser?,
        follow: Boolean,
        source: String?
    ): Boolean {
        return SpipeUserMgr.getInstance(context).followUser(user, follow, source)
    }

    override fun removeSpipeWeakClient(context: Context?, client: ISpipeUserClient?) {
        SpipeUserMgr.getInstance(context).removeClient(client)
    }

    override fun updateUserRelationShip(userId: Long, isfollowing: Boolean) {
        UserRelationManager.getInstance().updateUserFollowStatus(userId, isfollowing)
    }

    /**
     * Passes a null callback, so the caller gets only the Boolean that `queryFollowStatus` returns
     * immediately.
     */
    override fun userIsFollowing(userId: Long): Boolean {
        return UserRelationManager.getInstance().queryFollowStatus(userId, null)
    }
}
