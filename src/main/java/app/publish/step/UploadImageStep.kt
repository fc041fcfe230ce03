/*
 * Upload step that fills in server locations. It first copies uri, url, size and format from any
 * image already in ImageFileCleaner.uploadedImages whose uploaded file still exists, then sends
 * the images still needing work to ImageUploader. Successful uploads are added to uploadedImages
 * and written as JSON on the IO executor before the step callback runs.
 */
package app.publish.step

import app.cache2.ImageCacheDirs
import app.image.task.ImageFileCleaner
import app.image.task.ImageJsonWriter
import app.publish.result2.UploadBatchResult
import app.publish.result2.UploadedImage
import app.publish.upload.ImageUploader
import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.PublishStep

public class UploadImageStep : UploadStep() {

    override fun getType(): PublishStep {
        return PublishStep.UPLOAD_IMG
    }

    override fun prepareImages(imageList: List<UploadedImage>) {

        for (image in imageList) {
            val cached = synchronized(ImageFileCleaner) {
                // Membership (by uploadId) and the file check share one lock with the appends in
                // handleImages.
                ImageFileCleaner.uploadedImages.contains(image) && ImageFileCleaner.getUploadedFile(image.uploadId).exists()
            }
            val uploadId = image.uploadId
            if (cached) {
                val cachedImage = synchronized(ImageFileCleaner) {
                    // The entry is fetched in a separate locked block, so it can be missing by now
                    // and null is handled.
                    ImageFileCleaner.uploadedImages.firstOrNull() { it.uploadId == uploadId }
                }

                if (cachedImage != null) {
                    image.uri = cachedImage.uri
                    image.url = cachedImage.url
                    image.width = cachedImage.width
                    image.height = cachedImage.height
                    image.format = cachedImage.format
                }
            }
        }
    }

    override fun needsHandling(image: UploadedImage): Boolean {
        // An image goes to ImageUploader only when isUploadable() returns false for it.
        return !image.isUploadable()
    }

    override fun handleImages(needHandleList: List<UploadedImage>, cb: (UploadBatchResult) -> Unit) {
        ImageUploader.publishImages(needHandleList) { result ->

            val successList = ArrayList<UploadedImage>(result.successList.size)
            for (f in result.successList) {
                // Each success entry is cast to UploadedImage; another ImageInfo2 subtype would
                // throw ClassCastException.
                successList.add(f as UploadedImage)
            }

            synchronized(ImageFileCleaner) {
                // The JSON write is only submitted here, so cb may run before the file exists.
                ImageFileCleaner.uploadedImages.addAll(successList)
                PublishDependHolder.config
                    .ioExecutor
                    .submit(ImageJsonWriter(successList, ImageCacheDirs.uploadedImageDir))
            }

            cb(result)
        }
    }
}
