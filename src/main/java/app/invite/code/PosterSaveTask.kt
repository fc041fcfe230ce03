/*
 * Writes the rendered poster as a PNG into a lorrarex_community folder under the public Pictures
 * directory, asks the media scanner to index it, then toasts success or failure on the main
 * thread. It runs on the executor that InvitePresenter.showInvitation hands it to, and it reaches
 * the context through that presenter.
 */
package app.invite.code

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import app.cache.image.MainThreadPoster
import app.util2.toast
import com.lorrarex.android.community.supreme.R
import java.io.File
import java.io.FileOutputStream

class PosterSaveTask(
    val page: InvitePresenter,
    val bitmap: Bitmap
) : Runnable {
    override fun run() {
        val dirPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).toString() + File.separator + "lorrarex_community"
        // The file name is the current time in milliseconds, so saves made at different moments
        // produce separate files.
        val fileName: String = "" + System.currentTimeMillis()
        var imageFile: File? = null
        try {
            if (TextUtils.isEmpty(dirPath) || !File(dirPath).exists()) {
                File(dirPath).mkdirs()
            }
            imageFile = File(dirPath + File.separator + fileName + ".png")
            // use closes the stream even when compress throws; a false return from compress marks
            // the save as failed by clearing imageFile.
            FileOutputStream(imageFile).use { fos ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.close()
                } else {
                    imageFile = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile = null
        }
        MediaScannerConnection.scanFile(page.context, arrayOf(imageFile.toString()), null, null)
        MainThreadPoster.post {
            // Success requires a non-null file that exists on disk; any exception above ends in
            // the failure toast.
            if (imageFile != null && (imageFile!!).exists()) {
                toast(page.context.getString(R.string.saved))
            } else {
                toast(page.context.getString(R.string.save_fail))
            }
        }
    }
}
