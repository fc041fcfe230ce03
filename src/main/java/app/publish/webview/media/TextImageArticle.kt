/*
 * Publishes text-and-image articles and keeps the list of their uploaded images. Images enter
 * through bindData during picking and through onContentLoaded from a loaded draft. The list is
 * read by lookupIndex for rotation, attached to outgoing content in wrapContent and
 * onWebContentUpdated, and its upload IDs drive file deletion in onPrepare.
 */
package app.publish.webview.media

import app.image.task.ImageFileCleaner
import app.publish.result2.UploadedImage
import app.publish.webdraft.WebContentPublisher
import app.result.GroupError
import app.async.AsyncResult
import app.core.model.GroupStateManager
import app.threadpool.ThreadPool
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.CommonApi
import publish.content.ArticleContentBean
import publish.content.PublishContext

class TextImageArticle(
    arguments: ArgumentBundle, pageInfoSupplier: () -> PageInfo
) : WebContentPublisher(arguments, pageInfoSupplier), TextStyleEditor {

    /**
     * Order matters: lookupIndex returns the first match, and duplicates are never filtered when
     * images are bound or loaded.
     */
    private val images = mutableListOf<UploadedImage>()

    /**
     * Returns the orientation of the first image whose localUri equals path. Returns 0 when
     * nothing matches, so unknown files are not rotated.
     */
    override fun lookupIndex(path: String): Int {
        val info = images.firstOrNull { it.localUri == path }
        return info?.orientation ?: 0
    }

    override fun bindData(image: UploadedImage) {
        images.add(image)
    }

    /**
     * The base check always runs, but a blank or null title is reported ahead of any base error.
     */
    override fun validatePublish(publishContent: ArticleContentBean): AsyncResult<Unit> {
        val baseResult = super.validatePublish(publishContent)
        if (publishContent.title.isNullOrBlank()) {
            return AsyncResult.Error(GroupError.ERROR_PUBLISH_TITLE_EMPTY.toApiResult(null))
        }
        if (baseResult is AsyncResult.Error) {
            return baseResult
        }
        return AsyncResult.Success(Unit)
    }

    override fun getArticleType(): CommonApi.ArticleType = CommonApi.ArticleType.TextImg

    override fun wrapContent(contentBean: ArticleContentBean): PublishContext {
        val publishContext = super.wrapContent(contentBean)
        publishContext.contentBean2.imageList.addAll(images)
        return publishContext
    }

    override fun onPrepare() {
        // The list is mapped before submitting, so uploadIds are read on the calling thread.
        val uploadIds = images.map { it.uploadId }
        ThreadPool.IO_EXECUTOR.submit(Runnable {
            ImageFileCleaner.removeFiles(uploadIds)
        })
    }

    /**
     * Appends the loaded draft's images without clearing images already bound.
     */
    override fun onContentLoaded(bean: ArticleContentBean) {
        images.addAll(bean.imageList)
    }

    override fun setIndex(index: Int) {}

    override fun onWebContentUpdated(webContent: String, fromUser: Boolean) {
        val articleContent = parsePublishContent(webContent)
        // A content string that fails to parse leaves the group state untouched; otherwise the
        // parsed content carries this object's image list, replacing whatever parsing set.
        if (articleContent != null) {
            articleContent.imageList = images
            GroupStateManager.get(groupId).updateContent(articleContent, fromUser)
        }
    }
}
