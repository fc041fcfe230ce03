/*
 * Base for vote cards that holds the host activity and vote id, and forwards a candidate click
 * with its forum info and click position to the ISmallVideoBaseDepend service.
 */
package app.topic.vote.bottom

import android.app.Activity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.tiktok.base.model.topic.ForumInfo

abstract class VoteTopicBase constructor(val activity: Activity, val voteId: Long) : ForumCardView {
    fun handleVoteClick(forumInfo: ForumInfo, candidateId: Int, clickPosition: String) {
        val service = ServiceManager.getService(ISmallVideoBaseDepend::class.java)
        service.onVoteClick(activity, forumInfo, candidateId, clickPosition)
    }
}
