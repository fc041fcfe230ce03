/*
 * After each LoginEvent, keeps the push SessionStore and its live SessionChannel in step with the
 * TeaAgent session key. It also holds lastActivityState, which the lifecycle tracker writes and
 * the push logger reads.
 */
package app.push.settings

import android.text.TextUtils
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.event.LoginEvent
import com.bytedance.common.wschannel.ChannelInfo
import com.ss.android.common.applog.TeaAgent
import com.ss.android.messagebus.Subscriber
import push.core.session.SessionStore
import push.core.session.channel.SessionChannel

/**
 * sessionKey 同步
 */
object SessionSyncManager {
    val userIds = HashSet<Long>()
    var lastActivityState: Int? = null

    // 登录态变更时手动更新 SessionKey
    @Subscriber
    fun onLoginChange(event: LoginEvent) {
        val sessionStore =
            SessionStore.getInstance(SupremeApplication.getAppContext())
        val sessionKey = TeaAgent.getSessionKey()
        // Nothing happens when the stored key already matches. Otherwise the store is updated
        // first. The channel is touched only if the weak reference still points to a
        // SessionChannel whose key differs. Channel info is sent again only when a sender exists
        // and buildChannelInfo returns non-null.
        if (!TextUtils.equals(sessionStore.sessionKey, sessionKey)) {
            sessionStore.sessionKey = sessionKey
            val sessionFetcherObj = sessionStore.weakRef.get()
            if (sessionFetcherObj != null && sessionFetcherObj is SessionChannel) {
                val sessionFetcher: SessionChannel = sessionFetcherObj
                if (!TextUtils.equals(sessionFetcher.sessionKey, sessionKey)) {
                    sessionFetcher.sessionKey = sessionKey
                    if (sessionFetcher.channelSender != null) {
                        val channelInfo: ChannelInfo? =
                            sessionFetcher.buildChannelInfo(sessionFetcher.channelConfig)
                        if (channelInfo != null) {
                            sessionFetcher.channelSender.send(channelInfo)
                        }
                    }
                }
            }
        }
    }
}
