/*
 * Runnable that sends one in-memory bitmap through the square scale, crop and check on whichever
 * thread runs it. The suspended caller's continuation is completed with the boolean result, or
 * with the exception thrown along the way.
 */
package app.cache.image

import android.graphics.Bitmap
import app.anim.config.Dimens
import app.util.BitmapUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BitmapCheckTask(
    val continuation: Continuation<Boolean>,
    val bitmap: Bitmap,
    val key: String
) : Runnable {

    // Scales and center-crops the bitmap, then resumes with the check result or the failure.
    override fun run() {
        try {
            // The same square size drives both the scaling and the center crop, so the checked
            // bitmap is sz by sz.
            val sz = Dimens.getSize()
            val scaled = BitmapUtils.scaleBitmap(bitmap, sz, sz)
            val cropped = BitmapUtils.cropCenter(scaled, sz)
            val result = BitmapUtils.checkBitmap(cropped, key)
            continuation.resume(result)
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resumeWithException(e)
        }
    }
}
