/*
 * Runs one update attempt. It requires an https update URL. If a package already downloaded to
 * UpdateManager.newPackageFile has the configured MD5, it hands off to installApk(); otherwise it
 * deletes the mismatched file and queues a system download to that same path. Completion is left
 * to UpdateManager's receiver, which is registered just before the download is enqueued, so
 * install state and collaborators all come from UpdateManager.
 */
package app.ui.click

import android.app.DownloadManager
import android.content.IntentFilter
import android.net.Uri
import android.webkit.URLUtil
import app.cache.image.MainThreadPoster
import app.toolkit.Logger2
import app.util2.StringLogUtils
import com.android.community.supreme.business.mix.work.update.UpdateManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

object UpdateDownloader : Runnable {
    override fun run() {

        val updateManager = UpdateManager

        if (!URLUtil.isHttpsUrl(updateManager.updateConfig2.updateUrl)) {
            Logger2.e("UpdateManager", "url is empty, update fail")
            return
        }

        //校验下载
        var fileValid = false
        if (UpdateManager.newPackageFile.exists()) {
            val localFile = UpdateManager.newPackageFile
            // Only a regular file is hashed, and toMD5 returns null when reading fails; the elvis
            // operator turns that into an empty string before the comparison.
            val md5 = if (localFile.isFile) toMD5(localFile) ?: "" else ""
            // The comparison is case-sensitive and toMD5 produces lowercase hex, so the configured
            // hash must be lowercase to match.
            if (md5 == updateManager.updateConfig2.md5) {
                fileValid = true
            } else {
                //不一致的直接删除
                localFile.delete()
            }
        }

        if (fileValid) {
            updateManager.installApk()
            return
        }

        //开始下载apk,下载监听个广播
        val downloadUrl = updateManager.updateConfig2.updateUrl
        // The receiver is registered before enqueueing so that the completion broadcast of a quick
        // download cannot arrive while nothing is listening.
        UpdateManager.appContext.registerReceiver(UpdateManager.downloadFinishReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        UpdateManager.downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(downloadUrl)).apply {
                // The two network flags are OR-ed into one mask, which allows the download over
                // either mobile data or Wi-Fi.
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setVisibleInDownloadsUi(true)
                setTitle("正在下载最新版本的识区")
                // Writing to newPackageFile means a later run finds this file and can verify it by
                // MD5 instead of downloading it again.
                setDestinationUri(Uri.fromFile(UpdateManager.newPackageFile))
            }
        )
        val text = "应用已进入后台下载"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.postToast(text, MainThreadPoster)
    }

    /**
     * Streams the file through an MD5 digest in 1024-byte chunks, so the package is never held in
     * memory whole. Any exception is printed and yields null, and the finally block closes the
     * stream in every case.
     */
    private fun toMD5(file: File): String? {
        var digest: MessageDigest? = null
        var `in`: InputStream? = null
        var ret: String? = null
        try {
            digest = MessageDigest.getInstance("MD5")
            `in` = BufferedInputStream(FileInputStream(file))

            val buffer = ByteArray(1024)
            while (true) {
                val read = `in`.read( buffer, 0, 1024)
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are fed in, because the last chunk is usually
                // shorter than the buffer.
                digest!!.update(buffer, 0, read)
            }
            val md5 = digest!!.digest()
            ret = bytesToHexString(md5)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (e: IOException) {
            }
        }
        return ret
    }

    /**
     * Turns each byte into two lowercase hex characters, high nibble first; a 16-byte MD5 gives 32
     * characters, and null or empty input gives null.
     */
    private fun bytesToHexString(bytes: ByteArray?): String? {
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        val hexDigits = "0123456789abcdef".toCharArray()
        val ret = CharArray(bytes.size* 2)
        var index = 0
        for (b in bytes) {
            // toInt() sign-extends the byte, so the mask is needed. For example, 0xAB becomes -85,
            // which is 0xFFFFFFAB; ushr 4 gives 0x0FFFFFFA, and masking leaves 0xA, the character
            // 'a'. The next line then yields 'b'.
            ret[index++] = hexDigits[b.toInt() ushr 4 and 0x0f]
            ret[index++] = hexDigits[b.toInt() and 0x0f]
        }
        return String(ret)
    }
}
