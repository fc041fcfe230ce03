/*
 * Supplies the publish pipeline with its app-specific dependencies: executors, the app context and
 * the two blocking network steps. uploadImage sends one image's bytes to the server and returns
 * its url, uri and size. doPublishRequest builds a PublishArticleRequest from the publish context,
 * which must be the app's own SupremePublishContext, and from the context's image list. Both steps
 * call SupremeServer.requestSync and turn any non-success result into a failed result object. Of
 * the two, only doPublishRequest catches ResultException.
 */
package com.android.community.supreme.business.mix.support.publish.flow

import android.app.Application
import app.result3.ResultException
import app.async.AsyncResult
import p0.b.a.c.executor.ExecutorPools
import p0.b.a.c.executor.PublishExecutors
import app.image.task.ImageInfo2
import app.common.base.publish.image.strategy.CompressedFileProvider
import app.publish.upload.ImageUploadResult
import app.publish.model.PublishContext
import app.publish.model.PublishResult
import cn.lorrarex.android.publish.depend.IPublishDepend
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.google.protobuf.ByteString
import account.login.UserService
import image.codec.UploadImageParser
import app.core.model.ArticleResponseParser
import publish.content.PublishContext as SupremePublishContext
import publish.content.ArticleContentBean as UgcInfo
import app.file.util.SupremeServer
import app.threadpool.ThreadPool
import app.community.util.toPbImage
import java.io.File

class PublishFlowImpl : IPublishDepend {

    override fun canPreUpload(): Boolean {
        return UserService.getConfig().preUploadEnabled
    }

    override fun createPublishExecutorConfig(): ExecutorPools {
        // Each slot falls back to a PublishExecutors pool when the matching ThreadPool executor is
        // null.
        return ExecutorPools(
            ThreadPool.CPU_EXECUTOR ?: PublishExecutors.IO,
            ThreadPool.IO_EXECUTOR ?: PublishExecutors.computeExecutor
        )
    }

    override fun doPublishRequest(context: PublishContext): PublishResult {
        // This unchecked cast throws ClassCastException if any other PublishContext implementation
        // is passed in.
        val item: UgcInfo = (context as SupremePublishContext).contentBean2
        val publishType: CommonApi.PublishType = CommonApi.PublishType.Publish
        val articleType: CommonApi.ArticleType = item.getArticleType()
        val title: String = item.title
        val desc: String = item.content
        val groupId: Long = item.groupId
        val images = context.imageList.map {
            it.toPbImage()
        }
        val subCardList = item.cardInfos.map {
            it.toSubCard()
        }
        val request: CommonApi.PublishArticleRequest = CommonApi.PublishArticleRequest.newBuilder()
            .setPublishType(publishType)
            .setArticleType(articleType)
            .setTitle(title)
            .setDesc("")
            .setContent(desc)
            .setGroupId(groupId)
            .addAllCardInfos(subCardList)
            .addAllImageInfos(images)
            .build()

        // A ResultException from requestSync becomes an AsyncResult.Error, so it ends in the same
        // failed PublishResult as any other non-success result.
        return when (val result = try {
            SupremeServer.requestSync(
                SupremeServer.SupremeRequest(
                    "/supreme/publish/article",
                    request,
                    ArticleResponseParser
                ),
                null
            )
        } catch (e: ResultException) {
            AsyncResult.Error<Nothing>(e.resultCode, e)
        }) {
            is AsyncResult.Success -> PublishResult(true, result.data!!.post)
            else -> PublishResult(false, null)
        }
    }

    override fun getAppContext(): Application {
        return SupremeApplication.getApplication()
    }

    override fun getCompressStrategy(): CompressedFileProvider? {
        return null
    }

    override fun getLogTag(): String {
        return "sc_publish_flow"
    }

    override fun uploadImage(image: ImageInfo2): ImageUploadResult {
        // A blank compressPath, for example on an image that was never compressed, falls back to
        // the original localUri.
        val imagePath =
            if (image.compressPath.isBlank()) image.localUri else image.compressPath
        val file = File(imagePath)
        // The timeout is 30 by default and rises to 120 when the image's extra JSON marks that the
        // original was chosen. optBoolean gives false when the key is missing.
        var timeout = 30
        val chooseOrigin =
            image.extraJson.optBoolean("extra_key_choose_origin")
        if (chooseOrigin) {
            timeout = 120
        }
        // The whole file is read into memory as a ByteString, and use closes the stream even if
        // reading fails.
        val request = CommonApi.UploadImageRequest.newBuilder()
            .setImage(Common.File.newBuilder().setFileName(file.name).setData(file.inputStream().use { ByteString.readFrom(it) }))
            .build()
        // Three retries are requested. Any result other than Success gives a failed
        // ImageUploadResult with empty strings and zero size.
        return when (val result = SupremeServer.requestSync(
            SupremeServer.SupremeRequest<CommonApi.UploadImageResponse>(
                "/supreme/image/upload", request, UploadImageParser,
                timeout = timeout, retry = 3
            ),
            null
        )) {
            is AsyncResult.Success -> {
                // data is asserted non-null on success. ImageUploadResult takes url, uri, height
                // and then width, in that order.
                val uploadImage = result.data!!.image
                ImageUploadResult(
                    true, uploadImage.url, uploadImage.uri, uploadImage.height,
                    uploadImage.width
                )
            }

            else -> ImageUploadResult(
                false, "", "", 0,
                0
            )
        }


    }
}
