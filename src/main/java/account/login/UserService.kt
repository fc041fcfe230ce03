/*
 * Gives callers one entry point to the signed-in user's state. The abstract suspend operations are
 * implemented by UserServiceImpl, which forwards each one to UserManagerImpl. The concrete members
 * are alias names over UserManagerImpl's user store, config store, group manager and notice
 * holder. No instance keeps state of its own, so the companion object and
 * UserServiceImpl.instance2 answer alike. Fire-and-forget actions run in GlobalScope and report
 * through callbacks.
 */
package account.login

import app.group.list.UserRelatedGroupManager
import app.notice.data.NoticeRepository
import app.async.AsyncResult
import app.result3.ResultCode
import com.android.community.supreme.generated.CommonApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class UserService  {

    /**
     * UserServiceImpl forwards each of these to UserManagerImpl under the same name.
     */
    abstract suspend fun getDevicePhoneNumber(): AsyncResult<String>
    abstract suspend fun checkUserStatus(): AsyncResult<CommonApi.CheckUserStatusResponse>
    abstract fun isUserStateReady(): Boolean
    abstract suspend fun refreshUserInfoAndGroupData(): AsyncResult<UserInfo2>
    abstract suspend fun refreshPassportUserInfo(): AsyncResult<UserInfo2>
    abstract suspend fun refreshUserStatus()
    abstract suspend fun updateUserInfo(name: String?, avatarPath: String?): AsyncResult<UserInfo2>

    // The names the callers use for the module's parts: the current user, its config store,
    // its related groups and its notices.
    /** Every UserServiceImpl reads its state from UserManagerImpl's shared instance. */
    val module: UserManagerImpl get() = UserManagerImpl
    /**
     * The renamed getter keeps this property from clashing on the JVM with UserServiceImpl's
     * getUserInfo(); userManagerProp, configStoreProp, userConfigStoreProp, groupManagerProp,
     * profileStoreProp and settingsStoreProp exist for the same reason.
     */
    @get:JvmName("userInfoProp") val userInfo: UserInfo2 get() = UserManagerImpl.userStore.userInfo
    fun currentUser(): UserInfo2 = UserManagerImpl.userStore.userInfo
    fun getCurrentUser(): UserInfo2 = currentUser()
    fun currentLoginInfo(): UserInfo2 = currentUser()
    fun loginState(): UserInfo2 = currentUser()
    val currentUserUid: Long get() = currentUser().userId
    @get:JvmName("userManagerProp") val userManager: UserManager get() = UserManagerImpl.userStore
    fun getUserId(): Long = currentUser().userId
    @get:JvmName("configStoreProp") val configStore: UserConfigStore get() = UserManagerImpl.userStore.config
    @get:JvmName("userConfigStoreProp") val userConfigStore: UserConfigStore get() = configStore
    fun configStore(): UserConfigStore = configStore
    fun getConfigStore(): UserConfigStore = configStore
    fun getSettings(): UserConfigStore = configStore
    fun getConfig(): UserConfigStore = configStore
    fun preferences(): UserConfigStore = configStore
    /** The guide (fast config) answers are kept in the user's config store. */
    fun fastConfigManager(): UserConfigStore = configStore
    @get:JvmName("groupManagerProp") val groupManager: UserRelatedGroupManager get() = UserManagerImpl.relatedGroupManager
    fun groupManager(): UserRelatedGroupManager = groupManager
    fun getGroupManager(): UserRelatedGroupManager = groupManager
    val groupMgr: UserRelatedGroupManager get() = groupManager
    @get:JvmName("profileStoreProp") val profileStore: UserRelatedGroupManager get() = groupManager
    val groupStateManager: UserRelatedGroupManager get() = groupManager
    /** The signed-in session's groups, as the callers name them. */
    val session: UserRelatedGroupManager get() = groupManager
    fun session(): UserRelatedGroupManager = groupManager
    /** The signed-in account: its id is the user id, its default group the current (or first) group. */
    fun currentAccount(): UserService = this
    fun accountId(): Long = getUserId()
    fun defaultGroup() = groupManager.getCurrentGroupOrDefault().group
    fun groupCache(): UserRelatedGroupManager = groupManager
    fun groupStore(): UserRelatedGroupManager = groupManager
    fun getGroupStore(): UserRelatedGroupManager = groupManager
    @get:JvmName("settingsStoreProp") val settingsStore: NoticeRepository get() = UserManagerImpl.redPointHolder
    fun redPointStore(): NoticeRepository = settingsStore
    fun noticeRepository(): NoticeRepository = settingsStore
    fun getNoticeRepository(): NoticeRepository = settingsStore
    suspend fun updateProfile(name: String?, avatarPath: String?) = updateUserInfo(name, avatarPath)
    suspend fun fetchUserInfo() = refreshUserInfoAndGroupData()
    suspend fun fetchUserStatus() = checkUserStatus()
    suspend fun syncSettings() = refreshUserStatus()
    val localStore: UserConfigStore get() = configStore
    val groupId: Long get() = groupManager.getCurrentGroupId()
    fun getGroupInfo(groupId: Long) = groupManager.findGroupById(groupId)
    /** Marks the group welcome animation to be shown on the next group page. */
    fun markShowWelcomeAnim() = configStore.storeBoolean("key_need_show_welcome_anim", true)
    /**
     * Writes the flag to memory and to the store under the key that loadUserInfo and
     * UserConfigStore.clipboardEnabled read, so the setting survives a reload.
     */
    fun saveClipBoardPermit(enabled: Boolean) {
        userInfo.clipboardPermissionEnabled = enabled
        configStore.storeBoolean("clipboard_permission_enable", enabled)
    }
    /**
     * Same pattern for pre-upload, under the key "publish_preupload_enable".
     */
    fun saveTorresPrepareUploadSwitch(enabled: Boolean) {
        userInfo.publishPreuploadEnabled = enabled
        configStore.storeBoolean("publish_preupload_enable", enabled)
    }
    /**
     * Increments the in-memory count and then stores the new value, e.g. 2 becomes 3 under the key
     * that loadUserInfo reads.
     */
    fun increaseCurrentCommunityCount() {
        userInfo.createGroupCount++
        configStore.storeInt("key_user_create_group_count", userInfo.createGroupCount)
    }
    /**
     * Launches in GlobalScope and returns the Job at once; the user is passed on with a safe cast,
     * so anything other than a UserInfo2 reaches the callback as null.
     */
    fun doLogin(phone: String, code: String, callback: (ResultCode, UserInfo2?) -> Unit) =
        GlobalScope.launch { LoginAction(phone, code) { result, user -> callback(result, user as? UserInfo2) }.login() }
    fun sendVerifyCode(phone: String, callback: (ResultCode) -> Unit) =
        GlobalScope.launch { SendVerifyCodeAction(phone, callback).sendVerifyCode() }
    /**
     * The response is narrowed the same way, so a value of another type arrives as null.
     */
    fun checkInviteCode(code: String, callback: (ResultCode, CommonApi.CheckInvitationCodeResponse?) -> Unit) =
        GlobalScope.launch { InviteCodeCheck(code) { result, data -> callback(result, data as? CommonApi.CheckInvitationCodeResponse) }.execute() }
    /**
     * Runs LogoutAction in GlobalScope; the outcome arrives only through the callback.
     */
    fun logout(callback: (ResultCode) -> Unit) = GlobalScope.launch { LogoutAction(callback).logout() }

    /**
     * Binds the abstract operations to UserManagerImpl and adds Java-style getters for its parts.
     */
    open class UserServiceImpl : UserService() {
        override suspend fun getDevicePhoneNumber() = module.getDevicePhoneNumber()
        override suspend fun checkUserStatus() = module.checkUserStatus()
        override fun isUserStateReady() = module.isUserStateReady()
        override suspend fun refreshUserInfoAndGroupData() = module.refreshUserInfoAndGroupData()
        override suspend fun refreshPassportUserInfo() = module.refreshPassportUserInfo()
        override suspend fun refreshUserStatus() = module.refreshUserStatus()
        override suspend fun updateUserInfo(name: String?, avatarPath: String?) = module.updateUserInfo(name, avatarPath)


    fun getUserManager(): UserManager {
        return module.userStore
    }


    /**
     * The config store is returned typed only as Marker.
     */
    fun getUserConfigStore(): Marker {
        return module.userStore.config
    }


    fun getUserInfo(): UserInfo2 {
        return module.userStore.userInfo
    }


    fun checkLogin(callback: (ResultCode) -> Unit) {
        GlobalScope.launch {
            LogoutAction(callback).logout()
        }
    }


    fun getSettingsStore(): NoticeRepository {
        return module.redPointHolder
    }


    fun getProfileStore(): UserRelatedGroupManager {
        return module.groupManager
    }

        /**
         * The single UserServiceImpl created for callers; UserService.instance points at it.
         */
        companion object {
            val instance2 = UserServiceImpl()
        }

}

    companion object : UserServiceImpl() {
        @JvmField val instance = UserServiceImpl.instance2
        fun getInstance(): UserServiceImpl = instance
    }


}
