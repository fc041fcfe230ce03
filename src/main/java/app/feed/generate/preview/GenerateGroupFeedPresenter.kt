/*
 * Shows the end-of-group-generation feed preview. It owns a GroupFeedModel that loads pages, a
 * PreviewAdapter over that model's data, and the GenerateGroupFeedView that displays it. The
 * presenter is also the model's PreviewFeedCallback, so each request pulls its profile and user
 * actions from GroupGenerator through this class. When pendingDiff is set, canSelect applies a
 * DiffUtil patch from previewItems to the new data and returns true, while onClear resets the list
 * to the default items plus an error item. A queued toast is shown once after a successful load
 * and dropped after a failed one.
 */
package app.feed.generate.preview

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import app.cache.image.MainThreadPoster
import app.community.sourcepreview.PreviewViewProvider
import app.feed.callback3.BaseFeedModel
import app.feed.card.view.AbstractFeedFragment
import app.feed.card.view.FeedAdapter
import app.bot.lite.preview.GroupGenerator
import app.feed.callback3.FeedPageModel
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.feed.preview.state.FeedErrorPreviewItem
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.feed.CommentPresenter
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.feed.GenerateGroupFeedView
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Profile
import feed.group.source.GroupSourceCallback

/**
 * 加载群聊结束预览展示
 */
class GenerateGroupFeedPresenter(
    context: Context,
    groupId: Long,
    sourceListView: PreviewViewProvider,
    private val iGenerateGroupPresenter: GroupSourceCallback
) : AbstractFeedFragment(context, groupId), PreviewFeedCallback, CommentPresenter {

    /**
     * Declared before adapter and feedView because Kotlin runs property initializers in order and
     * each later one takes the value above it; passing this makes the presenter the model's source
     * of request parameters.
     */
    val feedPageModel: GroupFeedModel = GroupFeedModel(groupId, this)
    override val adapter: FeedAdapter = PreviewAdapter(feedPageModel, sourceListView.getView(), iGenerateGroupPresenter)
    val feedView = GenerateGroupFeedView(context, adapter, this)
    /**
     * Text shown once after the next successful load; it is cleared on both success and failure so
     * it never carries over to a later load.
     */
    var pendingToast: String? = null
    /**
     * When true, the next canSelect call diffs previewItems against the new data; it is reset on
     * use and by onClear.
     */
    var pendingDiff = false

    override val feedContainer: BaseFeedView
        get() = feedView

    override fun isAutoRefreshEnabled(): Boolean = false

    override val feedAdapter: FeedAdapter
        get() = adapter

    override val feedModel: GroupFeedModel
        get() = feedPageModel

    override fun createDataLoader(): FeedPageModel = feedPageModel

    override fun onDataLoadFail(code: Int, errMsg: String) {
        super.onDataLoadFail(code, errMsg)
        pendingToast = null
    }

    /**
     * Called by GroupFeedModel.createRequest to fill the request profile, which is built by the
     * GroupGenerator singleton's profile filter.
     */
    override fun getProfile(): Profile.LorrarexProfile {
        return GroupGenerator.instance.profileFilter.buildProfile()
    }

    /**
     * Supplies the user actions added to each feed request, built by the singleton's relate
     * controller.
     */
    override fun getUserActions(): List<Event.UserAction> {
        return GroupGenerator.instance.relateController.buildActions()
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        super.onDataLoadSucc(dataList)
        // A null, empty or whitespace-only toast is skipped.
        if (!TextUtils.isEmpty(pendingToast?.trim())) {
            val text = pendingToast!!
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
        }
        pendingToast = null
    }

    override fun canSelect(dataList: List<FeedTypeHolder>): Boolean {
        // 存在待处理的预览图变更时，以差分结果更新列表
        if (pendingDiff) {
            pendingDiff = false
            // The old list is previewItems and the new list is the incoming data, so adapter
            // positions must still match previewItems when the result is dispatched; only this
            // path returns true.
            val diffResult = DiffUtil.calculateDiff(
                PreviewDiffCallback(
                    feedPageModel.previewItems,
                    dataList
                )
            )
            hideLoadingLayers()
            diffResult.dispatchUpdatesTo(adapter)
            return true
        }
        return false
    }

    /**
     * Clears cached and shown data, then fills the list with the default source and middle-text
     * items followed by one FeedErrorPreviewItem; notifyDataSetChanged is used because every
     * position is replaced.
     */
    override fun onClear() {
        pendingDiff = false
        hideLoadingLayers()
        feedPageModel.cacheDataList.clear()
        feedPageModel.dataList.clear()
        feedPageModel.dataList.addAll(feedPageModel.defaultItems)
        feedPageModel.dataList.add(FeedErrorPreviewItem())
        adapter.notifyDataSetChanged()
    }

    /**
     * Re-enables scrolling, hides the loading layer of each attached child that is an
     * OverlayCardLayout (the safe cast skips other views), then calls the callback's onLoadStart;
     * only children currently laid out in the RecyclerView are reached.
     */
    private fun hideLoadingLayers() {
        feedView.scrollEnabled = true
        feedView.feedRecyclerView?.children?.forEach {
            (it as? OverlayCardLayout)?.loadinglayer?.visibility = View.GONE
        }
        iGenerateGroupPresenter.onLoadStart()
    }
}
