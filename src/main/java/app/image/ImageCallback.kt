package app.image

import android.net.Uri

/** Told how one image fetch goes: started, done with its result, or failed. */
interface ImageCallback {
    fun onStart(uri: Uri?)
    fun onSuccess(uri: Uri?, bitmap: Any?)
    fun onFailure(uri: Uri?, e: Throwable?)
}
