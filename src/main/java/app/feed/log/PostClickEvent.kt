/*
 * Carries the parameters of a post click as a PostParams and adds clickPosition, which defaults to
 * "post_blank_area". groupId defaults to -1, and rank and level default to 0.
 */
package app.feed.log

import android.app.Activity
import app.feed.host.PostParams
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

class PostClickEvent(
    activity: Activity,
    group: GroupInfo2? = null,
    groupId: Long = -1,
    index: Int,
    rank: Int = 0,
    post: Feed.Post,
    level: Int = 0,
    resultStep: String = "",
    val clickPosition: String = "post_blank_area",
): PostParams(activity, groupId, index, rank, post, level, resultStep, null)
