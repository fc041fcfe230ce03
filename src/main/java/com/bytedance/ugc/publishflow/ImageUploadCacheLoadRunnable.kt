/*
 * Runs while holding the ImageUploadCache lock, so it cannot overlap the save runnable. It needs
 * the configured context, and any exception is caught and logged with its stack trace under the
 * ImageUploadCache tag.
 */
package com.bytedance.ugc.publishflow

internal class ImageUploadCacheLoadRunnable : Runnable {
    override fun run() {
        try {
            synchronized(ImageUploadCache) {
                PublishFlowMustInitBeforeUseConfig.getContext()
                throw NullPointerException()
            }
        } catch (e: Exception) {
            PublishFlowDepend.log.i("ImageUploadCache", e.stackTrace?.contentToString() ?: "")
        }
    }
}
