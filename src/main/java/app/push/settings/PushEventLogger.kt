/*
 * Builds analytics events and sends them through StringLogUtils, both for the push settings dialog
 * and for received or clicked pushes. A push event collects the sending channel, the deep link
 * with its postID and groupID query values, and whether an image is present. It also records
 * whether notifications are enabled, whether the app is active, and a push source read from the
 * extra JSON. The active flag depends on the lastActivityState written by ActivityStateTracker.
 */
package app.push.settings

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.activity.ActivityMonitor
import app.community.util.areNotificationsEnabled2
import app.util2.StringLogUtils
import com.bytedance.push.PushBody
import org.json.JSONObject

object PushEventLogger {

    private val PUSH_SOURCE_TYPES = arrayOf(1)

    /**
     * 推送设置弹窗点击事件
     *
     * @param actionType 点击按钮类型，允许 permit 或 forbid
     */
    fun logSettingsClick(actionType: String) {
        StringLogUtils.reportEventWithJson("push_setting_windows_click", JSONObject().apply {
            put("action_type", actionType)
        })
    }

    /**
     * 推送事件
     *
     * @param eventName lorrarex_push_received 或 lorrarex_push_click
     */
    fun logPushEvent(eventName: String, body: PushBody, channelId: Int, context: Context) {
        // 前台时的点击事件，仅在最近一次 Activity 状态为 resumed 时记为活跃
        var isActive = ActivityMonitor.isInForeground()
        // For clicks, being in the foreground is not enough: the last lifecycle step must also be
        // a resume (2). A state of 1 or null gives is_active 0.
        if (isActive && TextUtils.equals(eventName, "lorrarex_push_click")) {
            val lastActivityState = SessionSyncManager.lastActivityState
            isActive = lastActivityState == 2
        }
        // open_url 解析
        val link = Uri.parse(body.open_url)
        val linkPostId = link.getQueryParameter("postID")
        val linkTeamId = link.getQueryParameter("groupID")
        val content = JSONObject()
        // Ids that are not listed fall to the else branch, so channel 99 is reported as "unknown
        // 99".
        val channelIdStr =
            when (channelId) {
                2 -> "local"
                1 -> "xiaomi"
                7 -> "huawei"
                10 -> "oppo"
                11 -> "vivo"
                8 -> "meizu"
                5 -> "fcm"
                14 -> "amazon"
                6 -> "umeng"
                15 -> "frontier"
                16 -> "smartisan"
                else -> "unknown $channelId"
            }
        content.put("sender", channelIdStr)
        content.put("deeplink", body.open_url)
        content.put("is_image", if (TextUtils.isEmpty(body.imageUrl)) 0 else 1)
        content.put(
            "switch_status",
            if (areNotificationsEnabled2(context)) 1 else 0
        )
        content.put("is_active", if (isActive) 1 else 0)
        content.put("push_id", body.id)
        content.put("team_id", linkTeamId)
        content.put("post_id", linkPostId)

        // 解析 RedDotType：PUSH_SOURCE_TYPES 对应 3，3 对应 2，2 对应 1，其余为 unknown
        val extraStr = body.extra
        // eventPushSource is an Int for -1, 3, 2 or 1, but otherwise a String such as "unknown
        // type 5". An extra that is not valid JSON makes the JSONObject constructor throw, which
        // ends the call before anything is reported.
        val eventPushSource =
            if (TextUtils.isEmpty(extraStr))
                -1
            else {
                val redDotType = JSONObject(extraStr).optInt("RedDotType", -1)
                when {
                    redDotType in PUSH_SOURCE_TYPES -> 3
                    redDotType == 3 -> 2
                    redDotType == 2 -> 1
                    else -> "unknown type $redDotType"
                }
            }
        content.put("push_source", eventPushSource)
        StringLogUtils.reportEventWithJson(eventName, content)
    }


}
