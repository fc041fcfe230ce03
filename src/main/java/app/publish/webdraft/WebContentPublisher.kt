/*
 * Holds the state behind a web-based article editor for one group. It loads the group's draft,
 * turns JSON from the page into an ArticleContentBean, checks the content before publishing, and
 * resolves links the page reports. linkInfoList is shared state: fetchPublishContent seeds it from
 * the draft's oldLinkInfos, parseLinkPayload grows it, and parsePublishContent and wrapContent
 * copy it into each bean. The draft therefore needs to be fetched before parsing so that earlier
 * links carry over. Subclasses plug in through getArticleType and the empty open hooks.
 */
package app.publish.webdraft

import android.net.Uri
import android.view.View

import androidx.annotation.CallSuper

import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Web
import com.bytedance.common.utility.NetworkUtils
import com.google.gson.Gson

import app.async.AsyncResult
import app.bridge.module.BridgeBusinessAction
import app.cache.image.GsonProvider
import app.community.util.toJsonObjectSafe
import app.core.model.GroupStateManager
import app.link.info.LinkInfo
import app.publish.processor.LinkProcessor
import app.publish.processor.link.ContentFetchProcessor
import app.publish.processor.link.LinkMetaProcessor
import app.publish.processor.link.RiskCheckProcessor
import app.publish.processor.link.WebPage
import app.result.GroupError
import app.renneria.model.toRenneRiaJSONObject
import publish.content.ArticleContentBean
import publish.content.PublishContext

open class WebContentPublisher(arguments: ArgumentBundle, val pageInfo: () -> PageInfo) : StyleProviderHolder {

    /**
     * True only while parseLinkPayload runs its processor chain, so validatePublish refuses to
     * publish until link parsing finishes.
     */
    private var parsingLink = false
    val hintText = arguments.getString("hint")
    val groupId: Long = arguments.getLong("groupid")
    val editFocusType = arguments.getString("edit_focus_type")
    val linkInfoList = mutableListOf<LinkInfo>()
    private var publishContent: ArticleContentBean = ArticleContentBean()

    override fun getStyleProvider(): ArticleContentBean = publishContent

    open fun onPrepare() {
        // no-op by default
    }

    open fun onWebContentUpdated(webContent: String, completed: Boolean) {
    }

    @CallSuper
    open fun validatePublish(publishContent: ArticleContentBean): AsyncResult<Unit> {
        // The checks run in order, so with no network the result is ERROR_NO_NETWORK even if a
        // link is parsing or the content is blank. Blank means empty or whitespace-only.
        return when {
            !NetworkUtils.isNetworkAvailable(SupremeApplication.getApplication()) -> AsyncResult.Error(GroupError.ERROR_NO_NETWORK.toApiResult(null))
            parsingLink -> AsyncResult.Error(GroupError.ERROR_PARSING_LINK.toApiResult(null))
            publishContent.content.isBlank() -> AsyncResult.Error(GroupError.ERROR_PUBLISH_CONTENT_EMPTY.toApiResult(null))
            else -> AsyncResult.Success(Unit)
        }
    }

    /**
     * Its name is stamped onto every bean that parsePublishContent builds.
     */
    open fun getArticleType(): CommonApi.ArticleType = CommonApi.ArticleType.UnknownArticleType

    /** Whether the group already holds a saved draft. */
    val isDraftContentExist: Boolean
        get() = GroupStateManager.groupFor(groupId).hasDraft()

    /** Drops the group's draft, with the "deleted" toast when toast is set. */
    fun deleteDraft(toast: Boolean) {
        GroupStateManager.groupFor(groupId).deleteDraft(toast)
    }

    /**
     * Replaces publishContent, which getStyleProvider exposes, with the stored draft. Each call
     * appends the draft's old links to linkInfoList again.
     */
    suspend fun fetchPublishContent(): ArticleContentBean {
        val group = GroupStateManager.groupFor(groupId)
        publishContent = group.loadDraft()
        linkInfoList.addAll(publishContent.oldLinkInfos)
        onContentLoaded(publishContent)
        return publishContent
    }

    open fun onContentLoaded(bean: ArticleContentBean) {
    }

    fun parsePublishContent(content: String): ArticleContentBean? {
        val json: Gson = GsonProvider.getGson()
        // Returns null when Gson yields no object, for example for empty input.
        val contentBean = json.fromJson(content, ArticleContentBean::class.java)?.also { bean ->
            bean.setArticleType(getArticleType().name)

            // add src content
            bean.srcContent = content
            bean.oldLinkInfos.addAll(linkInfoList)
            // Keeps the existing draft text when textContent is blank. For example, textContent "
            // " leaves contentDraftText unchanged.
            bean.contentDraftText = bean.textContent.ifBlank { bean.contentDraftText }

            bean.groupId = groupId
        }
        return contentBean
    }

    open fun wrapContent(contentBean: ArticleContentBean): PublishContext {
        return PublishContext(contentBean).also {
            it.contentBean2.oldLinkInfos.addAll(linkInfoList)
        }
    }

    /**
     * Matches a known entry by exact link string, and the first match wins.
     */
    suspend fun parseLinkPayload(action: BridgeBusinessAction): LinkInfo {
        val article = action.data.toJsonObjectSafe()
        // A missing "link" key reads as "", so it matches any stored entry whose link is also "".
        val link = article.optString("link") ?: ""
        val id: Long? = if (article.has("id")) article.optLong("id") else null
        var pos = -1
        for (p in linkInfoList.indices) {
            if (linkInfoList[p].link == link) {
                pos = p
                break
            }
        }
        if (pos >= 0) {
            // link already known: only its id is refreshed
            val info = linkInfoList[pos]
            // A known link with no id in the payload returns the stored entry untouched. Otherwise
            // the entry is replaced in place, keeping its link and meta under the new id.
            if (id == null) return info
            return LinkInfo(id!!, info.link, info.linkMetaJsonObj).also {
                linkInfoList[pos] = it
            }
        } else {
            parsingLink = true
            // The processors run in the order risk check, content fetch, link meta.
            val processChain = RiskCheckProcessor()
            (processChain.setNext(ContentFetchProcessor()) as LinkProcessor).setNext(LinkMetaProcessor())
            val result = processChain.loadRenneRia(WebPage(link))
            parsingLink = false

            // With no id in the payload, a generated view id serves as a locally unique id.
            val linkId = id ?: View.generateViewId()
            if (result is AsyncResult.Success) {
                val meta = result.data
                return LinkInfo(linkId.toLong(), meta.getLink(), meta.toRenneRiaJSONObject()).also { linkInfo ->
                    linkInfoList.add(linkInfo)
                }
            } else {
                // fall back to a placeholder meta holding only the link and its host
                val renneria = Web.Renneria.newBuilder().also {
                    it.link = link
                    it.domain = Uri.parse(link).authority ?: ""
                }.build()
                return LinkInfo(linkId.toLong(), link, renneria.toRenneRiaJSONObject()).also { linkInfo ->
                    linkInfoList.add(linkInfo)
                }
            }
        }
    }

}
