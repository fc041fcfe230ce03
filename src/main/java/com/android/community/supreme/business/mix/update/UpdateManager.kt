/*
 * Locates the update package in the app's external downloads directory, starts the system
 * installer for it, and shows the update prompt whose confirm button starts the update task.
 * showUpdateDialog reads the shared updateConfig at call time, and confirming submits
 * UpdateTask.instance to TaskExecutor. downloadFinishReceiver unregisters itself when a broadcast
 * reaches it and then calls installApk, so one registration starts at most one install. All
 * members share the application context and the single apkFile path.
 */
package com.android.community.supreme.business.mix.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.android.community.supreme.base.SupremeApplication

import com.android.community.supreme.common.widget.dialog.DialogBuilder
import com.android.community.supreme.common.widget.dialog.DismissButtonListener
import com.android.community.supreme.common.executor.TaskExecutor
import com.android.community.supreme.module.upgrade.core.ConfirmClickListener
import com.android.community.supreme.module.upgrade.core.ConfirmUpdateListener
import com.android.community.supreme.module.upgrade.core.DismissClickListener
import com.android.community.supreme.module.upgrade.core.UpdateConfig
import com.android.community.supreme.module.upgrade.core.UpdateTask

import java.io.File

object UpdateManager {

    val appContext: Context = SupremeApplication.getAppContext()

    val downloadManager =
        appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * A single fixed path: installApk always reads the package from here, so the download has to
     * be written to this same file.
     */
    val apkFile: File =
        File(
            appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "supreme_new_package.apk"
        )

    val downloadFinishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unregistering comes first, so no later broadcast reaches this registration even if
            // installApk throws.
            context.unregisterReceiver(downloadFinishReceiver)
            installApk()
        }
    }

    /**
     * Read by showUpdateDialog on each call, so assigning a new config before the call changes the
     * dialog text and whether the update is forced.
     */
    var updateConfig: UpdateConfig = UpdateConfig()

    fun installApk() {
        val fileUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    appContext,
                    "com.lorrarex.android.community.supreme",
                    apkFile
                )
            } else {
                Uri.fromFile(
                    apkFile
                )
            }
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        val installIntent =
            Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without this grant the installer cannot read the content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            installIntent.setDataAndType(
                fileUri,
                "application/vnd.android.package-archive"
            )
        } else {
            installIntent.setDataAndType(
                fileUri,
                "application/vnd.android.package-archive"
            )
        }
        appContext.startActivity(installIntent)
    }

    fun showUpdateDialog(context: Context) {
        val content = updateConfig.updateContent
        val forceUpdate = updateConfig.forceUpdate
        // Both dialogs share this callback, which queues the update task on the shared executor
        // instead of running it inline.
        val confirmCallback: () -> Unit = {
            TaskExecutor.executor.submit(UpdateTask.instance)
        }
        // A forced update offers only the confirm button, and the dialog cannot be cancelled with
        // back or an outside touch.
        if (forceUpdate) {
            val params = DialogBuilder.DialogBuilderParams(context).apply {
                setTitle("检测到版本更新")
                setMessage(content)
                setPositiveButton("立即更新", ConfirmClickListener(confirmCallback))
            }
            params.create().apply {
                setCancelable(false)
            }.show()
        } else {
            // An optional update adds a dismiss button wired to DismissClickListener.instance and
            // uses ConfirmUpdateListener for confirm; it is also made non-cancelable below.
            val params = DialogBuilder.DialogBuilderParams(context).apply {
                setTitle("检测到版本更新")
                setMessage(content)
                negativeButtonText = "以后再说"
                negativeButtonListener =
                    DismissButtonListener(
                        this,
                        DismissClickListener.instance
                    )
                setPositiveButton("立即更新", ConfirmUpdateListener(confirmCallback))
            }
            params.create().apply {
                setCancelable(false)
            }.show()
        }
    }

}
