package app.core.model

import app.cache.image.MainThreadPoster
import app.debug.flags.AppInfoHolder
import app.log.Logger2
import app.publish.draft.DraftDeleteTask
import app.publish.draft.DraftReadTask
import app.publish.draft.DraftStore
import app.publish.draft.DraftWriteTask
import app.publish.draft.UploadedImageDeleteTask
import app.publish.flow.core.PublishFlow
import app.publish.step.CompressImageStep
import app.publish.step.ReplaceHtmlImgStep
import app.publish.step.RequestServerStep
import app.publish.step.ThreadHandoffStep
import app.publish.step.UploadImageStep
import app.publish.result.UploadPublishStep
import app.publish.state.PublishState
import app.publish.state.PublishStateHolder
import app.threadpool.ThreadPool
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.PublishDraftEvent
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import publish.content.ArticleContentBean
import publish.content.PublishContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds one group's draft through DraftStore, which gets this instance as its listener, and its
 * publish state through PublishStateHolder.
 */
class DraftPublisher(
    private val groupId: Long
) : EventListener {
    private val draftStore = DraftStore(groupId, this)
    private val stateHolder = PublishStateHolder(groupId)
    val store get() = draftStore
    val statusHolder get() = stateHolder

    /** The id the upload events carry: the group whose draft this is. */
    val draftId: Long get() = groupId

    fun draft(): ArticleContentBean = getDraft()

    fun hasPublishingPost(): Boolean = isPublishing()

    fun hasFailedPost(): Boolean = isPublishFailed()

    fun publishState(): ArticleContentBean? = currentState()

    /** Editing again a post whose upload failed, rather than creating one. */
    val isEditMode: Boolean get() = stateHolder.state.isPublished()

    /** The editor's content changes are kept as the draft; fromUser also tells the draft listeners. */
    fun updateContent(bean: ArticleContentBean, fromUser: Boolean) = saveDraft(bean, fromUser)

    /**
     * Posts the draft to listeners when the state is -1 (set by resetDraft), 4 (set by saveDraft) or published.
     */
    override fun onEvent(contentBean: ArticleContentBean) {
        // Any other unpublished state posts nothing, so draft content arriving then reaches no
        // subscriber.
        when (stateHolder.state.value) {
            -1, 4 -> {
                MessageBus.getInstance().post(PublishDraftEvent(groupId, 1, contentBean))
                return
            }

            else -> {
                if (stateHolder.state.isPublished()) {
                    MessageBus.getInstance().post(PublishDraftEvent(groupId, 1, contentBean))
                    return
                }
            }
        }
    }

    fun deleteDraft(toast: Boolean, file: Boolean = true) {
        // State and stored draft are reset even when file is false; only the uploaded-image
        // cleanup and the type 2 event depend on file.
        resetDraft()
        if (toast) {
            StringLogUtils.submitSecondaryCallback("已删除草稿", MainThreadPoster)
        }
        if (file) {
            ThreadPool.IO_EXECUTOR.submit(UploadedImageDeleteTask(draftStore))
            MessageBus.getInstance().post(PublishDraftEvent(groupId, 2))
        }
    }

    fun resetDraft() {
        ThreadPool.IO_EXECUTOR.submit(DraftDeleteTask(draftStore))
        // The in-memory state and the stored int are both set to -1 so the two stay in step.
        stateHolder.setState(PublishState(-1))
    }

    fun getDraft(): ArticleContentBean = draftStore.getDraft() ?: ArticleContentBean()

    /**
     * Resumes at once with an empty bean when there is no draft, or with the in-memory copy;
     * otherwise DraftReadTask resumes it from the IO pool.
     */
    suspend fun loadDraft(): ArticleContentBean = suspendCoroutine { continuation ->
        if (!draftStore.hasDraft()) {
            continuation.resume(ArticleContentBean())
            return@suspendCoroutine
        }
        draftStore.getDraft()?.let { // return cache first
            continuation.resume(it)
            return@suspendCoroutine
        }
        ThreadPool.IO_EXECUTOR.submit(DraftReadTask(continuation, draftStore))
    }

    fun hasDraft(): Boolean {
        return draftStore.hasDraft()
    }

    /**
     * are we publishable
     */
    fun isPublishing(): Boolean = stateHolder.state.isDraft() && GroupStateManager.enabled

    fun isPendingPublish(): Boolean = stateHolder.state.value == 0 && GroupStateManager.enabled

    fun isPublishFailed(): Boolean = stateHolder.state.isPublished() && GroupStateManager.enabled

    /** A saved draft (state 4, set by saveDraft): the feed shows it as the draft card. */
    fun isPublishSucceeded(): Boolean = stateHolder.state.value == 4 && GroupStateManager.enabled

    /** The in-memory draft the publish card shows, or null before one is loaded. */
    fun currentState(): ArticleContentBean? = draftStore.getDraft()

    /** The draft as the publish card's delete logs read it: eventFrom is its article type. */
    fun publishEvent(): ArticleContentBean = getDraft()

    /** The publish state holder as the delete logs read it: uploadFrom is the current state. */
    val uploadInfo get() = stateHolder

    /** Publishing is switched on (the publish config's allow_publish). */
    val isEnabled: Boolean get() = GroupStateManager.enabled

    /** The failure card's retry runs only while the last publish failed and publishing is on. */
    fun isActive(): Boolean = isPublishFailed()

    /** The failure card's retry: publishes the draft again, logged with the page's info. */
    fun onPageHide(pageInfo: PageInfo) = publishDraft(pageInfo)

    /**
     * The memory copy is set before the write is queued, so getDraft returns the new bean before
     * the file write finishes.
     */
    fun saveDraft(bean: ArticleContentBean, needNotify: Boolean) {
        // save memory
        draftStore.setDraft(bean)

        ThreadPool.IO_EXECUTOR.submit(DraftWriteTask(draftStore, bean))

        // update state
        stateHolder.setState(PublishState(4))

        // The state is already 4 here, so onEvent always posts.
        if (needNotify) {
            onEvent(bean)
        }
    }

    companion object {
        /** The Java callers' form of deleteDraft: a set bit 2 of mask keeps file at its default, true. */
        @JvmStatic
        fun deleteDraft(publisher: DraftPublisher, toast: Boolean, file: Boolean, mask: Int) =
            publisher.deleteDraft(toast, if ((mask and 2) != 0) true else file)
    }

    fun publishDraft(pageInfo: PageInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            // Reads through the publisher GroupStateManager returns for this groupId, not through
            // this instance's own store.
            val groupPublisher = GroupStateManager.groupFor(groupId)
            val draft: ArticleContentBean = groupPublisher.loadDraft()
            // A blank draft stops the publish; the toast only shows on the local_test and debug
            // channels.
            if (draft.contentDraftText.isBlank()) {
                Logger2.log("sc_publish_flow", "draft data is inValid, draft: $draft")
                if (AppInfoHolder.appInfo.channel == "local_test" || AppInfoHolder.appInfo.channel == "debug") {
                    StringLogUtils.submitSecondaryCallback("草稿数据异常", MainThreadPoster)
                }
                return@launch
            }
            val publishFlow = PublishFlow(
                listOf(
                    ThreadHandoffStep(),
                    CompressImageStep(),
                    UploadImageStep(),
                    ReplaceHtmlImgStep(),
                    RequestServerStep(),
                ),
                context = PublishContext(draft, true),
                callback = UploadPublishStep(groupId, pageInfo),
            )
            publishFlow.begin()
        }
    }

}
