/*
 * Decides whether a follow action must wait for a forced login. `tryForceLogin` returns false when
 * the user is already logged in, or when the force-login service is missing or reports that it is
 * off. Otherwise it starts login and returns true. The service is looked up through ServiceManager
 * once and then kept in `DeepLinkUtils`, so later calls reuse it.
 */
package com.bytedance.ugc.followrelation

import app.deeplink.DeepLinkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.glue.UGCAccountUtils
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowForceLoginService
import java.lang.ref.WeakReference

class FollowForceLoginManager {

    interface Callback

    fun tryForceLogin(callback: Callback): Boolean {
        if (UGCAccountUtils.isLogin()) {
            return false
        }

        // Use the cached service, looking it up and caching it on first use
        val followLoginService =
            DeepLinkUtils.followLoginService
                ?: ServiceManager.getService(IFollowForceLoginService::class.java)?.also {
                    DeepLinkUtils.followLoginService = it
                }
        // A null service makes this comparison false, so a missing service counts the same as a
        // disabled one.
        if (followLoginService?.isFollowForceLogin() == true) {
            val callbackWeakReference = WeakReference(callback)

            followLoginService.doLogin()
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val instance = FollowForceLoginManager()
    }
}
