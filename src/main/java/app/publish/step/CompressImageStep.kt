/*
 * Upload step that fills in compressed file paths. It first reuses the compressPath of any image
 * already in ImageFileCleaner.pendingImages whose compressed file still exists, and only images
 * still lacking a path go to LocalImageCompressor. Successful results are added to pendingImages
 * and written out as JSON on the IO executor before the step callback runs.
 */
package app.publish.step

import app.cache2.ImageCacheDirs
import app.image.task.ImageFileCleaner
import app.image.task.ImageJsonWriter
import app.image.task.compress.LocalImageCompressor
import app.publish.result2.UploadBatchResult
import app.publish.result2.UploadedImage
import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.PublishStep

public class CompressImageStep : UploadStep() {

    override fun getType(): PublishStep {
        return PublishStep.COMPRESS_IMG
    }

    override fun prepareImages(imageList: List<UploadedImage>) {
        for (image in imageList) {
            // Both the membership test (by uploadId) and the file check run under the same
            // ImageFileCleaner lock that handleImages takes when appending.
            val cached = synchronized(ImageFileCleaner) {
                ImageFileCleaner.pendingImages.contains(image) && ImageFileCleaner.getCompressedFile(image.uploadId).exists()
            }
            val uploadId = image.uploadId

            if (cached) {
                val cachedImage = synchronized(ImageFileCleaner) {
                    // A second locked lookup fetches the matching entry; the list may have changed
                    // since the first lock, so null is still handled.
                    ImageFileCleaner.pendingImages.firstOrNull() { it.uploadId == uploadId }
                }

                if (cachedImage != null) {
                    image.compressPath = cachedImage.compressPath
                }
            }
        }
    }

    override fun needsHandling(image: UploadedImage): Boolean {
        return !image.hasCompressPath()
    }

    override fun handleImages(needHandleList: List<UploadedImage>, cb: (UploadBatchResult) -> Unit) {
        LocalImageCompressor.publishImages(needHandleList) { result ->

            val successList = ArrayList<UploadedImage>(result.successList.size)
            for (f in result.successList) {
                // Every success entry is cast to UploadedImage; any other ImageInfo2 subtype would
                // throw ClassCastException here.
                successList.add(f as UploadedImage)
            }

            // Recording successes and submitting the JSON write happen under the lock
            // prepareImages also uses; the write itself runs later on the IO executor, so cb can
            // run before it finishes.
            synchronized(ImageFileCleaner) {
                ImageFileCleaner.pendingImages.addAll(successList)
                PublishDependHolder.config
                    .ioExecutor
                    .submit(ImageJsonWriter(successList, ImageCacheDirs.compressedImageDir))
            }

            cb(result)
        }
    }
}
