/*
 * Reports the outcome of saving an image as a toast, and on success asks the media library to
 * index the saved file.
 */
package app.viewer.ui

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import app.toast.ToastLocator
import app.viewer.data.ImageLoader
import java.io.File

class MediaSaver(private val context: Context) : ImageLoader.SaveCallback {
    override fun onSaveSuccess(url: String, file: File) {
        // Both a MediaScannerConnection scan and the scan-file broadcast are sent; any exception
        // they throw is only printed, so the success toast still shows.
        try {
                // 通知媒体库扫描该文件
                MediaScannerConnection.scanFile(
                        context.applicationContext,
                        arrayOf(file.absolutePath),
                        null,
                        SearchCallback
                )
                // 扫描文件作为参数的媒体信息
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ToastLocator.serviceLazy.value.showShortToast("保存成功")
    }

    override fun onSaveFail(url: String, message: String) {
        // A null or empty message gives only the plain failure text; otherwise the message comes
        // before it.
        val msg = if (!message.isNullOrEmpty()) "${message}, 保存失败" else "保存失败"
        ToastLocator.serviceLazy.value.showShortToast(msg)
    }
}
