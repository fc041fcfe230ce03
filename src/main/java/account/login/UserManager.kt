/*
 * Keeps a UserInfo2 in step with its user's config store. Setters write the in-memory field and
 * the stored key together, and loadUserInfo copies the stored flags and counts back into the
 * UserInfo2; until loadUserInfo runs, those fields keep UserInfo2's defaults. Several methods are
 * alias names that call one of these.
 */
package account.login

import app.toolkit.log.Logger2

class UserManager(
    val userInfo: UserInfo2
) {
    /**
     * The store is opened for the user id present when the manager is constructed.
     */
    var config: UserConfigStore = UserConfigStore(userInfo.userId)

    /**
     * 至少邀请过一次
     */
    fun setRegistered(value: Boolean) {
        // Registration is sticky: with registered already true, setRegistered(false) still stores
        // true.
        val visited = userInfo.registered || value
        userInfo.registered = visited
        config.storeBoolean("key_user_config_registered", visited)
    }

    /**
     * Reads the stored key rather than userInfo.registered, so it answers even before loadUserInfo
     * has run.
     */
    fun isRegistered(): Boolean = config.getBoolean("key_user_config_registered", false)
    fun cachedRegistered(): Boolean = isRegistered()
    fun isInvited(): Boolean = isRegistered()
    fun updateInvited(value: Boolean) = setRegistered(value)
    fun updateRegistered(value: Boolean) = setRegistered(value)
    fun loadCache() = loadUserInfo()
    val currentUser: UserInfo2 get() = userInfo
    val user: UserInfo2 get() = userInfo

    /** The publish intro is shown once: the read flag is kept in memory and in the store. */
    fun setReadPublishIntroduce() {
        userInfo.hasReadPublishIntroduce = true
        config.storeBoolean("key_has_read_publish_introduce", true)
    }

    fun loadUserInfo() {
        with(userInfo) {
            isDefaultInfo = config.getBoolean("key_user_config_default_info", false)
            canModify = config.getBoolean("key_user_config_can_modify", false)
            auditing = config.getBoolean("key_user_config_auditing", false)
            registered = config.getBoolean("key_user_config_registered", false)
            // Ints are read from the repo directly because the store has no int getter; an unset
            // group limit loads as 3, not UserInfo2's -1.
            createGroupCount = config.repo.getInt("key_user_create_group_count", 0)
            createGroupLimit = config.repo.getInt("key_user_create_group_limit", 3)
            jumpRegister = config.getBoolean("key_user_jump_register", false)
            hasReadPublishIntroduce = config.getBoolean("key_has_read_publish_introduce", false)
            clipboardPermissionEnabled = config.getBoolean("clipboard_permission_enable", false)
            hasPublishLink = config.getBoolean("user_has_publish_link", false)
            publishPreuploadEnabled = config.getBoolean("publish_preupload_enable", true)
            hasReadPublishIntroduceDialog =
                config.getBoolean("key_has_read_publish_introduce_dialog", false)
            hasShownProfileGuide = config.getBoolean("key_has_shown_profile_guide", false)
            Logger2.info("[UserManagerImpl]", "init# userInfo from sp: $this")
        }
    }
}
