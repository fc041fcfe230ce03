/*
 * Hosts one post detail card and drives its loading, error and read-mode display. The constructor
 * builds the child presenters and lays out their views, onDataBind supplies the DetailArgBean, and
 * onCreate puts the group and post into the MvpContext before startLoadMonitor launches loadPost.
 * loadPost fetches the post, shows it through showPost, and may refetch it to update the tool bar.
 * refreshState then pushes theme, read mode and listeners to the top bar, but only while the page
 * is selected. Read-mode changes arrive either from a restored bundle or as a MessageBus event,
 * and both paths end in refreshState.
 */
package com.android.community.supreme.business.ui.consumption.detail.card

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ISceneBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

import app.base.main.module.business.data.model.group.GroupInfo
import app.base.main.module.business.data.model.post.key.PostKey
import app.base.main.module.business.data.monitor.quality.event.StartSceneEvent
import app.base.main.module.business.data.setting.store.SettingManager
import app.base.main.module.business.ui.consumption.detail.DetailView
import app.base.main.module.business.ui.consumption.detail.PageController
import app.base.main.module.business.ui.consumption.detail.args.DetailArgBean
import app.base.main.module.business.ui.consumption.detail.args.MonitorHost
import app.base.main.module.business.ui.consumption.detail.bar.tool.ToolBarHolder
import app.base.main.module.business.ui.consumption.detail.bar.top.TopBar
import app.base.main.module.business.ui.consumption.detail.card.DetailCardModel
import app.base.main.module.business.ui.consumption.detail.card.DetailErrorReporter
import app.base.main.module.business.ui.consumption.detail.card.IdeaLoadTask
import app.base.main.module.business.ui.consumption.detail.card.LogHelper
import app.base.main.module.business.ui.consumption.detail.card.MenuClickListener
import app.base.main.module.business.ui.consumption.detail.card.ReadModeClickListener
import app.base.main.module.business.ui.consumption.detail.card.ReadModeTipTask
import app.base.main.module.business.ui.consumption.detail.comment.page.list.ReplyListPage
import app.base.main.module.business.ui.consumption.detail.comment.reply.model.ReplyListParams
import app.base.main.module.business.ui.consumption.detail.content.DetailContentPresenter
import app.base.main.module.business.ui.consumption.detail.content.ReadModeSwitchEvent
import app.base.main.module.business.ui.consumption.detail.content.listener.DetailContentListener
import app.base.main.module.business.ui.consumption.detail.contract.DetailCardContract
import app.base.main.module.business.ui.consumption.detail.error.DetailError
import app.base.main.module.business.ui.consumption.detail.graph.GraphPresenter
import app.base.main.module.business.ui.consumption.detail.report.PageReportTask
import app.base.main.module.business.ui.team.member.role.CurrentGroupHolder
import app.base.main.module.common.log.EventParamsHelper
import app.base.main.module.common.router.Router
import app.base.main.module.common.util.AppGlobals
import app.base.main.module.common.util.thread.ThreadUtils
import app.base.main.module.page.activity.BaseActivity
import app.base.support.outline.Outlines
import app.base.toolkit.android.ktx.extension.common.util.pushPage
import app.base.toolkit.android.ktx.extension.common.util.readBooleanSetting

import framework.android.core.mvp.BasePresenter
import framework.android.core.mvp.MvpContext
import framework.android.core.mvp.lifecycle.registerObserver
import framework.android.core.util.log.Logger
import framework.android.core.util.page.PageInfoProvider

import lifecycle.ktx.coroutines.presenter.scope.presenterScope

import org.json.JSONObject

/**
 * Presenter bound as a view block: the framework hands it DetailArgBean data and builds it with an
 * MvpContext and the TopBar it may drive.
 */
@ViewBlockDef(value = DetailArgBean::class, argumentsType = [MvpContext::class, TopBar::class])
class DetailCardPresenter(context: MvpContext, private val topBar: TopBar) :
    BasePresenter(context), DetailCardContract, ISceneBlock {
    /**
     * Root view returned by view; its placeHolder switches between loading, content and error
     * states.
     */
    private val contentView = DetailView(context)
    /**
     * Registered as an observer of this presenter's lifecycle host, so it receives lifecycle
     * callbacks alongside the presenter.
     */
    private val pageController: PageController = PageController(mvpContext, this).apply {
        this@DetailCardPresenter.lifecycleHost().registerObserver(this)
    }
    /**
     * Declared before toolBarHolder because ToolBarHolder takes graphPresenter as a constructor
     * argument.
     */
    private val graphPresenter = GraphPresenter(context).apply { this@DetailCardPresenter.attach(this) }
    /**
     * Receives this presenter and the shared pageController; its detailContent view fills the
     * content container.
     */
    private val detailContentPresenter =
        DetailContentPresenter(context, this, pageController).apply { this@DetailCardPresenter.attach(this) }
    private val toolBarHolder = ToolBarHolder(context, graphPresenter, pageController)
        .apply { this@DetailCardPresenter.attach(this) }
    /**
     * Lazy so that LogHelper reads activityPageInfo and mvpContext only on the first team or
     * source click, after the page is set up.
     */
    private val logHelper = lazy {
        LogHelper(pageController, activityPageInfo, mvpContext)
    }
    /**
     * Makes the read-mode tip and the reply-list jump in refreshState run once, on the first
     * refresh that sees a finished load.
     */
    private var firstRefreshPending = true

    /**
     * Builds the layout: the placeholder's content is the container, the content view fills it,
     * the tool bar is pinned at its bottom, and the graph view is added to contentView at full
     * size after the container.
     */
    init {
        val detailContent = detailContentPresenter.detailContent
        val toolBar = toolBarHolder.toolBar
        val graph = graphPresenter.graphView
        contentView.placeHolder.setContentView(contentView.contentContainer)
        val container = contentView.contentContainer
        container.addView(
            detailContent,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // the tool bar sits at the bottom of the content
        val toolBarParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        toolBarParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        container.addView(toolBar, toolBarParams)
        contentView.addView(
            graph,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Null while the page is not selected, so every visibleTopBar?. call in this class skips
     * updating the top bar for an unselected page.
     */
    val visibleTopBar: TopBar?
        get() = if (isPageSelected()) topBar else null

    /**
     * Set by onDataBind; onCreate and startLoadMonitor read it, so binding must happen first or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var detailArgBean: DetailArgBean
    private lateinit var detailCardModel: DetailCardModel
    /**
     * Times of the last accepted team and source clicks, used for a 500 ms debounce.
     */
    private var lastTeamClickTime = 0L
    private var lastSourceClickTime = 0L
    override val view: View
        get() = contentView

    /**
     * A load counts as finished once the placeholder shows either content or an error; while it is
     * still loading this returns false.
     */
    override fun isLoadFinished(): Boolean =
        contentView.placeHolder.isContent || contentView.placeHolder.isError

    override fun isOnReadMode(): Boolean = detailContentPresenter.isOnReadMode()

    /**
     * Hides the tool bar so it does not sit over the error view, then binds the error and switches
     * the placeholder to it.
     */
    override fun onErr(err: DetailError) {
        toolBarHolder.toolBar.visibility = View.GONE
        val detailView = contentView
        detailView.errorView.bind(err)
        detailView.placeHolder.showError()
    }

    override fun onCreate() {
        super.onCreate()
        // Builds the model, then stores a GroupInfo and a Post in mvpContext, using default
        // protobuf instances when the args carry no post, so later getData reads get a value.
        detailCardModel = DetailCardModel(mvpContext, detailArgBean).apply {
            val group = detailArgBean.getPost()?.group
            val groupInfo = if (group != null) {
                GroupInfo(group)
            } else {
                GroupInfo(GroupOuterClass.Group.getDefaultInstance())
            }
            mvpContext.putData(GroupInfo.Key, groupInfo)
            mvpContext.putData(PostKey, detailArgBean.getPost() ?: Feed.Post.getDefaultInstance())
            // Unwraps a plain ContextWrapper to its base context; an Activity is a
            // ContextThemeWrapper and is kept as is. The !! throws if the result is not an
            // Activity.
            var context: Context = mvpContext
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = mvpContext.baseContext
            }
            val activity = (context as? Activity)!!
            val pageInfo = (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
            val enterPageName = pageInfo.validParent?.name.orEmpty()
            // isFromFeedList is true only when the parent page name is one of these five; showPost
            // uses it to decide whether the tool bar is shown.
            val fromFeedList = listOf(
                "team_feed",
                "mix_feed",
                "user_notification",
                "mark_history_list",
                "mark_detail"
            ).contains(enterPageName)
            isFromFeedList = fromFeedList
        }
        // Registration lets onReadModeSwitchEvent receive events; onDestroy unregisters it.
        MessageBus.getInstance().register(this)
        pageController.updatePageInfo(activityPageInfo, arguments)
        // Forwards content scroll state to the top bar, which is skipped while the page is not
        // selected.
        detailContentPresenter.listener =
            object : DetailContentListener {
                override fun onStateChanged(
                    enableBackAnimation: Boolean,
                    onTopOfView: Boolean,
                    offset: Int
                ) {
                    visibleTopBar?.onContentScroll(enableBackAnimation, onTopOfView, offset)
                }
            }
        // The tool bar stays hidden until showPost decides to show it.
        toolBarHolder.toolBar.visibility = View.GONE
        startLoadMonitor()
    }

    override fun onBundleRestored(extra: Bundle) {
        super.onBundleRestored(extra)
        // Runs only when the bundle holds the page-selected key; positions default to 0 when
        // absent, and page info is updated without arguments.
        if (extra.containsKey("viewpager_page_selected")) {
            pageController.pagePosition = extra.getInt("viewpager_page_position", 0)
            pageController.previousPagePosition =
                extra.getInt("viewpager_page_previous_position", 0)
            pageController.updatePageInfo(activityPageInfo, null)
            // If the stored read-mode setting differs from the current mode, the switch runs in a
            // coroutine and refreshState follows it, so the top bar reflects the new mode;
            // otherwise the state is refreshed at once.
            val settingReadModeOpen =
                SettingManager.getStore().readBooleanSetting("key_user_setting_prefix_1")
            if (settingReadModeOpen != detailContentPresenter.isOnReadMode()) {
                presenterScope(this).launchWhenActive {
                    detailContentPresenter.switchReadMode(
                        settingReadModeOpen,
                        false
                    )
                    refreshState()
                }
            } else {
                refreshState()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        MessageBus.getInstance().unregister(this)
    }

    override fun onDataBind(data: BlockData) {
        // Throws ClassCastException for any BlockData that is not a DetailArgBean; the bean is
        // also shared through mvpContext under its key.
        detailArgBean = data as DetailArgBean
        mvpContext.putData(DetailArgBean.KEY, detailArgBean)
    }

    override fun updateToolBarVisibility(isVisibility: Boolean) {
        toolBarHolder.toolBar.apply {
            // INVISIBLE rather than GONE keeps the tool bar's layout space while its tools and
            // comment input are hidden.
            toolsContainer.visibility =
                if (isVisibility) View.VISIBLE else View.INVISIBLE
            commentInputView.visibility =
                if (isVisibility) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun showLoading() {
        contentView.placeHolder.showLoading()
    }

    override fun showContent() {
        contentView.placeHolder.showContent()
    }

    fun refreshState() {
        val post: Feed.Post = detailCardModel.mvpContext.getData(PostKey)
        Logger.info(
            "DetailPresenter",
            Outlines.newBuilder("refreshState#(").append(post.id).append(')').append(post.title)
                .append(" isOnReadMode:").append(detailContentPresenter.isOnReadMode()).toString()
        )
        // Themed read mode needs all three: a Toutiao robot video type, non-empty toutiaoVideoInfo
        // bytes, and read mode on. For example, a RobotToutiaoVideo post with video info and read
        // mode on gives true, so detail_on_article is false and the top bar gets updateTheme(true,
        // 0); any other case gives updateTheme(false, -1).
        val isToutiao = post.type == Feed.PostType.RobotToutiaoVideo ||
                post.type == Feed.PostType.RobotToutiaoShortVideo
        val onReadMode = isToutiao && post.toutiaoVideoInfo.toStringUtf8().isNotEmpty()
                && detailContentPresenter.isOnReadMode()
        activityPageInfo.info
            .putBoolean("detail_on_article", onReadMode.not())
        toolBarHolder.toolBar.setThemeMode(onReadMode)
        visibleTopBar?.updateTheme(onReadMode, if (onReadMode) 0 else -1)
        // Unlike the theme, this passes the raw read-mode flag, not the Toutiao-limited one.
        visibleTopBar?.updateReadMode(
            detailContentPresenter.isOnReadMode(),
            detailContentPresenter.isReadModeAvailable
        )
        visibleTopBar?.setOnReadModeClickListener(ReadModeClickListener(this))
        visibleTopBar?.bindPost(post)
        visibleTopBar?.setOnMenuClickListener(MenuClickListener(this))
        // Binds whichever scroll view is currently shown: the read-mode one when read mode is on,
        // else the web one.
        visibleTopBar?.bindScrollView(
            if (detailContentPresenter.isOnReadMode()) detailContentPresenter.getReadModePresenter()
                .getReadModeScrollView() else detailContentPresenter.getWebPresenter()
                .getWebScrollView()
        )
        // On the first refresh after loading ends, the tip is offered only when read mode is
        // available but off.
        if (firstRefreshPending && isLoadFinished()) {
            if (
                detailContentPresenter.isReadModeAvailable
                && !detailContentPresenter.isOnReadMode()
            ) {
                presenterScope(this).launchWhenActive(ReadModeTipTask(this, null))
            }
            // After 500 ms, a to_reply_list request opens the reply list for the given comment;
            // the flag is reset in the bundle first so the page is not pushed again. Nothing
            // happens if the activity has no BaseActivity navigator.
            ThreadUtils.postDelayed(500L) {
                if (arguments.getBoolean("to_reply_list", false)) {
                    arguments.bundle.putBoolean("to_reply_list", false)
                    val commentId =
                        arguments.getLong("comment_id")
                    val anchoredReplyId =
                        arguments.getLong("anchored_reply_id")
                    val replyParams =
                        ReplyListParams()
                    replyParams.setCommentId(commentId)
                    val navigator = (getActivity() as? BaseActivity)?.navigator
                    if (navigator != null) {
                        navigator.pushPage(
                            ReplyListPage(
                                mvpContext,
                                commentId,
                                anchoredReplyId,
                                replyParams
                            )
                        )
                    }
                }
            }
            firstRefreshPending = false
        }
    }

    suspend fun showPost(post: Feed.Post) {
        // The tool bar becomes visible only for entries from the listed feed pages; it stays
        // hidden otherwise.
        if (detailCardModel.isFromFeedList) {
            toolBarHolder.toolBar.visibility = View.VISIBLE
        }
        toolBarHolder.updateToolBar()
        detailContentPresenter.loadContent()
        // The post is stored in the activity's page info before the content is shown and the top
        // bar refreshed.
        activityPageInfo.info.putSerializable("post", post)
        contentView.placeHolder.showContent()
        refreshState()
        // The idea load task starts only for a positive ideaId, so an id of 0 skips it.
        if (post.lightInfo.ideaId > 0L) {
            presenterScope(this).launchWhenActive(IdeaLoadTask(this, post, null))
        }
        // Page reporting is handed to ThreadUtils.execute instead of running inline.
        ThreadUtils.execute(PageReportTask(pageController))
    }

    suspend fun loadPost() {
        contentView.placeHolder.showLoading()
        // A null post or group info is a fetch failure: the error view is shown, retry restarts
        // the monitor and load, and the failure reason is reported.
        val (data, groupInfo, reason) = detailCardModel.fetchPost()
        val post: Feed.Post? = data
        if (post == null || groupInfo == null) {
            onErr(DetailError.POST_DATA_ERR)
            contentView.setRetryLoadPostListener(
                RetryLoadAction(
                    this
                )
            )
            DetailErrorReporter.report(
                mvpContext,
                "",
                "",
                "",
                reason
            )
            return
        }
        // A deleted or inaccessible post already has its error shown by checkPostValid, so loading
        // stops here.
        if (checkPostValid(post)) {
            return
        }
        showPost(post)
        // A second fetch happens only when the args carried a post and the tool bar is visible; if
        // the refetched post is now invalid its error replaces the content, otherwise only the
        // tool bar is updated.
        if (detailArgBean.getPost() == null
            || toolBarHolder.toolBar.visibility != View.VISIBLE
        ) {
            return
        }
        val refreshPost =
            detailCardModel.refreshPost(post.id)
        if (refreshPost == null || checkPostValid(refreshPost)) {
            return
        }
        toolBarHolder.updateToolBar()
    }

    /**
     * Returns true when the post must not be shown, after showing the matching error. Deletion is
     * checked first, so a post that is both deleted and inaccessible reports POST_DELETED.
     */
    fun checkPostValid(post: Feed.Post): Boolean {
        if (post.status == Feed.PostStatus.DeletedPostStatus) {
            onErr(DetailError.POST_DELETED)
            return true
        }
        if (post.securityPolicy.unaccessible) {
            onErr(DetailError.POST_UN_ACCESSIBLE)
            return true
        }
        return false
    }

    override fun onTeamClick() {
        // Debounce: with the last accepted click at 1000 ms, a click at 1400 (gap 400) is ignored
        // and one at 1501 (gap 501) is accepted.
        if (System.currentTimeMillis() - lastTeamClickTime > 500) {
            lastTeamClickTime = System.currentTimeMillis()
            val helper = logHelper.value
            val controller = helper.pageController
            val params = JSONObject()
            EventParamsHelper.appendPageParams(params, controller.pageInfo, "")
            params.put("log_pb", controller.getGroupInfo().getLogPb())
            params.put("member_type", controller.getGroupInfo().getMemberType())
            Outlines.logEvent(
                "team_click", "eventName", "team_click", ": ", params, "AppLogWrapper", "team_click", params
            )
            // the entrance two pages back
            val previousEntrance = helper.pageInfo.validParent?.validParent?.name ?: ""
            if (previousEntrance == "content_detail") {
                var context: Context = helper.mvpContext
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = helper.mvpContext.baseContext
                }
                val activity = context as? Activity
                activity!!.onBackPressed()
            } else {
                Router.openGroup(helper.mvpContext, helper.mvpContext.getData(GroupInfo.Key).getGroup().id)
            }
        }
    }

    override fun onSourceClick() {
        if (System.currentTimeMillis() - lastSourceClickTime > 500) {
            lastSourceClickTime = System.currentTimeMillis()
            val helper = logHelper.value
            val controller = helper.pageController
            val params = JSONObject()
            EventParamsHelper.appendPageParams(params, controller.pageInfo, "")
            // The post's log_pb map is cast to a String map to build a JSON object.
            params.put("log_pb", JSONObject(controller.getPost().logPbMap as Map<String, String>))
            val type: Common.RoleType? = CurrentGroupHolder.currentGroup?.getRoleType()
            // Member type comes from the role's ordinal: 0 unfollow, 1 owner, 2 member; a null
            // role or any other ordinal gives undefined.
            val memberType = when (type?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
            params.put("member_type", memberType)
            params.put("category_name", "")
            params.put("source_type", "source")
            params.put("show_rank", 0)
            Outlines.logEvent(
                "source_click", "eventName", "source_click", ": ", params, "AppLogWrapper", "source_click", params
            )
            val entrance = helper.pageInfo.validParent?.name ?: ""
            // When the direct parent page is source_profile the click goes back; otherwise it
            // opens the post's source, passing -1 and the current group id.
            if (entrance == "source_profile") {
                var context: Context = helper.mvpContext
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = helper.mvpContext.baseContext
                }
                val activity = context as? Activity
                activity!!.onBackPressed()
            } else {
                val source: SourceOuterClass.Source = helper.mvpContext.getData(PostKey).source
                Router.openSource(
                    helper.mvpContext,
                    source,
                    -1,
                    helper.mvpContext.getData(GroupInfo.Key).getGroupId(),
                    false
                )
            }
        }
    }

    override fun resetTopBar() {
        visibleTopBar?.updateState(false)
    }

    /**
     * Starts a load scene only when mvpContext is a MonitorHost, but loadPost is launched in every
     * case. Called from onCreate and by the retry action.
     */
    fun startLoadMonitor() {
        val mvpContext = mvpContext
        var context: Context = mvpContext
        val id = detailArgBean.getPostId()
        val post = detailArgBean.getPost()
        val monitor = (context as? MonitorHost)?.monitor
        if (monitor != null) {
            val groupId = mvpContext.getData(GroupInfo.Key).getGroupId()
            val sourceId = post?.source?.id ?: 0L
            // The web URL prefers a non-blank mobileLink, falls back to link, and is empty when
            // the args carry no post.
            val webUrl = if (post != null) {
                if (post.mobileLink.isNotBlank()) post.mobileLink else post.link
            } else {
                ""
            }
            // Unlike onCreate, any non-ContextThemeWrapper is swapped for its base context here;
            // the !! throws if the result is not an Activity.
            if (context !is ContextThemeWrapper) {
                context = mvpContext.baseContext
            }
            val activity = (context as? Activity)!!
            val pageInfo = (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
            val entrance = pageInfo.validParent?.name.orEmpty()
            val startEvent = StartSceneEvent(
                "dev_detail_load_start", mapOf(
                    "group_id" to groupId,
                    "post_id" to id,
                    "source_id" to sourceId,
                    "web_url" to webUrl,
                    "entrance" to entrance
                )
            )
            // only one scene may run at a time
            if (monitor.currentScene == null) {
                // Clears earlier events and records the new scene; if a scene is already running,
                // the new one is only logged as skipped.
                monitor.events.clear()
                monitor.currentScene = startEvent
                val eventName = startEvent.name
                val params = JSONObject(startEvent.params)
                Outlines.logEvent(eventName, "eventName", eventName, ": ", params, "AppLogWrapper", eventName, params)
            } else {
                Logger.warn(
                    "QualityMonitor",
                    Outlines.newBuilder("sceneStart# scene(").append(monitor.currentScene?.name)
                        .append(") already start, skip...").toString()
                )
            }
        }
        presenterScope(this).launchWhenActive {
            loadPost()
        }
    }

    /**
     * Function object used as the retry listener, so a retry reruns both the monitor start and the
     * post load.
     */
    private class RetryLoadAction(private val presenter: DetailCardPresenter) :
        () -> Unit {
        override fun invoke() {
            presenter.startLoadMonitor()
        }
    }

    /**
     * Delivered on the UI thread. The switch passes true as its second argument, unlike the
     * restore path, which passes false, and the toast shows only on the selected page.
     */
    @Subscriber(mode = ThreadMode.UI)
    fun onReadModeSwitchEvent(event: ReadModeSwitchEvent) {
        presenterScope(this).launchWhenActive {
            detailContentPresenter.switchReadMode(
                event.isReadModeOpen,
                true
            )
            refreshState()
            if (isPageSelected()) {
                if (event.isReadModeOpen) {
                    // Shows a fixed toast text for the enabled case, guarded by the blank-text
                    // check.
                    val text = "全局阅读模式\n已开启"
                    if (text.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    Outlines.showToast(text, AppGlobals.context)
                } else {
                    // Shows a fixed toast text for the disabled case, with the same guard.
                    val text = "全局阅读模式\n已关闭"
                    if (text.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    Outlines.showToast(text, AppGlobals.context)
                }
            }
        }
    }
}
