/*
 * Route filter that checks privacy consent, registration and profile state, and otherwise opens a
 * login screen and waits. doFilter picks FastLoginActivity or LoginActivity, starts a
 * launch-monitor step named login and reports login_start. onListen ends that step once, then
 * completes or cancels the filter depending on the success flag. Finishing a page is posted to the
 * main thread with a delay of 100.
 */
package app.route.filter

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.cache.image.MainThreadPoster
import app.cache.image.SpHelper
import app.collections.CollectionsUtil
import app.feed.privacy.PrivacyPrefs
import app.launch.monitor.LaunchMonitors
import app.router.BaseRouteFilter
import app.router.ObservablePage
import app.router.PageInfoProvider
import app.router.Route
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import account.login.UserService
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.business.ui.startup.fastlogin.FastLoginActivity
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import org.json.JSONObject

class LoginRouteHandler : BaseRouteFilter() {

    private var isLoginHandled: Boolean = false

    override fun doFilter(route: Route) {
        val uService = UserService
        val userInfo = uService.userInfo
        Logger2.e("sc_start_up", "doFilter# on login router: " + "isAcceptPrivacyDialog: " +
                PrivacyPrefs.acceptedPrivacy + " invited: " + userInfo.isRegistered
                + ", registered: " + userInfo.isCompleteProfile + " jumpRegister: "
                + userInfo.jumpRegister)
        // The filter passes only when all three conditions hold. For example, privacy accepted and
        // registered but with an incomplete profile and jumpRegister false still goes on to login.
        if (PrivacyPrefs.acceptedPrivacy && userInfo.isRegistered &&
            (userInfo.isCompleteProfile || userInfo.jumpRegister)) {
            completeFilter()
            return
        }
        if (userInfo.isLoggedIn) {
            // 已登录时先登出
            Logger2.e("sc_start_up", "doFilter# already login, help to logout")
            // The callback is empty, so nothing here depends on what checkLogin reports.
            uService.checkLogin { }
        }

        var shouldFastLogin = true
        val phoneNumber = SpHelper.getString("user_security_phone")
        val telephonyManager = SupremeApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Fast login needs a SIM, a non-blank stored phone and privacy consent. For example, a SIM
        // present with a stored phone of "" falls back to LoginActivity.
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT ||
            phoneNumber.isBlank() || !PrivacyPrefs.acceptedPrivacy) {
            shouldFastLogin = false
        }

        Logger2.e("sc_start_up", "doFilter# get phone from sp value: $phoneNumber, enableFastLogin:" +
                "$shouldFastLogin")

        if (shouldFastLogin) {
            val intent = Intent(route.context, FastLoginActivity::class.java)
            route.context.startActivity(intent)
        } else {
            val intent = Intent(route.context, LoginActivity::class.java)
            route.context.startActivity(intent)
        }

        (route.context as? PageInfoProvider)?.let {
            LaunchMonitors.forRoutePage(it).startStep("login")
        }

        val json = JSONObject()
        // Routes whose path starts with opml are tagged with origin third_part; all others send an
        // empty JSON object.
        if (route.path.startsWith("opml")) {
            json.put("origin", "third_part")
        }
        StringLogUtils.reportEventWithJson("login_start", json)
    }

    override fun onListen(success: Boolean, data: Any?) {
        // isLoginHandled is never reset, so only the first onListen ends the login step. Later
        // calls still complete or cancel the filter.
        if (!isLoginHandled) {
            (mRoute.context as? PageInfoProvider)?.let {
                LaunchMonitors.forRoutePage(it).endStep("login", CollectionsUtil.EMPTY)
            }
        }
        isLoginHandled = true

        val isChanged = success
        if (isChanged) {
            completeFilter()
        } else {
            cancelFilter()
        }
    }

    override fun finishActivity(activity: ObservablePage) {
        MainThreadPoster.postFunctionDelayedAlt({ super.finishActivity(activity) }, 100)
    }
}
