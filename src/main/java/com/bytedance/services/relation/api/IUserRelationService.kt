package com.bytedance.services.relation.api

import android.content.Context
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser

/**
 * Follow and block relations between the signed-in user and other users, looked up through
 * ServiceManager.
 */
interface IUserRelationService {
    fun addSpipeWeakClient(context: Context?, client: ISpipeUserClient?)

    fun removeSpipeWeakClient(context: Context?, client: ISpipeUserClient?)

    fun blockUser(context: Context?, user: BaseUser?, block: Boolean, source: String?): Boolean

    fun followUser(context: Context?, user: BaseUser?, follow: Boolean, source: String?): Boolean

    fun updateUserRelationShip(userId: Long, isfollowing: Boolean)

    fun userIsFollowing(userId: Long): Boolean
}
