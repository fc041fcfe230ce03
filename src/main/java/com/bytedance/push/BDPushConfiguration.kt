/*
 * Supplies the push SDK's configuration: a fixed app identity, a settings host chosen by the BOE
 * switch, AppLog-backed event sending, PushFilter as the show interceptor and a click listener.
 * Building the base configuration also registers SessionSyncManager on the MessageBus and a new
 * ActivityStateTracker, so each call has those side effects. On a notification click the listener
 * logs the event, opens the push URL or the main feed, then cancels the notifications of every
 * user id SessionSyncManager collected and clears that list.
 */
package com.bytedance.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.android.community.supreme.base.SupremeApplication
import com.ss.android.common.applog.TeaAgent
import com.ss.android.common.util.ToolUtils
import com.ss.android.messagebus.MessageBus
import account.login.UserService
import account.service.AccountSettings
import app.activity.ActivityMonitor
import app.boe.config.BoeHelper
import app.cache.image.MainThreadPoster
import app.cache.image.RemoveGroupAction
import app.info.AppInfoManager
import app.push.settings.ActivityStateTracker
import app.push.settings.PushEventLogger
import app.push.settings.PushFilter
import app.push.settings.SessionSyncManager
import app.toolkit.log.Logger2
import push.core.AppInfo2
import push.core.callback.EventSender
import push.core.callback.OnPushClickListener
import push.core.callback.PushInterceptor
import push.core.config.BDPushBaseConfiguration
import push.core.config.PushConfiguration
import push.core.frontier.FrontierMode
import push.core.frontier.service.FrontierService
import router.NavigationHelper
import org.json.JSONObject

class BDPushConfiguration(
    application: Application
) : PushConfiguration(application) {

    override fun isDebug() = false

    override fun isBoe(): Boolean = BoeHelper.inst().isEnabled

    override fun getEventSender(): EventSender {
        return AppLogEventSender()
    }

    override fun getFrontierService(): FrontierService? = null

    override fun getFrontierMode(): FrontierMode = FrontierMode.STRATEGY_USE_SDK

    override fun getBDPushBaseConfiguration(): BDPushBaseConfiguration {
        val appInfo = AppInfo2().apply {
            this.appId = 6890
            this.appName = "supreme_community"
            this.channel = "update"
            this.versionCode = AppInfoManager.getInstance().versionCode
            this.updateVersionCode = AppInfoManager.getInstance().versionCode
            this.versionName = AppInfoManager.getInstance().versionName
        }

        // Both registrations run on every call to this method, not once at construction.
        MessageBus.getInstance().register(SessionSyncManager)
        SupremeApplication.getInstance().registerActivityLifecycleCallbacks(ActivityStateTracker())

        Logger2.log("sc_start_up", "BDPushConfiguration::init# appinfo = $appInfo")
        // The same BOE switch that drives isBoe picks the settings host, keeping the two
        // consistent.
        val settingHost = if (BoeHelper.inst().isEnabled) {
            "http://mobile-boe.example"
        } else {
            "https://api.example"
        }
        return BDPushBaseConfiguration(appInfo, settingHost, false)
    }

    override fun getProcess(): String {
        return ToolUtils.getCurProcessName(application)
    }

    override fun getSessionId(): String {
        return TeaAgent.getSessionKey()
    }

    override fun enableAutoRequestSettings(): Boolean {
        return true
    }

    private fun clickPush(context: Context, body: PushBody) {
        var schemeUrl: String
        // Falls back to the main feed when the URL is empty or the push is addressed to a
        // different account.
        schemeUrl = if (isRightPushTarget(body)) {
            body.open_url
        } else {
            NavigationHelper.MAIN_FEED_URI.toString()
        }

        Logger2.log("sc_start_up", "BDPushConfiguration::clickPush# push url = $schemeUrl")

        Logger2.log("SchemeHelper", "schema jump: schema = $schemeUrl, fromType = push")
        val schemeObject = Uri.parse(schemeUrl)

        NavigationHelper.openScheme(
            context,
            schemeObject,
            fromType = "push"
        )

        // groupID is read from the URL actually opened; a missing parameter yields null and so 0,
        // and a non-numeric one throws and also leaves 0.
        var groupId = 0L
        try {
            val str = schemeObject.getQueryParameter("groupID")
            groupId = str?.toLong() ?: 0
        } catch (e: Throwable) {
            // a malformed id leaves groupId at 0
        }

        // A RemoveGroupAction is posted to run after 1000 ms only when no main activity exists and
        // a positive id was found.
        if (!ActivityMonitor.hasMainActivity() && groupId > 0) {
            val removeResAction = RemoveGroupAction(groupId)
            MainThreadPoster.postFunctionDelayedAlt(removeResAction, 1000)
        }
    }

    private fun isRightPushTarget(body: PushBody): Boolean {
        if (body.open_url.isEmpty()) {
            return false
        }
        val session = UserService.instance.session
        // The account is cast to AccountSettings, so an account of any other type throws
        // ClassCastException.
        val secUserId = (session.account as AccountSettings).secUserId
        // An empty target uid means the push is meant for any user; otherwise it must equal the
        // current user's secUserId.
        return if (body.targetSecUid.isEmpty()) {
            true
        } else {
            TextUtils.equals(body.targetSecUid, secUserId)
        }
    }

    override fun getPushMsgShowInterceptor(): PushInterceptor {
        return PushFilter
    }

    override fun getOnPushClickListener(): OnPushClickListener {
        return object : OnPushClickListener {

            override fun onPushClick(context: Context, type: Int, body: PushBody): JSONObject? {
                PushEventLogger.logPushEvent("lorrarex_push_click", body, type, context)
                clickPush(context, body)
                val userIds = SessionSyncManager.userIds
                // One notification is cancelled per collected user id under the app_notify tag,
                // then the list is emptied so later clicks skip them; without a notification
                // service the list stays untouched.
                if (!userIds.isEmpty()) {
                    val notificationManager = SupremeApplication.getAppContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    notificationManager ?: return JSONObject()
                    for (id in userIds) {
                        // Ids are reduced modulo Int.MAX_VALUE before toInt, so for example
                        // Int.MAX_VALUE + 5 becomes 5, while smaller non-negative ids keep their
                        // value.
                        notificationManager.cancel(
                            "app_notify",
                            (id % Int.MAX_VALUE).toInt()
                        )
                    }
                    SessionSyncManager.userIds.clear()
                }
                return JSONObject()
            }
        }
    }
}
