@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2

/**
 * The detail with what the session knows of the group: every field when the detail is still
 * empty (offline), else the current user's relation, which a join or leave has just changed.
 */
fun mergeGroup2(detail: DetailedGroupInfo, known: GroupInfo2?): DetailedGroupInfo {
    val group = known?.group ?: return detail
    val builder = detail.info.toBuilder()
    if (detail.info.id == 0L) {
        builder.mergeFrom(group.toByteString())
    } else {
        builder.relationWithCurUser = group.relationWithCurUser
    }
    return DetailedGroupInfo(builder.build())
}

/** The current user leads this group (GroupInfo2.canPost reads it). */
@get:JvmName("isGroupInfoLeader")
val GroupInfo2.isLeader: Boolean
    get() = group.isLeader()
