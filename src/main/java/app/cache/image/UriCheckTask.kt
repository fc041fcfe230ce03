/*
 * Runnable that reads an image from a uri through the app's content resolver on the executor
 * thread. It then runs the same square scale, crop and check as the bitmap task and reports to the
 * waiting continuation.
 */
package app.cache.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.anim.config.Dimens
import app.util.BitmapUtils
import com.android.community.supreme.base.SupremeApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UriCheckTask(
    val continuation: Continuation<Boolean>,
    val uri: Uri,
    val key: String
) : Runnable {

    // Decodes the image behind the uri, scales and center-crops it, then resumes with the check result or the failure.
    override fun run() {
        try {
            val stream =
                SupremeApplication.appContext.contentResolver.openInputStream(uri)
            // The finally block closes the stream even if decoding throws. If decodeStream yields
            // null, assigning it to the non-null Bitmap throws, and the outer catch reports that
            // through the continuation.
            val bitmap: Bitmap = try {
                BitmapFactory.decodeStream(stream)
            } finally {
                stream?.close()
            }
            // The decoded bitmap is first scaled to size by size and then center-cropped to that
            // same size.
            val size = Dimens.getSize()
            val scaled = BitmapUtils.scaleBitmap(bitmap, size, size)
            val cropped = BitmapUtils.cropCenter(scaled, size)
            val result = BitmapUtils.checkBitmap(cropped, key)
            continuation.resume(result)
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resumeWithException(e)
        }
    }
}
