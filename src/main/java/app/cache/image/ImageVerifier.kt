/*
 * Turns the callback-style check tasks into suspend functions. Each call suspends, hands a task
 * holding the continuation to the IO executor, and resumes when that task reports a result or
 * error.
 */
package app.cache.image

import android.graphics.Bitmap
import android.net.Uri
import app.threadpool.ThreadPool
import kotlin.coroutines.suspendCoroutine

class ImageVerifier {

    suspend fun verifyUri(uri: Uri, key: String): Boolean =
        suspendCoroutine { continuation ->
            ThreadPool.IO_EXECUTOR
                .execute(UriCheckTask(continuation, uri, key))
        }

    suspend fun verifyBitmap(bitmap: Bitmap, key: String): Boolean =
        suspendCoroutine { continuation ->
            ThreadPool.IO_EXECUTOR
                .execute(BitmapCheckTask(continuation, bitmap, key))
        }

}
