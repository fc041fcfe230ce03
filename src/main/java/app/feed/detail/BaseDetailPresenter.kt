/*
 * Drives a post detail page. onInit calls loadDetail. When the context is a DetailPagerContext
 * with a load tracker, loadDetail first reports a load-start event, then launches
 * requestRenderPost2 once the lifecycle is created. requestRenderPost2 shows loading and fetches
 * post, group and result from the model. It then does one of three things: shows an error page
 * with retry, stops when the post is deleted or inaccessible, or passes the post to the subclass's
 * onRenderPost and onRenderFinished. Bus subscribers keep the group, post item and content
 * arguments saved in the shared MvpContext in step, and onStop marks the post browsed and
 * broadcasts it.
 */
package app.feed.detail

import android.app.Activity
import android.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import app.detail.block.DetailPagerContext
import app.detail.error.PostErrorType
import app.detail.page2.ContentArgs
import app.feed.item.type.BrowseReporter
import app.feed.item.type.PostItemBinder
import app.graphics.util.getMvpLifecycleScope
import app.group.list.GroupInfo2
import app.launch.event.SceneEvent.SceneStartEvent
import app.mvp.base.MvpContext
import app.post.view.LoadStatus
import app.post.view.PostView
import app.presenter.ViewPresenter
import app.router.PageInfoProvider
import app.toolkit.Logger
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.common.event.UnregisterDetailMoreEvent
import com.android.community.supreme.generated.Feed
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 基础详情页逻辑
 */
abstract class BaseDetailPresenter<V : DetailContentLayout, M : PostDetailPresenter>(mvpContext: MvpContext) :
    ViewPresenter<V, M>(mvpContext), PostView {

    /**
     * Log tag used in requestRenderPost2; subclasses may override it to tell their logs apart.
     */
    open val tag = "BaseDetailPresenter"

    /**
     * 详情初始化逻辑
     */
    override fun onInit() {
        loadDetail()
    }

    /**
     * Deferred so model.detailArgBean and lifecycleScope are read only when the handler is first
     * needed.
     */
    private val lazyInteractor = lazy {
        PostEventHandler(mvpContext, model.detailArgBean, lifecycleScope)
    }

    /** The post event handler; registered on the bus when the more menu opens. */
    val interactor: PostEventHandler get() = lazyInteractor.value

    override fun onPause() {
        super.onPause()
        // Registers this presenter for the @Subscriber methods below, then asks the model to
        // initialise page data.
        MessageBus.getInstance().register(this)
        model.initPageData()
    }

    override fun onRefresh() {
        view.stateView.showContent()
    }

    override fun onDestroy() {
        // Removes the bus registration made in onPause.
        MessageBus.getInstance().unregister(this)
    }

    /**
     * set error type
     */
    override fun setErrorType(err: PostErrorType) {
        // The error content is set before switching state because ErrorStateView returns
        // postDataView as the error view that showError displays.
        view.postDataView.showError(err)
        view.stateView.showError()
    }

    override fun getAdapter(): LoadStatus {
        return LoadStatus.SUCCESS
    }

    override fun dismiss() {
        view.stateView.showLoading()
    }

    fun loadDetail() {
        // Content arguments come from the shared MvpContext; the post and link here feed the
        // load-start event.
        val contentArgs = mvpContext.load(ContentArgs)
        (mvpContext as? DetailPagerContext)?.loadTracker?.run {
            // This block runs only when the context is a DetailPagerContext with a non-null
            // loadTracker.
            val scene = mvpContext.load(GroupInfo2.Creator).id
            val post = contentArgs.post.id
            val source = contentArgs.post.source.id
            val web_url = contentArgs.link
            // If mvpContext is not a ContextThemeWrapper its baseContext is used, otherwise
            // mvpContext itself; the !! throws when the result is not an Activity.
            val activity = ((if (mvpContext !is ContextThemeWrapper) {
                mvpContext.baseContext
            } else {
                mvpContext
            }) as? Activity)!!
            val pageInfoProvider = activity as? PageInfoProvider
            val pageInfo = pageInfoProvider?.pageInfo ?: PageInfo()
            // A default PageInfo is used when the Activity is not a PageInfoProvider, and entrance
            // becomes an empty string when there is no valid parent.
            val entrance = pageInfo.validParent?.name ?: ""
            val params : Map<String,Any> = mapOf(
                "group_id" to scene,
                "post_id" to post,
                "source_id" to source,
                "web_url" to web_url,
                "entrance" to entrance
            )
            // The same map feeds both the scene-start event and the JSON payload of
            // dev_detail_load_start.
            startScene(SceneStartEvent(params))
            val json = JSONObject(params)
            Logger.e("AppLogWrapper", "dev_detail_load_start: $json")
            AppLogNewUtils.onEventV3("dev_detail_load_start", json)
        }
        // Rendering waits until the lifecycle reaches CREATED; the retry listener re-enters this
        // path through loadDetail.
        getMvpLifecycleScope().launchWhenCreated {
            requestRenderPost2()
        }
    }

    /**
     * 获取帖子的详情信息，并更新UI
     */
    suspend fun requestRenderPost2() {
        // Loading is shown before the suspend call so the page shows a spinner while the bundle is
        // fetched.
        view.stateView.showLoading()
        // A null post or null group counts as failure even when the result reports success.
        val (mainPost, group, result) = model.loadDetailBundle()
        Logger.e(
            tag,
            "requestRenderPost(${model.detailArgBean.postId})# start"
        )
        if (mainPost == null || group == null || !result.isSuccess()) {
            // 请求失败显示错误页面
            setErrorType(PostErrorType.POST_DATA_ERR)
            // Retry calls loadDetail, which repeats the load event and launches a fresh request.
            view.setRetryLoadPostListener { loadDetail() }
            PostPageReporter.reportPageEvent(mvpContext, "", "", "", result)
            Logger.e(
                tag,
                "requestRenderPost(${model.detailArgBean.postId})# Fail， result: $result"
            )
            return
        }
        // True means deleted or inaccessible; checkPostAccessible has already shown the matching
        // error, so only reporting remains.
        if (checkPostAccessible(mainPost)) {
            Logger.e(
                tag,
                "requestRenderPost(${model.detailArgBean.postId})# Abnormal， result: $result"
            )
            PostPageReporter.reportPageEvent(mvpContext, "", "", "", result)
            return
        }
        Logger.e(
            tag,
            "requestRenderPost(${model.detailArgBean.postId})# Success, try onRenderPost"
        )
        // The subclass draws the post first, then onRenderFinished gets the same post.
        onRenderPost(mainPost)
        onRenderFinished(mainPost)
    }

    /*
     * 检查帖子是否不可访问，不可访问时显示对应的错误
     * @param refreshPost 帖子信息
     * @return 是否不可访问
     */
    fun checkPostAccessible(refreshPost: Feed.Post): Boolean {
        // Deletion is checked first, so a post that is both deleted and inaccessible shows
        // POST_DELETED.
        if (refreshPost.status == Feed.PostStatus.DeletedPostStatus) {
            setErrorType(PostErrorType.POST_DELETED)
            return true
        }
        if (refreshPost.securityPolicy.unaccessible) {
            setErrorType(PostErrorType.POST_UN_ACCESSIBLE)
            return true
        }
        return false
    }


    /**
     * 渲染帖子
     */
    abstract suspend fun onRenderPost(post: Feed.Post)

    /**
     * 重新刷新整个详情页面
     */
    abstract fun refreshDetail()

    /**
     * 帖子详情展示完毕后调用
     */
    abstract suspend fun onRenderFinished(post: Feed.Post)

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupEventReceive(ev: GroupUpdateEvent) {
        // Updates for other groups are ignored; only the group matching the id saved in the
        // context is applied.
        if (ev.group.id == model.mvpContext.load(GroupInfo2.Creator).id) {
            val group = ev.group
            model.mvpContext.save(GroupInfo2.Creator, group)
            // The new group is copied into the saved post item so post and group agree before
            // ContentArgs is rebuilt.
            val ipPostItem = model.mvpContext.load(PostItemBinder).toBuilder()
            ipPostItem.group = group.group
            val post = ipPostItem.build()
            model.mvpContext.save(PostItemBinder, post)
            // ContentArgs keeps the previous card id and the scene from detailArgBean;
            // refreshDetail then re-renders from the saved state.
            val contentArguments = ContentArgs(
                post,
                model.mvpContext.load(ContentArgs).cardId,
                model.detailArgBean.scene
            )
            model.mvpContext.save(ContentArgs, contentArguments)
            refreshDetail()
        }
    }

    override fun onStop() {
        // The browsed copy is broadcast but not saved back into the context.
        val postItem = mvpContext.load(PostItemBinder).toBuilder()
        postItem.hasBrowse = true
        val post = postItem.build()
        val pid = post.id
        // GlobalScope keeps the browse report running after this presenter's lifecycle ends.
        GlobalScope.launch {
            BrowseReporter.reportBrowsePost(pid)
        }
        MessageBus.getInstance().post(PostUpdateEvent(post))
    }

    override fun isLoading(): Boolean {
        return view.stateView.isContent() || view.stateView.isError()//内容显示中，或者错误状态，否则就是loading中
    }

    @Subscriber(mode = ThreadMode.UI)
    fun unregisterDetailMoreEvent(ev: UnregisterDetailMoreEvent) {
        // Reading lazyInteractor.value builds the handler if nothing has used it yet, then removes
        // it from the bus.
        MessageBus.getInstance().unregister(lazyInteractor.value)
    }
}
