/*
 * Image publisher that uploads single images through the publish dependency on the shared IO
 * executor. On success it copies the returned url, uri and size onto the image; on failure it only
 * logs, leaving the image fields unchanged.
 */
package app.publish.upload

import app.image.task.ImageInfo2
import app.image.task.ImagePublisher
import app.toolkit.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import app.common.base.publish.holder.PublishDependHolder

public final object ImageUploader : ImagePublisher() {

    /**
     * Each read wraps whatever executor config holds at that moment in a new dispatcher object.
     */
    override val dispatcher: CoroutineDispatcher
        // Runs uploads on the shared IO executor of the global config.
        get() = PublishDependHolder.config.ioExecutor.asCoroutineDispatcher()

    override fun isUploadable(image: ImageInfo2): Boolean {
        return image.isUploadable()
    }

    override fun upload(image: ImageInfo2) {
        // requirePublishDepend is called on every upload, so the dependency must be set before any
        // image is published.
        val result = PublishDependHolder.requirePublishDepend().uploadImage(image)
        if (result.succeeded) {
            image.url = result.url
            image.uri = result.uri
            image.width = result.imageHeight
            image.height = result.imageWidth
            Logger2.info(PublishDependHolder.getLogTag(),  "upload finish, image: ${image.localUri}")
        } else {
            Logger2.warn(PublishDependHolder.getLogTag(),  "image task fail, image: ${image.localUri}")
        }
    }
}
