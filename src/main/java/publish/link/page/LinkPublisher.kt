package publish.link.page

import app.async.AsyncResult
import app.core.model.GroupStateManager
import app.publish.webdraft.WebContentPublisher
import app.result.GroupError
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.CommonApi
import publish.content.ArticleContentBean

/**
 * Link-specific publisher.
 *
 * Extends [WebContentPublisher] with link-specific behavior:
 * - Requires at least one link (LinkInfo) before allowing publish
 */
class LinkPublisher(
    arguments: ArgumentBundle, pageInfoSupplier: () -> PageInfo
) : WebContentPublisher(
    arguments, pageInfoSupplier
) {
    /**
     * This is empty when the argument is absent. The page inserts it into the editor only when it
     * is not blank.
     */
    val link = arguments.getString("link", "")

    override fun onWebContentUpdated(webContent: String, isDrafting: Boolean) {
        // When parsePublishContent yields null, the group's stored content is left unchanged.
        parsePublishContent(webContent)?.also { articleContentBean ->
            GroupStateManager.groupFor(groupId).updateContent(
                articleContentBean,
                isDrafting
            )
        }
    }

    /**
     * Link publishing requires at least one link entry (LinkInfo).
     * If that passes, the base class validation is applied as well.
     */
    override fun validatePublish(publishContent: ArticleContentBean): AsyncResult<Unit> {
        // link must not be empty
        if (linkInfoList.isEmpty()) {
            // The link check runs first, so an empty list reports the link error even if base
            // validation would also fail.
            return AsyncResult.Error(GroupError.ERROR_PUBLISH_LINK_EMPTY.toApiResult(null))
        }

        // Delegate to base class validation
        val baseResult = super.validatePublish(publishContent)
        // Any base error is returned as-is.
        if (baseResult is AsyncResult.Error) return baseResult

        return AsyncResult.Success(Unit)
    }

    override fun getArticleType(): CommonApi.ArticleType {
        return CommonApi.ArticleType.Link
    }
}
