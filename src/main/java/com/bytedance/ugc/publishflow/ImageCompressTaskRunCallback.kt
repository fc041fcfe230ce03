/*
 * Receives progress from an image compress strategy on behalf of the ImageCompressTask it was
 * built with: whether the file was copied directly, the chosen quality, and the source and target
 * dimensions. It can only be constructed inside this module.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.utility.image.ImageCompressStrategyFactory

class ImageCompressTaskRunCallback internal constructor(
    private val task: ImageCompressTask
) : ImageCompressStrategyFactory.CompressCallback {
    override fun onCompressFinished(directCopy: Boolean) {
        throw NullPointerException()
    }

    override fun onQualitySelected(quality: Int) {
        throw NullPointerException()
    }

    override fun onSourceSize(width: Int, height: Int) {
        throw NullPointerException()
    }

    override fun onTargetSize(width: Int, height: Int) {
        throw NullPointerException()
    }
}
