/*
 * A single process-wide service holds the current account's user state and keeps it in step with
 * remote calls. That state is a UserManager built from AccountSettings, plus a notice repository
 * and a group manager that wraps that UserManager. Each refresh writes a value twice: into
 * userStore.userInfo for in-memory reads and into userStore.config under a fixed key.
 * refreshUserExtraInfo runs, in order, the audit flag, two passport checks, a status refresh and,
 * for registered users, a group refresh on the main dispatcher. The reset methods swap userStore
 * and rebuild the holders that depend on it, so callers should re-read userStore rather than keep
 * an earlier reference.
 */
package account.login

import account.request.RequestParams
import account.service.AccountSettings
import android.content.Context
import android.telephony.TelephonyManager
import app.async.AsyncResult
import app.cache.image.putString
import app.group.list.UserRelatedGroupManager
import app.logger.Logger2
import app.notice.data.NoticeRepository
import app.result.GroupError
import app.result3.ResultCode
import app.result3.ResultException
import app.threadpool.ThreadPool
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.event.LoginEvent
import com.android.community.supreme.generated.CommonApi
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.core.passport.account.user.UserInfo2 as PassportUserInfo
import passport.account.tasks.PassportUrls
import passport.account.tasks.base.DefaultInfoTask
import passport.account.tasks.canmodify.CanModifyTask
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object it has one instance, and its fields are set up on first access, reading
 * SupremeApplication.appContext at that moment.
 */
object UserManagerImpl : UserService() {

    private const val TAG = "[UserManagerImpl]"

    private val appContext: Context = SupremeApplication.appContext
    val accountManager = AccountSettings.getInstance(appContext)
    /**
     * Replaced by every reset path, so relatedGroupManager, which is built from it, has to be
     * rebuilt after each swap.
     */
    var userStore = UserManager(UserInfo2(accountManager))
    val userInfoFetcher = UserRemoteApi()
    var relatedGroupManager = UserRelatedGroupManager(userStore)
    var redPointHolder = NoticeRepository()

    /**
     * Both instance3 and instance return this same object.
     */
    val instance3 get() = this
    val user get() = userStore
    fun isProfileGuideShown() = userStore.userInfo.hasShownProfileGuide
    /**
     * Sets the in-memory flag and the stored boolean in the same call, so the two agree.
     */
    fun setProfileGuideShown() {
        userStore.userInfo.hasShownProfileGuide = true
        userStore.config.storeBoolean("key_has_shown_profile_guide", true)
    }
    fun jumpRegisterImpl() {
        userStore.userInfo.jumpRegister = true
        userStore.config.storeBoolean("key_user_jump_register", true)
    }
    val instance get() = this
    /**
     * resetState and reset take the same reload path, while resetStateWithGroupLimit swaps the
     * config store instead of loading the cache.
     */
    fun resetState() = reloadUserState()
    fun reset() = reloadUserState()
    fun resetStateWithGroupLimit() = switchUserConfig()

    /**
     * The new store is filled by loadCache before it is assigned to userStore, and the group
     * manager is created after the assignment so it wraps the new store.
     */
    private fun reloadUserState() {
        val store = UserManager(UserInfo2(accountManager))
        store.loadCache()
        userStore = store
        redPointHolder = NoticeRepository()
        relatedGroupManager = UserRelatedGroupManager(userStore)
    }

    /**
     * No loadCache here, so the new store's userInfo is not filled from the cache by this method.
     */
    private fun switchUserConfig() {
        userStore = UserManager(UserInfo2(accountManager))
        redPointHolder = NoticeRepository()
        // config storage is keyed by the current account's user id
        userStore.config = UserConfigStore(accountManager.userId)
        relatedGroupManager = UserRelatedGroupManager(userStore)
    }

    fun postLoginEvent() {
        MessageBus.getInstance().post(LoginEvent(true, true))
    }

    /**
     * Loads from remote and restores the current group. Any non-success result becomes a
     * ResultException carrying GROUP_INIT_ERROR, which propagates out of refreshUserExtraInfo.
     */
    private suspend fun refreshRelatedGroup() {
        val result = relatedGroupManager.refreshGroups(forceLoadRemote = true, restoreCurrentGroup = true)
        if (result !is AsyncResult.Success) {
            Logger2.error(TAG, "refreshRelatedGroup# error:${result}")
            throw ResultException(GroupError.GROUP_INIT_ERROR.toApiResult(null))
        }
        Logger2.info(TAG, "refreshRelatedGroup# user related group size#${result.data.size}")
    }


    /**
     * With the SIM absent, no call is made, and the result is Error(UNKNOWN) with the stored phone
     * cleared.
     */
    override suspend fun getDevicePhoneNumber(): AsyncResult<String> {
        var phone: String? = null
        var failCode = ResultCode.UNKNOWN
        val isSimReady =
            (SupremeApplication.appApplication.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT
        if (isSimReady) {
            // up to three attempts, waiting a second after each failure
            for (i in 0..2) {
                try {
                    phone = AccountLoginApi.getDevicePhoneNumber()
                    break
                } catch (e: ResultException) {
                    failCode = e.resultCode
                    // The delay also follows the last failed attempt, so three failures take about
                    // three seconds in total. failCode keeps the code of the latest failure.
                    delay(1000)
                }
            }
        }
        // An empty number counts as a failure. Writing "" on failure overwrites any previously
        // stored number instead of keeping it.
        return if (!phone.isNullOrEmpty()) {
            putString(
                "user_security_phone",
                phone
            )
            AsyncResult.Success(phone)
        } else {
            putString("user_security_phone", "")

            Logger2.error(TAG, "getDevicePhoneNumber#Error:${failCode}")
            AsyncResult.Error(failCode)
        }
    }

    /**
     * The result is returned at once, while the cache update runs later on the IO executor, so the
     * cache may not yet reflect this result when the caller reads it.
     */
    override suspend fun checkUserStatus(): AsyncResult<CommonApi.CheckUserStatusResponse> {
        return userInfoFetcher.checkUserStatus().also { result ->
            ThreadPool.IO_EXECUTOR.submit(Runnable {
                refreshUserCacheInfo(result)
            })
        }
    }


    /**
     * Only a Success result changes anything; an Error result leaves every cached value as it was.
     */
    private fun refreshUserCacheInfo(result: AsyncResult<CommonApi.CheckUserStatusResponse>) {
        if (result is AsyncResult.Success) {
            val response = result.data
            userStore.updateRegistered(response.isRegistered)

            val countStore = userStore
            val groupLimit = response.createGroupCount
            countStore.userInfo.createGroupCount = groupLimit
            countStore.config.storeInt(
                "key_user_create_group_count",
                countStore.userInfo.createGroupCount
            )

            val limitStore = userStore
            val createLimit = response.createGroupLimit
            limitStore.userInfo.createGroupLimit = createLimit
            limitStore.config.storeInt(
                "key_user_create_group_limit",
                createLimit
            )

            val settingsStore = userStore
            // Each setting is stored under the prefix plus its type value, and is true only when
            // its status equals 1, so a status of 0 or 2 stores false.
            response.userSettingsList.forEach {
                settingsStore.config.storeBoolean(
                    "key_user_setting_prefix_" + it.userSettingTypeValue,
                    it.userSettingStatusValue == 1
                )
            }

            Logger2.info(
                TAG,
                "invited refreshed after " +
                        "sp value: # ${userStore.cachedRegistered()}}" +
                        " uid: ${userStore.userInfo.userId}"
            )

            Logger2.info(TAG, "#refreshUserCacheInfo isRegistered: ${response.isRegistered}")
            redPointHolder.redPointState.value = response.redPoint
        }
    }

    /**
     * Ready only when the user is both logged in and has a complete profile.
     */
    override fun isUserStateReady(): Boolean {
        return userStore.userInfo.isLoggedIn && userStore.userInfo.isCompleteProfile
    }

    /**
     * A ResultException becomes an Error result with its code, and this includes the group error
     * raised by refreshRelatedGroup inside refreshUserExtraInfo.
     */
    override suspend fun refreshUserInfoAndGroupData(): AsyncResult<UserInfo2> {
        try {

            val newInfo = AccountLoginApi.refreshUserInfo()
            refreshUserExtraInfo(newInfo!!)
            return AsyncResult.Success(userStore.userInfo)
        } catch (e: ResultException) {

            Logger2.error(TAG, "refreshUserInfoAndGroupData#Error:${e}")
            return AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Applies only the audit flag, skipping the two passport checks, the status refresh and the
     * group refresh.
     */
    override suspend fun refreshPassportUserInfo(): AsyncResult<UserInfo2> {
        try {

            val newInfo = AccountLoginApi.refreshUserInfo()
            applyAuditInfo(newInfo!!)
            return AsyncResult.Success(userStore.userInfo)
        } catch (e: ResultException) {

            Logger2.error(TAG, "refreshPassportUserInfo#Error:${e}")
            return AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Each suspendCoroutine block starts a callback-based passport task and keeps this coroutine
     * suspended until the callback resumes the continuation, so the two checks run one after the
     * other.
     */
    suspend fun refreshUserExtraInfo(passportInfo: PassportUserInfo) {
        applyAuditInfo(passportInfo)

        val canModifyStore = userStore
        val canModify = suspendCoroutine<Boolean> { continuation ->
            val passportApi = AccountLoginApi.loginClient
            val callback = CanModifyUserCallback(continuation)
            val context = passportApi.context
            val url = PassportUrls.buildUrl("/user/check/can_modify/")
            // Produces the single value "avatar_url,name".
            val targets = setOf("avatar_url", "name").joinToString(",")
            val request = RequestParams(url, "get", hashMapOf("targets" to targets))
            request.addCommonParams = false
            CanModifyTask(context, request, callback).start()
        }
        canModifyStore.userInfo.canModify = canModify
        canModifyStore.config.storeBoolean("key_user_config_can_modify", canModify)

        val defaultInfoStore = userStore
        val isDefaultInfo = suspendCoroutine<Boolean> { continuation ->
            val passportApi = AccountLoginApi.loginClient
            val callback = IsDefaultInfoCallback(continuation)
            val context = passportApi.context
            val url = PassportUrls.buildUrl("/user/check/default_info/")
            val request = RequestParams(url, "get", hashMapOf("scene" to 1.toString()))
            request.addCommonParams = false
            DefaultInfoTask(context, request, callback).start()
        }
        defaultInfoStore.userInfo.isDefaultInfo = isDefaultInfo
        defaultInfoStore.config.storeBoolean("key_user_config_default_info", isDefaultInfo)

        // Unlike checkUserStatus, this awaits the status call and updates the cache before moving
        // on.
        refreshUserStatus()

        Logger2.info(
            TAG,
            "canModify: ${userStore.userInfo.canModify}, defaultInfo: ${userStore.userInfo.isDefaultInfo}"
        )
        // Checked only after refreshUserStatus has run, so it reads the registration state after
        // that refresh.
        if (userStore.userInfo.isRegistered) {
            // The group refresh runs on the main dispatcher, and any failure it raises surfaces to
            // this method's caller.
            withContext(Dispatchers.Main) {
                refreshRelatedGroup()
            }
        }
        Logger2.info(TAG, "refreshUserExtraInfo#${userStore.userInfo}")
    }

    override suspend fun refreshUserStatus() {
        Logger2.info(TAG, "invited refreshed before sp value: # " + userStore.cachedRegistered())
        val result = userInfoFetcher.checkUserStatus()
        refreshUserCacheInfo(result)
    }


    /**
     * A missing bui_audit_info object or is_auditing key yields false.
     */
    private fun applyAuditInfo(userInfo: PassportUserInfo) {
        val auditInfo =
            userInfo.data.optJSONObject("bui_audit_info")
        val store = userStore
        val isAuditing = auditInfo?.optBoolean("is_auditing", false) ?: false
        store.userInfo.isAuditing = isAuditing
        store.config.storeBoolean("key_user_config_auditing", isAuditing)
    }

    /**
     * A null name leaves out the "name" entry, and the avatar is uploaded only for a non-empty
     * path. A failed upload throws before updateUserInfo is called, so nothing is sent.
     */
    override suspend fun updateUserInfo(
        name: String?,
        avatarPath: String?
    ): AsyncResult<UserInfo2> {
        try {
            val query = mutableMapOf<String, String>().apply {
                name?.also { put("name", it) }

                if (!avatarPath.isNullOrEmpty()) {
                    val avatarUri = AccountLoginApi.uploadAvatar(avatarPath)
                    put("avatar", avatarUri)
                }
            }
            val res = AccountLoginApi.updateUserInfo(query)

            // The key of the response info is stored as the user name and its value as the avatar
            // URL; a null in either leaves that account field unchanged.
            val keyVal = res?.info?.key
            if (keyVal != null) {
                accountManager.userName = keyVal
            }
            val keyAvatar = res?.info?.value
            if (keyAvatar != null) {
                accountManager.avatarUrl = keyAvatar
            }

            // After a successful update these three flags are set locally, in memory and in
            // config, without asking the server again.
            userStore.userInfo.canModify = true
            userStore.config.storeBoolean("key_user_config_can_modify", true)
            userStore.userInfo.isDefaultInfo = false
            userStore.config.storeBoolean("key_user_config_default_info", false)
            userStore.userInfo.isAuditing = false
            userStore.config.storeBoolean("key_user_config_auditing", false)

            return AsyncResult.Success(userStore.userInfo)
        } catch (e: ResultException) {

            Logger2.error(
                TAG,
                "updateUserInfo#Error:${e.resultCode.code}, ${e.resultCode.message}"
            )
            return AsyncResult.Error(e.resultCode)
        }
    }
}
