package app.eventlog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.push.notification.ChannelSoundCallback
import app.push.notification.DownloadContext
import app.push.notification.SoundCallback
import app.push.notification.SoundDownloadTask
import com.bytedance.common.utility.concurrent.TTExecutors
import d.c.s0.log.BDPushLog
import java.io.File

// AppHelper's custom notification sound download. It takes the push channel types, which wait on
// NotificationChannelHelper, so it stays out of the build (out-of-build.txt) with them; it goes
// back into AppHelper when they come in.

fun AppHelper.startCustomSoundDownload(
        context: Context?, downloadContext: DownloadContext?,
        soundUrl: String?, soundName: String?, callback: SoundCallback?
): Boolean {
    // Only http or https URLs whose text ends in "mp3" are downloaded. Everything else returns
    // false.
    if (downloadContext != null
            && !TextUtils.isEmpty(soundUrl)
            && (soundUrl!!.contains("http://") || soundUrl.contains("https://"))
            && soundUrl.endsWith("mp3")) {
        try {
            var filePath = getCustomSoundPath(context!!, soundName)
            if (TextUtils.isEmpty(filePath)) {
                return false
            }
            var soundFile = File(filePath)
            if (soundFile.exists()) {
                (callback as ChannelSoundCallback).setChannelSound(filePath)
                return true
            }

            if (downloadContext.handler == null) {
                // The handler is set up before the task is submitted, so the task always finds one
                // on the download context.
                downloadContext.handler = Handler(Looper.getMainLooper())
            }
            val task = SoundDownloadTask(downloadContext, soundUrl, filePath, callback)
            TTExecutors.c.submit(task)
            return true
        } catch (t: Throwable) {
            BDPushLog.logInfo("CustomSoundUtils", "Failed to create custom sound channel, create default channel！" + t.message)
        }
    }
    return false
}
