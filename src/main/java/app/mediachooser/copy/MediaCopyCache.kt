/*
 * Copies MediaStore images and videos, found by row id, into separate image and video folders
 * under the app's external files directory, and removes copies older than a shelf life. When the
 * object is first used, it queues CleanupTask on the normal executor and takes a positive shelf
 * life from IMediaChooserDepend. getCopyPath builds the target path from getCopyDirectory and
 * reuses a non-empty existing copy. Otherwise copyUriToFile opens the content URI read-only and
 * copyDescriptor streams the bytes. An empty string is returned whenever no usable file results,
 * so callers must check for it.
 */
package app.mediachooser.copy

import android.content.ContentUris
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/** 把 MediaStore 中的媒体复制到应用的外部文件目录，并清理过期的副本
 *
 * */
internal object MediaCopyCache {

    /**
     * Resolved once, when the object is first accessed.
     */
    private val context = ServiceManager.getService(AppCommonContext::class.java).context

    /** 副本保存时间，默认 3 天 */
    private var copyShelfLife = 259200000L

    init {
        /**线程池清理过期文件*/
        TTExecutors.getNormalExecutor()?.execute(CleanupTask)
        val service = ServiceManager.getService(IMediaChooserDepend::class.java)
        val shelfLife = service.getCopyShelfLife()
        // Zero or negative values keep the default of 259,200,000 ms, which is 3 × 24 × 3600 ×
        // 1000, or three days.
        if (shelfLife > 0) {
            copyShelfLife = shelfLife
        }
    }

    /**
     * Cleans the image folder first, then the video folder, on whichever thread runs it.
     */
    object CleanupTask : Runnable {
        override fun run() {
            clearExpiredFiles(MediaCopyCache, false)
            clearExpiredFiles(MediaCopyCache, true)
        }
    }

    /**清理过期缓存*/
    @JvmStatic
    fun clearExpiredFiles(cache: MediaCopyCache, isVideo: Boolean) {
        val file = File(cache.getCopyDirectory(isVideo))
        try {
            if (file.exists() && file.isDirectory) {
                val listFiles = file.listFiles()
                listFiles?.let { files ->
                    val cleanupFiles: MutableList<File> = ArrayList()
                    for (subFile in files) {
                        if (subFile?.exists() == true) {
                            val lastModified = subFile.lastModified()
                            val currentTime = System.currentTimeMillis()
                            val fileLifeTime = currentTime - lastModified
                            // Age is measured from the last modification time. A copy touched 4
                            // days ago is 345,600,000 ms old, which is over the 3-day limit, so it
                            // is removed.
                            if (fileLifeTime > copyShelfLife) {
                                cleanupFiles.add(subFile)
                            }
                        }
                    }
                    // Deletion happens only after the scan finishes, and a false return from
                    // delete is ignored.
                    for (cleanupFile in cleanupFiles) {
                        cleanupFile?.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 当前线程执行！
     * 从 contenProvider 复制图片到文件
     *
     * @param id [BaseColumns._ID]
     */
    @WorkerThread
    fun getCopyPath(id: Long, displayName: String?, isVideo: Boolean): String {
        // An empty directory, meaning external storage is unavailable, becomes null so the whole
        // path falls back to an empty string.
        val rootPath = getCopyDirectory(isVideo).run { ifEmpty { null } }
        val filePath = if (rootPath != null) {
            // 取 "/" 之后的部分作为扩展名
            rootPath + id + (displayName?.let { name ->
                val index = name.lastIndexOf("/")
                // lastIndexOf returns -1 when there is no "/", which fails this check, so no
                // extension is added. For "image/png" the index is 5, so ".png" is appended,
                // giving a name such as 42.png.
                if (index in name.indices - 1) "." + name.subSequence(index + 1, name.length) else null
            } ?: "")
        } else {
            ""
        }

        val file = File(filePath)
        // Only an existing, non-empty copy is reused; a zero-length file is copied again.
        if (FileUtils.isFileExist(filePath) && file.length() > 0) {
            return filePath
        } else {
            // Rebuilds the content URI from the row id in the external images or videos table.
            val uri = ContentUris.withAppendedId(
                if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )
            return copyUriToFile(uri, file)
        }
    }

    @WorkerThread
    fun copyUriToFile(srcUri: Uri, destFile: File): String {
        val dstPathOrigin = destFile.absolutePath
        var success = false
        try {
            // 确保父目录存在
            try {
                if (!destFile.exists()) {
                    val parentFile = destFile.parentFile
                    // Missing parent folders are created first. Failures here are only logged, and
                    // the copy is still attempted.
                    if (if (parentFile != null && !parentFile.exists()) parentFile.mkdirs() else true) {
                        if (destFile.isFile) {
                            try {
                                destFile.createNewFile()
                            } catch (e: IOException) {
                                Logger.e("FileUtils", "catch", e)
                            }
                        } else if (destFile.isDirectory) {
                            destFile.mkdir()
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.e("createFileSafely", e.toString())
            }
            // A null descriptor skips the copy but still counts as success; the final existence
            // check then decides the result.
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(srcUri, "r")
            parcelFileDescriptor?.let {
                val startTime = SystemClock.currentThreadTimeMillis()
                val fileDescriptor = it.fileDescriptor
                copyDescriptor(fileDescriptor, destFile)
            }
            parcelFileDescriptor?.close()
            success = true
        } catch (ignore: Exception) {

        }
        // Only exceptions thrown in this method reach this branch; copyDescriptor catches its own
        // errors and deletes the partial file itself.
        if (!success) {
            destFile.delete()
        }
        // Existence, not the success flag, decides the return value, so a file deleted by
        // copyDescriptor yields an empty string.
        return if (FileUtils.isFileExist(dstPathOrigin)) dstPathOrigin else ""
    }

    private fun copyDescriptor(fileDescriptor: FileDescriptor, destFile: File) {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(fileDescriptor)
            outputStream = FileOutputStream(destFile)
            inputStream.copyTo(outputStream)
            inputStream.close()
            // Each stream is set to null after a successful close, so the finally block only
            // closes streams that a failure left open.
            inputStream = null
            outputStream.close()
            outputStream = null
        } catch (ioe: Exception) {
            destFile.delete()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    /** 临时目录，用于存放从 MediaStore 复制出来的文件
     *
     * */
    fun getCopyDirectory(isVideo: Boolean): String {
        val externalFile = context.getExternalFilesDir(null)
        return if (externalFile != null && externalFile.exists()) {
            // The trailing slash lets getCopyPath append the id directly, and mkdirs runs on every
            // call so the folder exists even after removal.
            val path =  externalFile.absolutePath + "/mediachooser/copy/" + if (isVideo) "video/" else "image/"
            File(path).mkdirs() // 防止目录不存在，出现找不到路径
            path
        } else {
            ""
        }
    }

}
