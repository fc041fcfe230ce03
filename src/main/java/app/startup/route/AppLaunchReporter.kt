/*
 * Sends one analytics event each time the app comes to the foreground, unless an EntranceActivity
 * is still alive. The object subscribes itself to MessageBus when it is first accessed. The stored
 * key_app_launch_time timestamp links the calls: the handler reads it through isFirstLaunchToday
 * before overwriting it with the current time.
 */
package app.startup.route

import app.activity.ActivityMonitor
import app.cache.image.getLongWithDefault
import app.cache.image.putLong
import app.community.util.areNotificationsEnabled2
import app.log.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

object AppLaunchReporter {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    /** The page_name values whose launches EntranceActivity reports. */
    val reportPageNames: ArrayList<String> = arrayListOf("general", "push", "zaltetra", "opml", "deeplink")

    init {
        MessageBus.getInstance().register(this)
    }

    fun isFirstLaunchToday(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With no stored value the default is the current time, so the dates match and a
        // first-ever launch reports false.
        val launchTime = getLongWithDefault("key_app_launch_time", currentTime)
        val currentDate = dateFormat.format(currentTime)
        // Compares calendar-day strings in the device's default time zone; a stored 23:59
        // yesterday and a current 00:01 give different yyyyMMdd strings, so the method returns
        // true.
        val tmpDate = dateFormat.format(launchTime)
        return currentDate != tmpDate
    }

    @Subscriber(mode = ThreadMode.UI)
    fun reportLorrarexAppLaunch(ev: AppForegroundEvent) {
        // 还有EntranceActivity存活，这里跳过
        if (ActivityMonitor.activities.any { it is EntranceActivity }) return

        // 第一次被拉起的来源记录
        val channelType = "general"
        val appLaunchEvent = JSONObject().apply { put("from_channel", channelType) }

        // 标记是否是当天第一次启动app
        appLaunchEvent.put("is_first_start", if (isFirstLaunchToday()) 1 else 0)

        // 标记是否是冷启动
        appLaunchEvent.put("is_cool", 0)

        // app推送开关
        val isPushOpen: Boolean = areNotificationsEnabled2(SupremeApplication.appContext)
        appLaunchEvent.put("switch_status", if (isPushOpen) "app_open" else "app_close")

        Logger2.info("AppLogWrapper", "lorrarex_app_launch: $appLaunchEvent")

        // 自定义埋点平台
        AppLogNewUtils.onEventV3("lorrarex_app_launch", appLaunchEvent)

        // 记录最后一次通过launch前台
        val currentTime = System.currentTimeMillis()
        // Written only after the event is sent, so is_first_start above reflects the previous
        // launch's day; later foregrounds on the same day then report 0.
        putLong("key_app_launch_time", currentTime)
    }

}
