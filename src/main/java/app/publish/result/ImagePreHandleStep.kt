/*
 * Logs the image pre-handling stage of the publish flow under the shared "sc_publish_flow" tag.
 * Start and success only write a line. On failure it casts the context to the content
 * PublishContext and logs which images lack a compressed path and which are not uploadable.
 */
package app.publish.result

import app.publish.model.PublishContext as BasePublishContext
import app.common.base.publish.listener.task.AbstractPublishHandler
import app.publish.result2.UploadedImage
import app.toolkit.log.Logger2
import publish.content.PublishContext

class ImagePreHandleStep : AbstractPublishHandler() {
    override fun onStart(context: BasePublishContext) {
        Logger2.info(TAG, "start image pre handle")
    }

    override fun onSuccess(context: BasePublishContext) {
        Logger2.info(TAG, "image pre handle finish")
    }

    override fun onFailure(context: BasePublishContext) {
        // The cast throws ClassCastException if this step is run with any other context type.
        val c = context as PublishContext
        val failCompressImageList = ArrayList<UploadedImage>()
        c.imageList.forEach {
            if (!it.hasCompressPath()) {
                failCompressImageList.add(it)
            }
        }

        // This check is independent of the one above, so one image can appear in both lists.
        val failUploadImageList = ArrayList<UploadedImage>()
        c.imageList.forEach {
            if (!it.isUploadable()) {
                failUploadImageList.add(it)
            }
        }

        Logger2.info(TAG, "image pre handle fail, fail compress list: ${failCompressImageList}, fail upload list: $failUploadImageList")
    }

    companion object {
        val TAG = "sc_publish_flow"
    }
}
