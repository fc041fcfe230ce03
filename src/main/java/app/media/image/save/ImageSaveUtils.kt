package app.media.image.save

import android.content.Context
import java.io.File

/** Where files are buffered before they are written out for good. */
object ImageSaveUtils {
    /** The default buffer directory, "buffers" under the app's files dir (made if missing). */
    @JvmStatic
    fun getDefaultBufferDir(context: Context): String {
        val dir = File(context.filesDir, "buffers")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
