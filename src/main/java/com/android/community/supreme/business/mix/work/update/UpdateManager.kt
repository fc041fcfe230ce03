/*
 * Runs the in-app update check. Each AppForegroundEvent registers this object as a settings
 * listener and requests a settings refresh. The onSettingsUpdate callback then unregisters it,
 * reads the update config and, on the current activity, shows the update dialog when the update is
 * forced, or when a normal update is due and the daily limit allows it. The dialog's confirm
 * button is given ConfirmClickCallback, and downloadFinishReceiver launches the system installer
 * on newPackageFile. The last display time is kept in KeyValueCache under one key to throttle the
 * non-forced dialog. As an object, its initializers and init run once, on first access, which is
 * also when it starts receiving bus events.
 */
package com.android.community.supreme.business.mix.work.update

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import app.activity.ActivityMonitor
import app.cache.image.KeyValueCache
import app.share.dialog.SupremeScrollDialog
import app.ui.click.ActionClickListener
import app.ui.click.CallbackClickListener
import app.ui.click.NoOpClickListener
import app.ui.click.UpdateConfig
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.event.AppForegroundEvent
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import java.io.File
import java.util.Date

object UpdateManager : SettingsUpdateListener {
    /**
     * KeyValueCache key holding the epoch millis of the last dialog display; reads default to 0
     * when it is absent.
     */
    private const val LAST_SHOW_UPDATE_DIALOG_TIME = "key_last_show_update_time"
    val downloadManager: DownloadManager
    /**
     * Fixed APK path in the app's external Downloads files dir; installApk always points the
     * installer at this file.
     */
    val newPackageFile: File
    /**
     * Initialized before init runs, because initializers run in declaration order; init uses it,
     * so moving it below init would leave it unset there.
     */
    val appContext: Context = SupremeApplication.getAppContext()

    /**
     * 下载接受者
     */
    val downloadFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Unregisters itself before installing, so one registration leads to at most one install
        // attempt.
        override fun onReceive(context: Context, intent: Intent) {
            context.unregisterReceiver(downloadFinishReceiver)
            installApk()
        }
    }

    init {
        downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        newPackageFile = File(dir, "supreme_new_package.apk")
        // Because this runs in init, foreground events are only received after something first
        // touches UpdateManager.
        MessageBus.getInstance().register(this)
    }

    /**
     * Read from the settings framework again on every access; a null config falls back to a
     * default UpdateConfig, so callers never get null.
     */
    val updateConfig2: UpdateConfig
        get() = SettingsManager.obtain(UpdateSettings::class.java).getUpdateConfig() ?: UpdateConfig()

    /**
     * 安装
     */
    fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws.
            val uriForFile = FileProvider.getUriForFile(
                    appContext,
                    "com.lorrarex.android.community.supreme",
                    newPackageFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                    uriForFile,
                    "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                    Uri.fromFile(newPackageFile),
                    "application/vnd.android.package-archive"
            )
        }
        appContext.startActivity(intent)
    }

    /**
     * 展示弹窗
     */
    fun showUpdateDialog(context: Context) {
        // Each read of updateConfig2 queries the settings again.
        val updateText: String = updateConfig2.updateText
        val isForceUpdate: Boolean = updateConfig2.isForceUpdate
        val clickCallback: Function0<Unit> = ConfirmClickCallback
        // A forced update gets only the confirm button and no postpone button; otherwise a no-op
        // left button lets the user put the update off.
        if (isForceUpdate) {
            val builder: SupremeScrollDialog.Builder = SupremeScrollDialog.Builder(context)
                    .setTitle("检测到版本更新")
                    .setContent(updateText)
                    .setRightButton("立即更新", CallbackClickListener(clickCallback))
            val initDialog: Dialog? = builder.build()
            // build() returns a nullable Dialog; the !! throws if the builder yields null.
            initDialog!!.setCancelable(false)
            initDialog.show()
        } else {
            val builder: SupremeScrollDialog.Builder = SupremeScrollDialog.Builder(context)
                    .setTitle("检测到版本更新")
                    .setContent(updateText)
                    .setLeftButton("以后再说", NoOpClickListener.INSTANCE)
                    .setRightButton("立即更新", ActionClickListener(clickCallback))
            val initDialog2: Dialog? = builder.build()
            // Back presses and outside taps don't close this dialog either.
            initDialog2!!.setCancelable(false)
            initDialog2.show()
        }
    }

    /**
     * 应用前台节点
     * 注册配置监听并请求更新配置
     */
    @Subscriber(mode = ThreadMode.UI)
    fun onAppForeground(event: AppForegroundEvent) {
        // The listener is registered before the update is requested so the result is not missed;
        // onSettingsUpdate removes it again, giving one check per foreground event.
        SettingsManager.registerListener(this, true)
        SettingsManager.updateSettings(true)
    }

    /**
     * 同步配置完成节点
     */
    override fun onSettingsUpdate(settings: SettingsData?) {
        // Unregistering first means later settings refreshes don't re-run this check until the
        // next foreground event.
        SettingsManager.unregisterListener(this)
        val lastShowTime = KeyValueCache.getLongWithDefault(LAST_SHOW_UPDATE_DIALOG_TIME, 0L)
        val now = System.currentTimeMillis()
        // 前台推出限定一天最多弹窗一次
        val isMoreThanOneDay = Date(now).day != Date(lastShowTime).day || (now - lastShowTime) > 24 * 60 * 60 * 1000
        // A forced update ignores both the daily limit and shouldUpdate.
        if (updateConfig2.isForceUpdate || (isMoreThanOneDay && updateConfig2.shouldUpdate)) {
            val validActivity = ActivityMonitor.getValidActivity()
            // With no valid activity, nothing is shown and no time is stored, so the next
            // foreground event tries again.
            if (validActivity != null) {
                showUpdateDialog(validActivity)
                KeyValueCache.putLong(LAST_SHOW_UPDATE_DIALOG_TIME, System.currentTimeMillis())
            }
        }
    }
}
