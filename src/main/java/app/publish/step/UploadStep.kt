/*
 * Template for batch image steps: execute lets the subclass fill cached data through
 * prepareImages, collects the images for which needsHandling is true, and hands only those to
 * handleImages, whose callback advances the chain.
 */
package app.publish.step

import app.publish.result2.UploadBatchResult
import app.publish.result2.UploadedImage
import app.publish.model.PublishContext

public abstract class UploadStep : ImageStep() {
    override fun execute(context: PublishContext) {
        val list = context.imageList
        prepareImages(list)

        val needHandleList = ArrayList<UploadedImage>()
        for (image in list) {
            if (needsHandling(image)) {
                needHandleList.add(image)
            }
        }

        // With nothing to handle, the chain advances synchronously and handleImages is never
        // called.
        if (needHandleList.isEmpty()) {
            finishStep(context)
            return
        }

        handleImages(needHandleList) { result ->
            if (!result.succeeded) {
                dispatchToNext(context)
            }
            finishStep(context)
        }
    }

    abstract fun prepareImages(imageList: List<UploadedImage>)
    abstract fun needsHandling(image: UploadedImage): Boolean
    abstract fun handleImages(needHandleList: List<UploadedImage>, cb: (UploadBatchResult) -> Unit)
}
