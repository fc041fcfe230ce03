/*
 * Passes a post request's parameters on to PostParams, moving group to the last position in the
 * super call, and adds the LightItem being requested.
 */
package app.feed.light.detail

import android.app.Activity
import app.feed.host.PostParams
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

class LightRequest(
    activity: Activity,
    group: GroupInfo2?,
    groupId: Long,
    rank: Int,
    level: Int,
    post: Feed.Post,
    position: Int,
    resultStep: String,
    val lightItem: Feed.LightItem
) : PostParams(activity, groupId, rank, level, post, position, resultStep, group)
