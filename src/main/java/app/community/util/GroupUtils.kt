@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass

/** The current user follows the group, as member or owner. */
fun GroupOuterClass.Group.isJoined(): Boolean =
    relationWithCurUser == RoleType.OWNER || relationWithCurUser == RoleType.MEMBER

/** The same check on a GroupInfo2, whose relation prefers the member detail. */
@JvmName("isGroupInfoJoined")
fun app.group.list.GroupInfo2.isJoined(): Boolean =
    relationWithCurUser == RoleType.OWNER || relationWithCurUser == RoleType.MEMBER

fun isJoined(group: app.group.list.GroupInfo2): Boolean = group.isJoined()

/** The current user owns (leads) the group. */
fun GroupOuterClass.Group.isLeader(): Boolean = relationWithCurUser == RoleType.OWNER

fun GroupOuterClass.Group.isGroupLeader(): Boolean = isLeader()

fun isPinned(group: GroupOuterClass.Group): Boolean = group.isPinned

val app.group.list.GroupInfo2.isPinned: Boolean get() = group.isPinned

/** member_type of the log events: the current user's relation to the group. */
fun getMemberTypeForLog(group: GroupOuterClass.Group?): String = when (group?.relationWithCurUser) {
    RoleType.UNFOLLOW -> "unfollow"
    RoleType.OWNER -> "owner"
    RoleType.MEMBER -> "member"
    else -> "undefined"
}

/** The source still waits for verification. */
@get:JvmName("isSourceToVerify")
val SourceOuterClass.Source.isToVerify: Boolean
    get() = verifyStatus == SourceOuterClass.VerifyStatus.ToVerify

fun SourceOuterClass.Source.isToVerify(): Boolean = verifyStatus == SourceOuterClass.VerifyStatus.ToVerify

@JvmName("isToVerifyOf")
fun isToVerify(source: SourceOuterClass.Source): Boolean = source.isToVerify()

/** The source's subscription line: its subscriber count, and whether it updated lately. */
fun SourceOuterClass.Source.createSubscribeUpdateInfo(): String {
    val updated = if (lastWeekUpdated) " · 近一周有更新" else if (lastMonthUpdated) " · 近一月有更新" else ""
    return "${subscribedCount}人订阅$updated"
}
