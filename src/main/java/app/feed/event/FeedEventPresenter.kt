/*
 * Keeps the feed list in step with post edits and deletions announced on the message bus. onCreate
 * registers this object and onDestroy unregisters it, so the two subscriber methods only get
 * events between those calls. Both handlers run on the UI thread. Each looks up the first
 * FeedPostItem in feedModel.dataList whose post id matches, changes that list in place and
 * notifies feedAdapter at the same position. A deletion also hands a task to the thread pool
 * before the list is touched.
 */
package app.feed.event

import app.cache.image.SharedPrefsKt
import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.item.type.FeedPostItem
import app.feed.list2.PullToRefreshListener
import app.feed.presenter.RemovePostTask
import app.feed.refresh.pull.source.CardModelSource
import app.threadpool.ThreadPool
import com.android.community.supreme.common.event.PostDeleteSuccessEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

class FeedEventPresenter(
    feedModel: FeedPresenter,
    feedContainer: GroupArticleFeedView,
    feedAdapter: FeedAdapter,
    callBack: FeedCallback
) : FeedLifecycle(feedModel, feedContainer, feedAdapter, callBack) {

    var refreshPending: Boolean = false

    val feedCallback: FeedCallback = callBack

    override fun onCreate() {
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPostChange(event: PostUpdateEvent) {
        val post = event.post
        val dataManager = feedModel.dataList
        // Only the first item with a matching id is found, so any later duplicate keeps the old
        // post; -1 means the post is not shown and nothing happens.
        val pos = dataManager.indexOfFirst { it is FeedPostItem && it.post.id == post.id }
        if (pos >= 0) {
            (dataManager[pos] as FeedPostItem).post = post
            feedAdapter.notifyItemChanged(pos)
            // The change flag is keyed by the group id from the base class and is written only
            // when a matching post was in the list.
            SharedPrefsKt.putBoolean("group_article_change_${group.id}", true)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPostDelete(event: PostDeleteSuccessEvent) {
        val postId = event.postId
        // Remove the post from the on-disk feed cache in the background
        ThreadPool.executor.submit(RemovePostTask(feedModel.getCachePath(), postId))
        val items = feedModel.dataList
        // The cache task above is submitted even when the post is not in the loaded list.
        val start = items.indexOfFirst { it is FeedPostItem && it.post.id == postId }
        if (start >= 0) {
            // The item is removed before notifyItemRemoved so the adapter's count already matches
            // when it is told.
            items.removeAt(start)
            feedAdapter.notifyItemRemoved(start)
        }
    }

    interface FeedCallback : CardModelSource, PullToRefreshListener

    companion object {
        @JvmField
        var ENABLE_PARAM: Boolean = true
    }
}
