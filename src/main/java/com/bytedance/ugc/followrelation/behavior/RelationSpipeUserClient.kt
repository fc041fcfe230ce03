/*
 * Listens for user actions and reacts only when error is 1009 and action is 100 for a user with a
 * positive id. In that case it records a flag with key 2 and value 1 in a map made fresh for each
 * call. Then, if a current activity exists and the user's media id is positive, it reports the
 * user to `IFollowRelationDecoupleService`. The service is looked up anew each time, and a null
 * service skips the step.
 */
package com.bytedance.ugc.followrelation.behavior

import androidx.collection.SparseArrayCompat
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.followrelation.api.IFollowRelationDecoupleService
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import com.ss.android.account.model.SpipeUser

class RelationSpipeUserClient : ISpipeUserClient {

    companion object {
        /**
         * Created on first access; Kotlin's default `lazy` is synchronized, so concurrent first
         * calls still share one instance.
         */
        val instance by lazy { RelationSpipeUserClient() }
        private var followCountKey = 2
    }

    /**
     * Loaded-user events are ignored; only action results are handled.
     */
    override fun onUserLoaded(error: Int, user: BaseUser?) {
    }

    override fun onUserActionDone(error: Int, action: Int, user: BaseUser?) {
        // Users with a missing or non-positive id are dropped before any flag or report.
        if (user != null && user.mUserId > 0) {
            val userUpdateFlags: SparseArrayCompat<Int> = SparseArrayCompat()
            when (error) {
                1009 -> {
                    when (action) {
                        100 -> {

                            userUpdateFlags.put(followCountKey, 1)

                            // Both checks are needed: no current activity, or a media id of 0 or
                            // less, stops the report.
                            if (ServiceManager.getService(IFollowRelationDecoupleService::class.java)?.getCurrentActivity() != null && user.mMediaId > 0) {

                                // Only a `SpipeUser` provides screen name and avatar; any other
                                // `BaseUser` is reported with two nulls.
                                if (user is SpipeUser) {
                                    ServiceManager.getService(IFollowRelationDecoupleService::class.java)
                                        ?.addPushSceneFollowUserCount(user.mScreenName, user.mAvatarUrl)
                                } else {
                                    ServiceManager.getService(IFollowRelationDecoupleService::class.java)
                                        ?.addPushSceneFollowUserCount(null, null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
