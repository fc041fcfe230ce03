/*
 * Handles the allow button of the push settings dialog. It sets the flag, reports a permit click
 * and records the click in AppClock. It then tries three settings screens in order: the app's
 * notification settings, the app details page, and finally the app list. Each helper returns true
 * only after it starts an activity, so the first success ends the chain. An exception, or an
 * intent no activity can handle, gives false and moves on to the next screen. With a null context,
 * only the flag, the report and AppClock are updated.
 */
package app.push.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.community.util.canHandleIntent
import app.community.util.startActivityCompat
import kotlin.jvm.internal.Ref

// 点击允许按钮
class PermitClickListener(private val flag: Ref.BooleanRef, private val context: Context?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        flag.element = true
        PushEventLogger.logSettingsClick("permit")
        // 记录已点击允许
        AppClock.permitClicked = true
        context?.let {
            if (openNotificationSettings(it)) return
            if (openDefaultSettings(it)) return
            openSettings(it)
        }
    }

    // 打开应用通知设置页，仅 Android 8.0 及以上
    private fun openNotificationSettings(context: Context): Boolean {
        // Below API 26 this returns false at once, so the chain falls through to the app details
        // page.
        if (Build.VERSION.SDK_INT < 26) return false
        return try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            if (canHandleIntent(intent, context)) {
                startActivityCompat(context, intent, -1)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    // 打开应用详情页
    private fun openDefaultSettings(context: Context): Boolean {
        return try {
            val uri = Uri.parse("package:" + context.packageName)
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (canHandleIntent(intent, context)) {
                startActivityCompat(context, intent, -1)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    // 打开应用列表设置页
    private fun openSettings(context: Context) {
        try {
            val intent = Intent("android.settings.APPLICATION_SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (canHandleIntent(intent, context)) {
                startActivityCompat(context, intent, -1)
            }
        } catch (e: Exception) {
        }
    }
}
