@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.content.Context
import android.view.View
import app.activity.ActivityMonitor
import app.feed.host.GroupActionParams
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo

/**
 * The page info of the activity this context or view belongs to; for anything else, of the
 * current activity. An activity that isn't a PageInfoProvider gets an empty PageInfo.
 */
fun Any?.getActivityPageInfo(): PageInfo {
    val activity = when (this) {
        is Context -> toActivity()
        is View -> context.toActivity()
        else -> null
    } ?: ActivityMonitor.getCurrentActivity()
    return (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
}

@JvmName("getActivityPageInfoOf")
fun getActivityPageInfo(owner: Any?): PageInfo = owner.getActivityPageInfo()

fun getActivityPageInfo(): PageInfo = null.getActivityPageInfo()

/** The page info of the activity a follow or exposure event is reported from. */
fun entrancePageInfo(params: GroupActionParams): PageInfo = params.activity.getActivityPageInfo()
