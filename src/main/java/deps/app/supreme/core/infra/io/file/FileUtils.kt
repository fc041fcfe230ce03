package deps.app.supreme.core.infra.io.file

import java.io.File

/** File helpers of the app's infra layer. */
object FileUtils {
    /** Deletes a file, or a directory with everything in it; false if anything stayed. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return false
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteFile(it) }
        }
        return file.delete()
    }
}
