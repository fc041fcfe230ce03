/*
 * Computes the cache subfolders for compressed and uploaded images, creating each folder on disk
 * when its path is read. Both folder getters build on externalCachePath and return a path ending
 * in a separator, so a file name can be appended directly. PublishDependHolder must already supply
 * an app context before any of these properties is read.
 */
package app.cache2

import android.text.TextUtils
import app.common.base.publish.holder.PublishDependHolder
import java.io.File

object ImageCacheDirs {
    /**
     * This is read afresh on each access, so it follows the current external cache directory,
     * or the internal cache directory when external storage is unavailable.
     */
    val externalCachePath: String
        get() {
            // Every path built from this one ends with File.separator, so appending a folder name
            // gives for example <cache>/compressed_image/.
            return PublishDependHolder.getAppContext2().let { (it.externalCacheDir ?: it.cacheDir).absolutePath } + File.separator
        }

    /**
     * 压缩后的图片所在目录
     */
    @JvmStatic
    val compressedImageDir: String
        get() {
            val compressedImagePath: String = externalCachePath + "compressed_image" + File.separator
            if (!TextUtils.isEmpty(compressedImagePath)) {
                val targetDir: String = if (!TextUtils.isEmpty(compressedImagePath)) {
                    if (compressedImagePath.endsWith(File.separator)) compressedImagePath
                    else compressedImagePath + File.separator
                } else {
                    ""
                }
                val targetDirectory = File(targetDir)
                // The exists check runs on every read, so a folder deleted since the last read is
                // recreated on the next access.
                if (!targetDirectory.exists()) {
                    // mkdirs also creates any missing parent folders, and the path is returned
                    // whether or not creation succeeded.
                    targetDirectory.mkdirs()
                }
            }
            return compressedImagePath
        }

    /**
     * 上传成功的图片所在目录
     */
    @JvmStatic
    val uploadedImageDir: String
        get() {
            // This follows the same steps as compressedImageDir, but for the uploaded_image
            // folder.
            val uploadedPath: String = externalCachePath + "uploaded_image" + File.separator
            if (!TextUtils.isEmpty(uploadedPath)) {
                val targetDir: String = if (!TextUtils.isEmpty(uploadedPath)) {
                    if (uploadedPath.endsWith(File.separator)) uploadedPath else uploadedPath + File.separator
                } else {
                    ""
                }
                val targetDirectory = File(targetDir)
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs()
                }
            }
            return uploadedPath
        }
}
