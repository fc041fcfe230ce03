/*
 * Tracks uploaded-image records in two concurrent sets and deletes the files tied to given upload
 * ids. removeFiles drops matching records from pendingImages and deletes the compressPath file of
 * each dropped record. It then drops matches from uploadedImages and deletes the per-id files that
 * getCompressedFile and getUploadedFile name.
 */
package app.image.task

import app.toolkit.log.Logger2
import app.common.base.publish.holder.PublishDependHolder
import app.publish.result2.UploadedImage
import app.cache2.ImageCacheDirs
import kit.core.util.collection.ext.removeWhenMatches
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

object ImageFileCleaner {
    @JvmField
    val pendingImages = CopyOnWriteArraySet<UploadedImage>()
    @JvmField
    val uploadedImages = CopyOnWriteArraySet<UploadedImage>()

    /**
     * Synchronized so two removals don't interleave, while the copy-on-write sets still let other
     * threads read them without taking this lock.
     */
    @Synchronized
    fun removeFiles(uploadIds: List<Long>) {
        pendingImages.removeWhenMatches(PendingImageFilter(uploadIds))
            .forEach {
                // Blank paths are skipped so no File is built from an empty path.
                if (!it.compressPath.isBlank()) {
                    FileDeleter(it.compressPath)
                }
            }

        uploadedImages.removeWhenMatches(UploadedImageFilter(uploadIds))
        uploadIds.forEach { uploadId ->
            Logger2.info(PublishDependHolder.getLogTag(), "remove compress image $uploadId")
            getCompressedFile(uploadId).delete()
            Logger2.info(PublishDependHolder.getLogTag(), "remove uploaded image $uploadId")
            getUploadedFile(uploadId).delete()
        }
    }

    /**
     * The id is appended straight to the directory string, so the directory must end with a
     * separator: "/c/" and 42 give "/c/42".
     */
    fun getCompressedFile(uploadId: Long) = File(ImageCacheDirs.compressedImageDir + uploadId)

    fun getUploadedFile(uploadId: Long) = File(ImageCacheDirs.uploadedImageDir + uploadId)

    private class PendingImageFilter(private val uploadIds: List<Long>) :
        (UploadedImage) -> Boolean {
        override fun invoke(image: UploadedImage): Boolean {
            return uploadIds.contains(image.uploadId)
        }

    }

    private class UploadedImageFilter(private val uploadIds: List<Long>) :
        (UploadedImage) -> Boolean {
        override fun invoke(image: UploadedImage): Boolean {
            return uploadIds.contains(image.uploadId)
        }

    }

    private object FileDeleter :
        (String) -> Unit {
        override fun invoke(path: String) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }

    }
}
