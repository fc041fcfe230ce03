/*
 * Toggles a topic follow on click. doClick asks the IFollowRelationExtensionDepend service for the
 * opposite of the following flag and passes this helper as the callback. onForumBlockChanged then
 * writes the reported state back into following.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension.helper

import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.followrelation.extension.api.IFollowRelationExtensionDepend
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.IForumFollowCallBack
import com.bytedance.ugc.ugcapi.view.follow.extension.callback.ITopicFollowCallBack

class FollowTopicHelper : BaseFollowHelper(), IForumFollowCallBack, ITopicFollowCallBack {

    var following: Boolean = false

    override fun doClick(v: View?) {
        // If the service is not registered, the click does nothing; with following=false, the
        // request is to follow.
        ServiceManager.getService(IFollowRelationExtensionDepend::class.java)?.followTopic(null, 0, !following, this)
    }

    override fun onForumBlockChanged(follow: Boolean) {
        following = follow
    }

    override fun onForumFollowChanged(follow: Boolean) {

    }
}
