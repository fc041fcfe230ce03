/*
 * Implements the follow-relation extension service by passing topic and forum follow requests,
 * unfollow-tracker startup and topic status updates on to singleton managers. Its own logic is the
 * topic status check, which reads UserRelationManager's in-memory topic map under that manager's
 * lock, loading it from the database first when needed. A cached status is returned at once and
 * also given to the callback. An uncached one is looked up on a background thread that reports
 * through the callback.
 */
package com.bytedance.ugc.followrelation.extension

import android.content.Context
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.followrelation.behavior.RelationStatusTask
import com.bytedance.ugc.followrelation.behavior.UserRelationManager
import com.bytedance.ugc.followrelation.db.RelationDao
import com.bytedance.ugc.followrelation.extension.api.IFollowRelationExtensionDepend
import com.bytedance.ugc.followrelation.extension.behavior.UnFollowManager
import com.bytedance.ugc.followrelation.extension.behavior.forumfollow.ForumFollowManager
import com.bytedance.ugc.followrelation.extension.behavior.topicfollow.TopicFollowManager
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.IForumFollowCallBack
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.ITopicFollowCallBack
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback

class FollowRelationExtensionDependImpl : IFollowRelationExtensionDepend {

    override fun followTopic(context: Context?, topicId: Long, follow: Boolean, callBack: ITopicFollowCallBack?) {
        TopicFollowManager.getInstance().followTopic(context, topicId, follow, callBack)
    }

    override fun followForum(context: Context?, forumId: Long, follow: Boolean, callBack: IForumFollowCallBack?) {
        ForumFollowManager.getInstance().followForum(context, forumId, 0, follow, callBack)
    }

    override fun initUnFollowManager() {
        UnFollowManager.inst().init()
    }

    override fun topicIsFollowing(topicId: Long, callback: IRelationStateCallback?): Boolean {
        var result = false
        val userRelationManager = UserRelationManager.getInstance()
        // Locking the manager instance keeps the loaded check, the load and the lookup atomic with
        // respect to other code that locks the same object.
        synchronized(userRelationManager) {

            if (!UserRelationManager.relationsLoaded) {
                userRelationManager.loadRelationsFromDb()
            }
            // If the map is still null after loading, the answer is false and the callback is not
            // called.
            userRelationManager.topicRelations ?: return false
            if (userRelationManager.topicRelations.containsKey(topicId)) {
                val relationStatus = userRelationManager.topicRelations.get(topicId)
                if (callback != null) {
                    callback.onRelationStatusLoaded(topicId, relationStatus!!)
                }
                // Status 0 means following; any other stored value, such as 1, gives false.
                if (relationStatus == 0) {
                    result = true
                } else {
                    result = false
                }
            } else if (callback != null) {
                var relationDao = ServiceManager.getService(RelationDao::class.java)
                // With no RelationDao registered, no task starts and the callback is not invoked.
                if (relationDao != null) {
                    ThreadPlus(
                        RelationStatusTask(
                            userRelationManager,
                            relationDao,
                            topicId,
                            callback
                        ),
                        "relation_status_following_db",
                        true
                    ).start()
                }
            }
        }
        return result
    }

    override fun updateTopicRelationShip(topicId: Long, isfollowing: Boolean) {
        UserRelationManager.getInstance().updateTopicFollowStatus(topicId, isfollowing)
    }
}
