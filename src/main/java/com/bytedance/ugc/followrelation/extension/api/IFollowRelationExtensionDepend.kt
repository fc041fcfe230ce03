/*
 * Defines the service contract, obtainable through ServiceManager as an IService, for following
 * topics and forums, starting the unfollow tracker, and reading or updating a topic's follow
 * state.
 */
package com.bytedance.ugc.followrelation.extension.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.IForumFollowCallBack
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.ITopicFollowCallBack
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback

interface IFollowRelationExtensionDepend : IService {

    fun followTopic(context: Context?, topicId: Long, follow: Boolean, callBack: ITopicFollowCallBack?)

    fun followForum(context: Context?, forumId: Long, follow: Boolean, callBack: IForumFollowCallBack?)

    fun initUnFollowManager()

    /**
     * The Boolean gives an immediate answer, while the callback may report the state later.
     */
    fun topicIsFollowing(topicId: Long, callback: IRelationStateCallback?): Boolean

    fun updateTopicRelationShip(topicId: Long, isfollowing: Boolean)

}
