/*
 * The follow-relation contract exposed as an `IService`, implemented by
 * `FollowRelationDependImpl`. It covers follow and block requests, registering user clients,
 * loading and updating follow status, and building follow-info live data. Callers reach it through
 * the service lookup instead of the behavior classes.
 */
package com.bytedance.ugc.followrelation.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import org.json.JSONObject

interface IFollowRelationDepend: IService{

    fun addSpipeWeakClient(context: Context?, client: ISpipeUserClient?)

    fun blockUser(context: Context?, user: BaseUser?, block: Boolean, source: String?): Boolean

    /**
     * `skips` is a vararg, so callers may pass zero or more ints.
     */
    fun buildFollowInfoLiveData(
        userId: Long, isFollowing: Boolean, isFollowed: Boolean,
        isBlocking: Boolean, isBlocked: Boolean, vararg skips: Int
    )

    /**
     * This overload and the next one differ only in the type of their fifth parameter, so a call
     * whose fifth argument is a bare `null` literal is ambiguous in Kotlin and does not compile
     * without a cast.
     */
    fun followUser(
        context: Context?, user: BaseUser?, follow: Boolean,
        source: String?, extra: String?
    ): Boolean

    fun followUser(
        context: Context?,
        user: BaseUser?,
        follow: Boolean,
        source: String?,
        jsonObject: JSONObject?
    ): Boolean

    fun initFollowRelation()

    fun removeSpipeWeakClient(context: Context?, client: ISpipeUserClient?)

    fun updateUserRelationShip(userId: Long, isfollowing: Boolean)

    /**
     * Returns a status right away and also takes an optional callback, which may be null.
     */
    fun userIsFollowing(userId: Long, callback: IRelationStateCallback?): Boolean

    fun followUser(
        context: Context?, user: BaseUser?, follow: Boolean,
        source: String?
    ): Boolean

}
