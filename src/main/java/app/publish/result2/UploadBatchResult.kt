/*
 * Outcome of one image batch: an overall flag plus the succeeded and failed images.
 */
package app.publish.result2

import app.image.task.ImageInfo2

class UploadBatchResult(
    @JvmField val succeeded: Boolean,
    @JvmField val successList: List<ImageInfo2>,
    @JvmField val failList: List<ImageInfo2>,
) {
    constructor() : this(false, emptyList(), emptyList())
}
