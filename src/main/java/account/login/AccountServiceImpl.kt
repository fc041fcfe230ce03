package account.login

import account.base.ErrorCode
import account.base.ResultCallback
import android.app.Activity
import android.os.Bundle
import com.bytedance.components.comment.model.basemodel.CommentUser
import com.bytedance.components.comment.service.account.ICommentAccountService
import com.bytedance.components.comment.service.account.ICommentBindMobileCallback
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.OnAccountRefreshListener
import com.bytedance.services.account.api.SpipeDataService
import com.ss.android.common.helper.DecorationService
import org.json.JSONObject
import router.NavigationHelper

/**
 * The account service that the other modules get from the service manager, and the comment
 * component's account: the signed-in user that UserManagerImpl keeps.
 */
class AccountServiceImpl : IAccountService, SpipeDataService, ICommentAccountService {
    private val user get() = UserManagerImpl.userStore.userInfo

    override fun getSpipeData(): SpipeDataService = this

    override fun getConfigObject(authType: String?): JSONObject? =
        ServiceManager.getService(DecorationService::class.java).getConfigObject(authType)

    override fun isLogin() = user.isLoggedIn

    override fun getUserId() = user.userId

    override fun getUserName() = user.userName

    override fun getScreenName() = user.userName

    override fun getAvatarUrl() = user.avatarUrl

    override fun getUserDescription() = ""

    override fun getUserGender() = 0

    override fun gotoLoginActivity(activity: Activity) = NavigationHelper.openLogin(activity)

    override fun invalidateSession() = UserManagerImpl.accountManager.logout()

    override fun addAccountListener(listener: OnAccountRefreshListener) {
        UserManagerImpl.accountManager.resultCallbacks.add(AccountCallback(listener))
    }

    override fun removeAccountListener(listener: OnAccountRefreshListener) {
        UserManagerImpl.accountManager.resultCallbacks.remove(AccountCallback(listener))
    }

    override fun getCurrentUser() = CommentUser().apply { userId = user.userId; name = user.userName; avatarUrl = user.avatarUrl }

    override fun getCurrentUserId() = user.userId

    override fun getVerifiedWebIconUrl(type: String?, size: Int) = ""

    override fun gotoLoginActivity(activity: Activity, extra: Bundle?) = gotoLoginActivity(activity)

    override fun isCurrentUser(userId: Long) = isLogin && userId == user.userId

    /** The app signs in by phone number, so there is no number to bind. */
    override fun notifyBindMobile(activity: Activity?, bizType: String?, trigger: String?, requestCode: Int, extra: Bundle?, callback: ICommentBindMobileCallback?) {}

    /** Equal for the same listener, so removeAccountListener finds the callback addAccountListener added. */
    private data class AccountCallback(val listener: OnAccountRefreshListener) : ResultCallback {
        override fun onResult(result: ErrorCode) = listener.onAccountRefresh(result.code == 0, result.code)
    }
}
