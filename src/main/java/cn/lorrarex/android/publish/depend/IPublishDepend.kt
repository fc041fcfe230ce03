/*
 * Lists what the host must supply to the publish code, fetched as an IService. This covers a log
 * tag, the application, the publish request, single image upload, a pre-upload switch, an optional
 * compression strategy and executor configuration.
 */
package cn.lorrarex.android.publish.depend

import android.app.Application
import p0.b.a.c.executor.ExecutorPools
import app.image.task.ImageInfo2
import app.common.base.publish.image.strategy.CompressedFileProvider
import app.publish.upload.ImageUploadResult
import app.publish.model.PublishContext
import app.publish.model.PublishResult
import com.bytedance.news.common.service.manager.IService

interface IPublishDepend : IService {
    fun getLogTag(): String
    fun getAppContext(): Application
    /**
     * Returns the result directly, not through a callback.
     */
    fun doPublishRequest(context: PublishContext): PublishResult
    fun uploadImage(image: ImageInfo2): ImageUploadResult
    fun canPreUpload(): Boolean
    fun getCompressStrategy(): CompressedFileProvider?
    fun createPublishExecutorConfig(): ExecutorPools
}
