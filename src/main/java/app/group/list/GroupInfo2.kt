/*
 * Wraps a group record for list screens, built either from a plain Group or from an
 * ExtendMemberGroup detail, which buildGroup also copies into a Group. Most getters read the
 * detail first and fall back to the Group only when no detail is held, while status, sortTime and
 * tags always come from the Group. Protobuf messages are immutable, so setRelationWithCurUser
 * rebuilds both messages to keep them in agreement. The settings lists are searched to work out
 * the feed type and whether posting is enabled, and a mutable selection flag is carried alongside.
 */
package app.group.list

import app.community.util.isLeader
import app.toolkit.CreatorFactory
import com.android.community.supreme.generated.Common.Image
import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.Common.RoleType.RoleTypeMember
import com.android.community.supreme.generated.Common.RoleType.RoleTypeOwner
import com.android.community.supreme.generated.Common.RoleType.RoleTypeUnFollow
import com.android.community.supreme.generated.Common.ShareInfo
import com.android.community.supreme.generated.Feed.FeedType
import com.android.community.supreme.generated.GroupOuterClass.ExtendMemberGroup
import com.android.community.supreme.generated.GroupOuterClass.Group
import com.android.community.supreme.generated.GroupOuterClass.GroupCount
import com.android.community.supreme.generated.GroupOuterClass.GroupSettingStatus.GroupSettingsStatusEnable
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus
import com.android.community.supreme.generated.GroupOuterClass.GroupTag
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingStatus.UnknownUserGroupSettingStatus
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingStatus.UserGroupSettingStatusEnable
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingStatus.UserGroupSettingsStatusDisabled
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingType
import com.android.community.supreme.generated.MissionOuterClass.SubMission
import java.io.Serializable

open class GroupInfo2 : Serializable {
    private var _group: Group
    /**
     * Null when built from a Group; the getters then fall back to _group.
     */
    private var _detail: ExtendMemberGroup? = null
    /**
     * Selection flag, changed through isSelected or the companion setSelected; copies made by
     * group2 do not carry it over.
     */
    private var _selected: Boolean = false
    var isSelected: Boolean
        get() = _selected
        set(value) {
            _selected = value
        }

    constructor(group: Group) {
        _group = group
    }

    constructor(detail: ExtendMemberGroup) {
        _detail = detail
        // buildGroup fills _group from the detail, so getters that read only _group (status,
        // sortTime, tags) still see the detail's values.
        _group = buildGroup(detail)
    }

    val feedType: FeedType
        get() {
            // Looks up the GroupFeedType entry: status Enable gives Recommend, Disabled gives All,
            // and a missing entry or any other status also gives All.
            return when ((_detail?.userGroupSettingsList ?: _group.userGroupSettingsList).find { it.userGroupSettingType == UserGroupSettingType.GroupFeedType }?.userGroupSettingStatus ?: UnknownUserGroupSettingStatus) {
                UserGroupSettingStatusEnable -> FeedType.Recommend
                UserGroupSettingsStatusDisabled -> FeedType.All
                else -> null
            } ?: FeedType.All
        }

    val isPostEnabled: Boolean
        get() {
            // True only when a GroupPostType entry exists with an enabled status; with no such
            // entry, posting counts as disabled.
            return (_detail?.groupSettingsList ?: _group.groupSettingsList).find { it.groupSettingType == com.android.community.supreme.generated.GroupOuterClass.GroupSettingType.GroupPostType }?.groupSettingStatus == GroupSettingsStatusEnable
        }
    val group: Group
        get() = _group

    /**
     * Both messages must be rebuilt, because relationWithCurUser reads the detail first; updating
     * only _group would leave the old role visible.
     */
    fun setRelationWithCurUser(roleType: RoleType) {
        _group = _group.toBuilder().apply {
            setRelationWithCurUser(roleType)
        }.build()
        _detail = _detail?.toBuilder()?.apply {
            setRelationWithCurUser(roleType)
        }?.build()
    }

    val group2: GroupInfo2
        get() {
            // Returns a new wrapper that prefers the detail; the selection flag starts false in
            // the copy.
            return _detail?.let {
                GroupInfo2(it)
            } ?: GroupInfo2(group)
        }

    /// 有效 id, 名字, 头像, 封面都不为空才算资料完善
    val isProfileComplete: Boolean
        get() = hasValidId() && name.isNotBlank() && avatar.url.isNotBlank() &&
                cover.url.isNotBlank()

    /**
     * Zero or negative ids count as invalid.
     */
    fun hasValidId() = id > 0

    fun hasUpdatePost(): Boolean {
        // Protobuf getters return defaults rather than null, so here and in the getters below the
        // detail's value wins whenever a detail is held, even when it is false, zero or empty.
        return _detail?.hasUpdatePost ?: _group.hasUpdatePost
    }
    val lightCount: Int
        get() {
            return (_detail?.groupCount ?: _group.groupCount).lightCount
        }

    val sortTime: Long
        get() {
            return _group.sortTime
        }
    val subMissions: List<SubMission>?
        get() {
            // A null detail makes isNullOrEmpty true, so the Group's missions are used instead;
            // only the first mission's sub-missions are returned, and null when there are no
            // missions.
            if (!_detail?.missionsList.isNullOrEmpty()) {
                return _detail?.missionsList?.get(0)?.subMissionsList
            }
            return _group.missionsList?.takeIf {
                it.isNotEmpty()
            }?.get(0)?.subMissionsList
        }

    val logPbMap: Map<String, String>
        get() {
            return _detail?.logPbMap ?: _group.logPbMap
        }

    val postCount: Int
        get() {
            // A detail poster count of zero or less falls back to the Group's postCount; for
            // example, posterCount 0 yields _group.postCount.
            return _detail?.let {
                val count = it.posterCount
                if (count > 0) {
                    count
                } else {
                    null
                }
            } ?: _group.postCount
        }

    val avatarColorScheme: String
        get() {
            return _detail?.avatarColorScheme ?: _group.avatarColorScheme
        }

    /**
     * Only the detail supplies share info, so a wrapper built from a plain Group returns null.
     */
    val shareInfo: ShareInfo?
        get() = _detail?.shareInfo

    val creator: com.android.community.supreme.generated.UserOuterClass.User
        get() {
            return _detail?.creator ?: _group.creator
        }

    val desc: String
        get() {
            return _detail?.desc ?: _group.desc
        }

    val avatar: Image
        get() {
            return _detail?.avatar ?: _group.avatar
        }
    val id: Long
        get() {
            return _detail?.id ?: _group.id
        }

    val status: GroupStatus
        get() {
            return _group.status
        }

    val cover: Image
        get() {
            return _detail?.cover ?: _group.cover
        }

    val relationWithCurUser: RoleType
        get() {
            return _detail?.relationWithCurUser ?: _group.relationWithCurUser
        }

    val memberCount: Int
        get() {
            return _detail?.memberCount ?: _group.memberCount.toInt()
        }

    val name: String
        get() {
            return _detail?.name ?: _group.name
        }
    val tags: List<GroupTag>
        get() = _group.tagsList
    val relationLabel: String
        get() {
            // Roles other than member, owner and unfollow map to "undefined".
            return when (relationWithCurUser) {
                RoleTypeMember -> {
                    "member"
                }

                RoleTypeOwner -> {
                    "owner"
                }

                RoleTypeUnFollow -> {
                    "unfollow"
                }

                else -> {
                    "undefined"
                }
            }
        }
    val groupCount: GroupCount
        get() = _detail?.groupCount ?: _group.groupCount

    /**
     * Stays true when isLeader holds, even if the GroupPostType setting is missing or disabled.
     */
    val canPost: Boolean
        get() = isLeader || isPostEnabled

    object Creator : CreatorFactory<GroupInfo2> {

    }

    companion object {

        /**
         * Writes the given instance's selection flag directly, with the same effect as setting
         * isSelected.
         */
        fun setSelected(boolean: GroupInfo2, flag: Boolean) {
            boolean._selected = flag
        }

        /**
         * Fields not copied here keep their protobuf defaults in the Group; shareInfo is not
         * copied, so the Group alone never supplies it.
         */
        private fun buildGroup(detail: com.android.community.supreme.generated.GroupOuterClass.ExtendMemberGroup): com.android.community.supreme.generated.GroupOuterClass.Group {
            return com.android.community.supreme.generated.GroupOuterClass.Group.newBuilder().apply {
                id = detail.id
                name = detail.name
                avatar = detail.avatar
                desc = detail.desc
                cover = detail.cover
                createTime = detail.createTime
                creator = detail.creator
                relationWithCurUser = detail.relationWithCurUser
                relationWithCurUserValue = detail.relationWithCurUserValue
                memberCount = detail.memberCount
                groupCount = detail.groupCount
                // The detail's posterCount becomes the Group's postCount.
                postCount = detail.posterCount
                avatarColorScheme = detail.avatarColorScheme
                coverColorScheme = detail.coverColorScheme
                hasUpdatePost = detail.hasUpdatePost
                status = detail.status
                sortTime = detail.sortTime
                visibilityLevel = detail.visibilityLevel
                addAllTags(detail.tagsList)
                addAllUserGroupSettings(detail.userGroupSettingsList)
                addAllGroupSettings(detail.groupSettingsList)
                putAllLogPb(detail.logPbMap)
                addAllMissions(detail.missionsList)
            }.build()
        }
    }
}
