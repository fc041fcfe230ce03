/*
 * Holds group-related reporting arguments and resolves the group they refer to. The group getter
 * tries the group passed in, then the session, then the cache manager for groupId, and finally
 * wraps a default Group proto, so it never returns null. getMemberRole labels that resolved
 * group's relation to the current user.
 */
package app.feed.host

import android.app.Activity
import account.login.UserManagerImpl
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import com.android.community.supreme.generated.GroupOuterClass

/**
 * 社团相关参数
 * @param groupId 对应组织
 * @param resultStep 代表结果类型
 */
open class GroupActionParams(activity: Activity,
                             groupId: Long = -1,
                             val groupType: Int = 0,
                             val resultStep: String = "",
                             group: GroupInfo2?=null,
                             val category:String?=null
) {

    fun getMemberRole():String{
        // 按 RoleType 的声明顺序区分角色
        return when (group.relationWithCurUser.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> {"undefined"}
        }
    }

    private val groupArg: GroupInfo2? = group

    /**
     * The chain runs again on each access and is not cached, so each call to getMemberRole repeats
     * the lookup.
     */
    val group: GroupInfo2 get() {
        return groupArg ?: UserManagerImpl.session().findGroup(groupId) ?: GroupManagerCache.getManager(groupId).repository.getCachedGroup(false)
        ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
    }

    /** The result code of the reported action, which the constructor takes as groupType. */
    val resultCode: Int get() = groupType

    open val activity: Activity = activity
    val groupId: Long = groupId


}
