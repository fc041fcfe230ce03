/*
 * Holds the current user's profile and feature flags in memory next to the account object they
 * come from. Id, name, avatar and login state are read live from that object, cast to
 * AccountSettings, while the flags are plain fields that UserManager fills from the config store.
 * Many members are alias names for the same few values.
 */
package account.login

import account.base.ResponseMarker
import account.service.AccountSettings

class UserInfo2(
    val bdAccount: ResponseMarker
) {
    /**
     * 是否是默认信息
     */
    var isDefaultInfo: Boolean = false

    /**
     * 是否可以修改
     */
    var canModify: Boolean = false

    /**
     * 是否正在审核中
     */
    var auditing: Boolean = false

    /**
     * 用户是否已经注册
     */
    var registered: Boolean = false

    /**
     * 是否允许跳过注册
     */
    var jumpRegister: Boolean = false

    /**
     * 是否已读过发布引导
     */
    var hasReadPublishIntroduce: Boolean = false

    /**
     * 是否打开 Clipboard 权限
     */
    var clipboardPermissionEnabled: Boolean = false

    /**
     * 是否发布过链接（发布后提示打开 Clipboard 权限，只提示一次）
     */
    var hasPublishLink: Boolean = false

    /**
     * 是否启用预上传功能
     */
    var publishPreuploadEnabled: Boolean = true

    /**
     * 是否启用
     */
    var enabled: Boolean = true

    /**
     * 是否已读过发布介绍弹框
     */
    var hasReadPublishIntroduceDialog: Boolean = false

    /**
     * 是否已展示过资料引导
     */
    var hasShownProfileGuide: Boolean = false

    /**
     * 已创建的群组数量
     */
    var createGroupCount: Int = 0

    /**
     * 最大能创建的群组数量
     */
    var createGroupLimit: Int = -1

    /**
     * 登陆方式
     */
    var loginType: LoginType = LoginType.DIRECT

    var extraInfo: String = ""

    fun getAvatarUrl(): String {
        return (bdAccount as AccountSettings).avatarUrl
    }

    /**
     * Complete when logged in and the info is not default, cannot be changed or is under review;
     * e.g. default info with canModify true and auditing false gives false, and setting auditing
     * to true makes it true.
     */
    val isCompleteProfile: Boolean
        get() = isLoggedIn && (!isDefaultInfo || !canModify || auditing)

    /**
     * The JvmName avoids a JVM signature clash between this getter and the getUserId() function;
     * avatarUrlProp does the same against getAvatarUrl().
     */
    @get:JvmName("userIdProp") val userId: Long
        get() = (bdAccount as AccountSettings).userId
    fun getUserId(): Long = userId
    fun userId(): Long = userId
    val uid: Long get() = userId
    fun uid(): Long = userId
    val id: Long get() = userId
    fun userName(): String = userName
    fun nickname(): String = userName
    fun displayName(): String = userName
    fun avatarUrl(): String = getAvatarUrl()
    @get:JvmName("avatarUrlProp") val avatarUrl: String get() = getAvatarUrl()
    val account: ResponseMarker get() = bdAccount
    /**
     * On the JVM, isAuditing's setter would share the name setAuditing with the auditing field's
     * setter, so it is renamed.
     */
    @set:JvmName("setIsAuditing") var isAuditing: Boolean
        get() = auditing
        set(value) { auditing = value }
    val isRegistered: Boolean get() = registered
    val maxGroupCount: Int get() = createGroupLimit
    val currentGroupCount: Int get() = createGroupCount

    val userName: String
        get() = (bdAccount as AccountSettings).userName

    /**
     * The settings flag alone is not enough: a user id of 0 or below counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = (bdAccount as AccountSettings).isLoggedIn && userId > 0

    override fun toString(): String {
        // Prints registered under the label "invited".
        return "[isLogin:${(bdAccount as AccountSettings).isLoggedIn}, isDefault:$isDefaultInfo, canModify:$canModify, " +
                "isAuditing:$auditing, invited:$registered]"
    }
}
