/*
 * Compresses an image's local file on a dispatcher built from the CPU executor and records the
 * resulting path on the image. upload reads the choose-origin flag from the image's extra JSON and
 * runs compressFile. On success it sets compressPath, which isUploadable then reports as true. On
 * failure it cancels the pending deferred keyed by the image's localUri.
 */
package app.image.task.compress

import app.toolkit.log.Logger2
import app.async.AsyncResult
import app.common.base.publish.holder.PublishDependHolder
import app.publish.model.ErrorCode
import app.image.task.ImageInfo2
import app.image.task.ImagePublisher
import app.publish.result2.CompressResult
import com.bytedance.common.utility.io.FileUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.File
import java.util.concurrent.CancellationException

object LocalImageCompressor : ImagePublisher() {
    override val dispatcher: CoroutineDispatcher = PublishDependHolder.config.cpuExecutor.asCoroutineDispatcher()

    override fun isUploadable(image: ImageInfo2) = image.hasCompressPath()

    override fun upload(image: ImageInfo2) {
        // optBoolean gives false when the key is absent or extra is empty.
        val chooseOrigin = image.extraJson.optBoolean("extra_key_choose_origin")
        val originUri = image.localUri
        val compressedFile = compressFile(File(originUri), chooseOrigin)
        if (compressedFile is AsyncResult.Success) {
            image.compressPath = compressedFile.data
            Logger2.info(PublishDependHolder.getLogTag(), "compressed finish, image: ${image.localUri}")
        } else {
            // A failed compression cancels the pending task of this image
            pendingDeferreds[image.localUri]?.cancel(CancellationException("compress fail"))
            Logger2.warn(PublishDependHolder.getLogTag(), "image task fail: ${compressedFile.result.message}")
        }
    }

    private fun compressFile(file: File, chooseOrigin: Boolean): AsyncResult<String> {
        file.takeIf {
            it.exists()
        } ?: run {
            return AsyncResult.Error(ErrorCode.toPublishError(ErrorCode.ERROR_COMPRESS_FILE_NOT_FOUND))
        }

        // Branch order matters: a GIF goes to compress() even when chooseOrigin is true; other
        // images use getCacheFile when the original was chosen, else getFile.
        val compressFile: CompressResult = try {
            when {
                FileUtils.getImageType(file) == FileUtils.a.GIF -> {
                    PublishDependHolder.getCompressStrategy().compress(file.absolutePath)
                }
                chooseOrigin -> {
                    PublishDependHolder.getCompressStrategy().getCacheFile(file.absolutePath)
                }
                else -> {
                    PublishDependHolder.getCompressStrategy().getFile(file.absolutePath)
                }
            }
        } catch (e: Exception) {
            // Any exception from the strategy becomes ERROR_COMPRESS_FAIL, so upload gets an Error
            // instead of a throw.
            Logger2.warn(PublishDependHolder.getLogTag(), "compress fail with exp: $e")
            return AsyncResult.Error(ErrorCode.toPublishError(ErrorCode.ERROR_COMPRESS_FAIL))
        }

        // Only a non-null file that does not exist is rejected here.
        compressFile.file?.takeIf {
            !it.exists()
        }?.let {
            Logger2.warn(PublishDependHolder.getLogTag(), "compressed file not exist")
            return AsyncResult.Error(ErrorCode.toPublishError(ErrorCode.ERROR_COMPRESS_FAIL))
        }
        // A null file still gives Success with an empty path, so compressPath stays blank and
        // hasCompressPath() is false.
        return AsyncResult.Success(compressFile.file?.path ?: "", null)
    }
}
