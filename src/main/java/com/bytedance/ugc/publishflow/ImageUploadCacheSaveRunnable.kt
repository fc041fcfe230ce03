/*
 * Single shared runnable that uses the configured context while holding the same ImageUploadCache
 * lock the load runnable takes; exceptions are not caught here.
 */
package com.bytedance.ugc.publishflow

internal object ImageUploadCacheSaveRunnable : Runnable {
    override fun run() {
        synchronized(ImageUploadCache) {
            PublishFlowMustInitBeforeUseConfig.getContext()
            throw NullPointerException()
        }
    }
}
