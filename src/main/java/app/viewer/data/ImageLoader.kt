package app.viewer.data

import android.content.Context
import android.graphics.drawable.Drawable
import java.io.File

/** Loads images by url for the viewer; results come back through the callbacks. */
interface ImageLoader {
    fun loadImage(context: Context, url: String, callback: ImageLoadCallback, cancelTarget: Boolean)

    interface ImageLoadCallback {
        fun onLoadSuccess(url: String, resource: Drawable, isCached: Boolean)

        fun onLoadFail(url: String, message: String)
    }

    interface SaveCallback {
        fun onSaveSuccess(url: String, file: File)

        fun onSaveFail(url: String, message: String)
    }
}
