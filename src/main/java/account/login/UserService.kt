package account.login

import app.group.list.UserRelatedGroupManager
import app.notice.data.NoticeRepository
import app.result3.ResultCode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface UserService  {

    class UserServiceImpl : UserService {
        /**
         * Every UserServiceImpl reads its state from UserManager2's shared instance.
         */
        val module: UserManager2 = UserManager2


    fun getUserManager(): UserManager {
        return module.userStore
    }


    fun getUserConfigStore(): Marker {
        return module.userStore.config
    }


    fun getUserInfo(): UserInfo2 {
        return module.userStore.userInfo
    }


    /**
     * Launched on GlobalScope, so this returns before LogoutAction finishes, and the job outlives
     * the caller and cannot be cancelled through it.
     */
    fun checkLogin(callback: (ResultCode) -> Unit) {
        GlobalScope.launch {
            LogoutAction(callback)
        }
    }


    fun getSettingsStore(): NoticeRepository {
        return module.redPointHolder
    }


    fun getProfileStore(): UserRelatedGroupManager {
        return module.groupManager
    }

        companion object {
            val instance2 = UserServiceImpl()
        }

}

    companion object {
        /**
         * Both instance and instance2 refer to the same UserServiceImpl object.
         */
        val instance = UserServiceImpl.instance2
    }


}
