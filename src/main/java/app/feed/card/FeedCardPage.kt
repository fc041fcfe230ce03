/*
 * Base page for a group's article feed. It implements the callbacks of its list view, adapter and
 * presenters, and wires three lazily created presenters (publish, refresh, recall) to a list
 * container and data config that a subclass supplies. onCreate starts the refresh and publish
 * presenters and registers with MessageBus. onDestroy tears them down and unregisters. onEnter and
 * onExit toggle entered and report the items visible on entry. Every refresh request goes through
 * onPullToRefresh, which records the refresh type on the refresh presenter's feed model.
 * Publish-card actions are logged with GroupStateManager state for the publish presenter's group.
 */
package app.feed.card

import android.content.Context
import app.cache.image.SharedPrefsKt
import app.feed.card.view.AbstractFeedFragment
import app.feed.card.view2.FeedTypeSwitcher
import app.feed.callback2.FeedTypeListener
import app.feed.event.FeedEventHandler
import app.feed.event.FeedEventPresenter
import app.feed.event.FeedLifecycleImpl
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import app.group.member.ui.VisibleItemTracker
import publish.log.PublishDeleteLogger
import app.core.model.GroupStateManager
import account.login.UserConfigStore
import account.login.UserService
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.PublishUploadEvent
import com.ss.android.messagebus.MessageBus
import java.util.concurrent.TimeUnit

abstract class FeedCardPage(
    context: Context,
    bookId: Long,
    @JvmField val callBack: PageCallBack
) : AbstractFeedFragment(context, bookId),
    GroupArticleFeedView.Callback2,
    FeedCardAdapter.CardCallBack,
    FeedPresenter.CallBack,
    FeedEventPresenter.FeedCallback,
    FeedEventHandler.EventCallback {
    /**
     * The three presenters share dataConfig, listContainer, adapter and this page. listContainer
     * and dataConfig are abstract and supplied by the subclass, so none of these presenters should
     * be accessed until the subclass has initialized them.
     */
    val publishPresenter: FeedEventHandler by lazy {
        FeedEventHandler(dataConfig, listContainer, adapter, this)
    }
    val refreshPresenter: FeedEventPresenter by lazy {
        FeedEventPresenter(dataConfig, listContainer, adapter, this)
    }
    val recallPresenter: FeedLifecycleImpl by lazy {
        FeedLifecycleImpl(dataConfig, listContainer, adapter, this)
    }
    /**
     * This is captured from the group manager when the page is constructed. getModel and
     * containsGroup use this field, while the presenters use their own group.
     */
    @JvmField
    var group: GroupInfo2 = UserService.instance.groupManager().group
    @JvmField
    var entered = false
    
    //region abstract method
    abstract val listContainer: GroupArticleFeedView
    abstract val dataConfig: FeedPresenter
    //endregion
    
    
    override fun getModel(): GroupInfo2 {
        return group
    }
    
    override fun getLastRefreshTime(): Long = refreshPresenter.feedModel.lastRefreshStartTime()
    
    override fun getPageInfo(): PageInfo = activityPageInfo
    
    /**
     * The static one-shot flag is checked first and cleared, so it forces exactly one "enter_auto"
     * refresh and skips every other check. Otherwise a refresh is triggered by any of three
     * things: pending updates on the presenter's group, a per-group preference flag, or a stored
     * refresh time more than an hour old.
     */
    override fun isAutoRefreshEnabled(): Boolean {
            val presenter = refreshPresenter
            var isUpdate = false
            if (FeedEventPresenter.ENABLE_PARAM) {
                // 重置
                FeedEventPresenter.ENABLE_PARAM = false
                // 设置刷新方式
                presenter.feedModel.setRefreshType("enter_auto")
                isUpdate = true
            } else {
                if ((presenter.group.hasUpdatePost() && presenter.refreshPending)) {
                    isUpdate = true
                } else {
                    // The flag is read and then cleared, so each stored true causes only one auto
                    // refresh.
                    val hasLoadMore = SharedPrefsKt.getBooleanWithDefault("group_article_change_" + presenter.group.id, false)
                    // 读取后即重置标记
                    SharedPrefsKt.putBoolean("group_article_change_" + presenter.group.id, false)
                    // 距上次刷新超过一小时也自动刷新
                    if (hasLoadMore) {
                        isUpdate = true
                    } else {
                        val key = "last_feed_refresh_time__" + presenter.group.id
                        val configStore = UserService.instance.configStore() as UserConfigStore
                        // A missing key defaults to 0. Then now − 0 is far greater than 3,600,000
                        // ms, so a group with no stored refresh time always auto-refreshes.
                        val lastRefreshTime = configStore.get(key, 0L)
                        if ((System.currentTimeMillis() - lastRefreshTime > TimeUnit.HOURS.toMillis(1))) {
                            isUpdate = true
                        }
                    }
                }
                // "auto" is recorded only in this branch and only when a refresh is chosen. The
                // flag branch above records "enter_auto" instead.
                if (isUpdate) {
                    presenter.feedModel.setRefreshType("auto")
                }
            }
            return isUpdate
        }
    
    fun onPublishUpload(event: PublishUploadEvent) {
        getPublishPresenter().onPublishUpload(event)
    }
    
    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) {
        super.onCacheLoad(cacheDataList)
        // Clearing refreshPending after a cache load stops the hasUpdatePost condition in
        // isAutoRefreshEnabled from firing for this load.
        refreshPresenter.refreshPending = false
    }
    
    override fun onEnter() {
        super.onEnter()
        // A pending recall causes one "recall" refresh, and the flag is cleared so it does not
        // repeat on the next enter.
        if (recallPresenter.attached) {
            onPullToRefresh("recall")
            recallPresenter.attached = false
        }
        entered = true
        
        val itemVisibilityListener = ItemVisibilityListener(this)
        
        // A zero-distance onScrolled call makes the tracker report the items already visible on
        // entry without waiting for a real scroll. Nothing is reported if recyclerView is null.
        VisibleItemTracker(itemVisibilityListener).run {
            listContainer.recyclerView?.let {
                onScrolled(it, 0, 0)
            }
        }
    }
    
    override fun onExit() {
        entered = false
        
        super.onExit()
    }
    
    override fun onReload() {
        onPullToRefresh("recall")
    }
    
    override fun containsGroup(groupId: Long): Boolean {
        return groupId == group.id
    }
    
    override fun onCreate() {
        super.onCreate()
        refreshPresenter.onCreate()
        getPublishPresenter().onCreate()
        
        // Registration is paired with the unregister in onDestroy. Skipping that unregister would
        // leave this page registered on the bus.
        MessageBus.getInstance().register(this)
    }
    
    override fun getFixHeader(): FeedTypeSwitcher {
        return callBack.tracker
    }
    
    override fun onPullToRefresh(refreshType: String) {
        var shouldRefresh = false
        val presenter = refreshPresenter
        // The refresh type is set and the parent refresh runs only when no refresh is executing. A
        // request made during a refresh is dropped.
        if (!presenter.feedModel.isRefreshExecuting()) {
            shouldRefresh = true
            presenter.feedModel.setRefreshType(refreshType)
        }
        if (shouldRefresh) {
            super.onPullToRefresh(refreshType)
        }
    }
    
    override fun scrollToTop(refreshing: Boolean) {
        // Despite its name, this only forwards the refreshing state to the page callback.
        callBack.setRefreshing(refreshing)
    }
    
    override fun onMore() {
        // Logs the delete confirmation with the page info, group and GroupStateManager event and
        // upload sources before the publish item is removed.
        PublishDeleteLogger.logDeleteConfirm(
            getPublishPresenter().callBack.getPageInfo(),
            getPublishPresenter().group,
            GroupStateManager.groupFor(getPublishPresenter().group.id).publishEvent().eventFrom,
            GroupStateManager.groupFor(getPublishPresenter().group.id).uploadInfo.uploadFrom
        )
        getPublishPresenter().removePublishItem()
    }
    
    override fun onStart() {
        getPublishPresenter().startFromPublishPage(this)
    }
    
    override fun onShow() {
        // Only logs the delete click. Nothing is removed here.
        PublishDeleteLogger.logDeleteClick(
            getPublishPresenter().callBack.getPageInfo(),
            getPublishPresenter().group,
            GroupStateManager.groupFor(getPublishPresenter().group.id).publishEvent().eventFrom,
            GroupStateManager.groupFor(getPublishPresenter().group.id).uploadInfo.uploadFrom
        )
    }
    
    fun getPublishCount(): Int {
        // Returns whatever removePublishItem returns, so calling this also removes the publish
        // item.
        return getPublishPresenter().removePublishItem()
    }
    
    // The property's own getter already takes the JVM name getPublishPresenter.
    @JvmName("publishPresenterValue")
    fun getPublishPresenter(): FeedEventHandler {
        return publishPresenter
    }
    
    override fun onHide() {
        // onPageHide is forwarded only while the publish presenter's group state reports active.
        if (GroupStateManager.groupFor(getPublishPresenter().group.id).isActive()) {
            GroupStateManager.groupFor(getPublishPresenter().group.id).onPageHide(getPublishPresenter().callBack.getPageInfo())
        }
    }
    
    override fun onDestroy() {
        // The presenters are destroyed and the bus registration removed before the parent teardown
        // runs.
        refreshPresenter.onDestroy()
        getPublishPresenter().onDestroy()
        
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }
    
    //region PageCallBack
    interface PageCallBack : FeedTypeListener {
        /**
         * getFixHeader returns this as the page's fixed header.
         */
        val tracker: FeedTypeSwitcher
    
        /**
         * Called by scrollToTop with the requested refreshing state.
         */
        fun setRefreshing(value: Boolean)
    }
    //endregion
}
