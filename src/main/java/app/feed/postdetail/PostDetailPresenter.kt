/*
 * Builds the native post detail page. The constructor attaches the title bar and content
 * presenters and registers the DetailLogger with the lifecycle manager. onPreInit stacks their
 * views in one FrameLayout and wires the click and toggle callbacks. The comment icon and
 * more-menu handlers read the post and group data and report an event through AppLogWrapper before
 * they act. refreshDetail reads DetailArgBean to jump from a notice to its target comment, either
 * by scrolling the content or by pushing a comment detail sub window.
 */
package app.feed.postdetail

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.FrameLayout

import app.activity.base.SubWindowActivity
import app.util2.AppLogWrapper
import app.comment.detail2.CommentDetailPresenter
import app.comment.params.CommentDetailParams
import app.detail.block.DetailArgBean
import app.detail.page.StayTimeForegroundCheck
import app.feed.detail.BasePostDetailPresenter
import app.feed.detail.DetailLogger
import app.feed.item.type.PostItemBinder
import app.feed.postcontent.PostContentFacade
import app.feed.postdetail.titlebar.PostDetailTitleBarPresenter
import app.group.list.GroupInfo2
import app.graphics.util.toJsonString
import app.cache.image.MainThreadPoster
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.post.more.PostMoreTracker
import app.router.PageInfoProvider
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.pushIndicatorPresenter
import app.titlebar.TitleBarListener
import app.web.chrome.ScrollWebView

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus

import org.json.JSONObject
import router.NavigationHelper

/**
 * 原生帖子详情页面 Presenter
 *
 * 组装标题栏、正文、底部操作栏与图层，并处理各处的点击事件。
 */
class PostDetailPresenter : BasePostDetailPresenter<PostDetailView, PostDetailLoader> {

    private val TAG = "PostDetailPresenter"

    /**
     * 标题栏 Presenter。
     */
    val titleBarPresenter: PostDetailTitleBarPresenter

    override val contentView get() = titleBarPresenter

    /**
     * 详情页正文 Presenter。
     */
    val detailPresenter: PostContentFacade

    override val bottomBarController get() = detailPresenter

    /**
     * 详情页埋点，注册在页面生命周期上。
     */
    val commentPresenter: DetailLogger

    /**
     * The base class's info holder is the same DetailLogger used for page tracking, so both share
     * one instance.
     */
    override fun createInfoHolder() = commentPresenter

    constructor(context: MvpContext) : super(context) {
        val titleBarPresenter = PostDetailTitleBarPresenter(context)
        attach(titleBarPresenter)
        this.titleBarPresenter = titleBarPresenter
        
        // This must be created before the PostContentFacade, which takes it as a constructor
        // argument.
        commentPresenter = DetailLogger(mvpContext, this)
        // 注册 DetailLogger 的生命周期
        manager.addObserver(commentPresenter)
        detailPresenter = PostContentFacade(mvpContext, this, commentPresenter)
        
        attach(detailPresenter)
    }

    override fun createModel() = PostDetailLoader(mvpContext)

    override fun createView() = PostDetailView(mvpContext)

    override fun onPreInit() {
        super.onPreInit()
        val view = viewInstance as PostDetailView

        val titleBarView = titleBarPresenter.getTitleBarLayout()
        val contentView = detailPresenter.contentView
        val graphFrame = headerView.view

        view.setContentView(view.contentLayout)

        val contentLayout = view.contentLayout

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. A FrameLayout draws children in the order
        // they are added, so the content is at the bottom and the header frame, added last, is
        // drawn above everything else.
        val fl = FrameLayout.LayoutParams(-1, -1)
        contentLayout.addView(contentView, fl)

        val titleBarFl = FrameLayout.LayoutParams(-1, -2)
        contentLayout.addView(titleBarView, titleBarFl)

        val bottomBarFl = FrameLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        // The bottom bar wraps its height and is pinned to the bottom center, over the full-size
        // content.
        contentLayout.addView(bottomBarPresenter.detailView, bottomBarFl)

        val graphFl = FrameLayout.LayoutParams(-1, -1)
        contentLayout.addView(graphFrame, graphFl)

        // ===== 操作栏回调 =====
        
        // 1. 点击评论图标：滚动到评论区
        // 顺便 log："comment_icon_click"
        bottomBarPresenter.detailView.setOnClickCommentListener {
            // The page info, post and group are read on each click, so the report reflects the
            // current model.
            val pageInfo = getActivityPageInfo()
            val model = model
            val post = model.post
            val groupInfo = model.mvpContext.load(GroupInfo2.Creator)
            val jsonObject = JSONObject()
            EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
            jsonObject.put("log_pb", post.logPbMap.toJsonString())
            jsonObject.put("team_id", groupInfo.id)
            jsonObject.put("post_id", post.id)
            // 按 RoleType 的序号映射成员类型
            jsonObject.put("member_type", when (groupInfo.relationWithCurUser?.ordinal) {
                // The mapping uses the enum ordinal: for example, ordinal 2 reports "member", and
                // a null relation falls through to "undefined".
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            })
            AppLogWrapper.reportEventWithJson("comment_icon_click", jsonObject)
            // Scrolling starts only after the event is reported. The callback receives this
            // presenter.
            detailPresenter.scrollToComments(CommentScrollCallback(this@PostDetailPresenter))
        }
        
        // 2. 点击评论输入框区域：弹出全局评论输入层
        bottomBarPresenter.detailView.setOnClickCommentInputListener {
            val detailDetailCommentPresenter = bottomBarPresenter
            // Opens the comment list with the bottom bar's current status model and no second
            // argument.
            detailDetailCommentPresenter.openCommentList(detailDetailCommentPresenter.postState.statusModel, null)
        }
        // 3. 点击帖子右上角的更多按钮：弹出分享面板
        titleBarPresenter.setMenuClickListener {
            // 注册 PostEventHandler 到 MessageBus
            MessageBus.getInstance().register(interactor)

            val model = mvpContext.load(PostItemBinder)

            // The more panel opens first, and tracking runs afterwards, using the same
            // PostItemBinder model and its share URL.
            NavigationHelper.openMoreDetail(context, model, 1, model.shareInfo.shareUrl)

            // 收集埋点参数
            val context = context.let {
                // A plain ContextWrapper is unwrapped one level to its base context.
                // ContextThemeWrapper instances, which include Activity, are kept as they are. The
                // cast below therefore expects an Activity either directly or one wrapper deep.
                if (it is ContextWrapper && it !is ContextThemeWrapper) {
                    it.baseContext
                } else {
                    it
                }
            }

            val activity = (context as? Activity)!!
            val subject = activity as? PageInfoProvider

            // If the activity does not provide page info, an empty PageInfo is used so the
            // tracking parameters can still be filled.
            val diff = subject?.pageInfo ?: PageInfo()

            val jsonObject = JSONObject()
            PostMoreTracker.fillLogParams(jsonObject, diff, model)
            AppLogWrapper.reportEventWithJson("content_more_click", jsonObject)
        }

        // 点击圈子头像
        titleBarPresenter.setAction {
            detailPresenter.detailDelegate.showLoading()
        }

        // 首次切换标题栏时，把正文 WebView 的高度固定为当前测量高度
        titleBarPresenter.titleBarListener = object : TitleBarListener {
            override fun onToggle(isExpanding: Boolean) {
                val detailPresenter = detailPresenter
                val articleConfig = detailPresenter.articleHolder

                // scriptReady acts as a one-time guard: the first toggle sets it, and every later
                // toggle skips the height pinning.
                if (!articleConfig.scriptReady) {
                    articleConfig.scriptReady = true

                    val webView = articleConfig.webView

                    if (webView is ScrollWebView) {
                        // This is the height from the WebView's last measure pass.
                        val webViewHeight = webView.measuredHeight

                        val params = webView.layoutParams

                        if (params != null) {
                            var hasChanged = false

                            // The height is written only when it differs and is not -100.
                            // Reassigning layoutParams makes the view request a new layout, so
                            // that step is skipped when nothing changed.
                            if (webViewHeight != -100
                                && params.height != webViewHeight
                            ) {
                                params.height = webViewHeight
                                hasChanged = true
                            }

                            if (hasChanged) {
                                webView.layoutParams = params
                            }
                        }
                    }
                }
            }
        }
    }

    override val tag get() = TAG

    /**
     * 刷新帖子数据，完成后在主线程执行 StayTimeForegroundCheck
     */
    override suspend fun onRenderPost(post: Feed.Post) {
        // 调用父类的通用刷新逻辑
        super.onRenderPost(post)

        // The check is posted after the base render finishes, so StayTimeForegroundCheck runs
        // later on the main thread with the logger.
        MainThreadPoster.post(StayTimeForegroundCheck(commentPresenter))
    }

    /**
     * 刷新暗黑模式，并在 500ms 后检查是否需要自动定位到评论
     */
    override fun refreshDetail() {
        refreshDarkMode()

        // The comment jump runs 500 ms later, after the dark mode refresh above.
        MainThreadPoster.postFunctionDelayedAlt({
            val detailPresenter = detailPresenter
            val argBean = detailPresenter.mvpContext.load(DetailArgBean)
            if (argBean.fromNoticeCenter) {
                // The flag is cleared before jumping, so a later refresh does not repeat the jump.
                argBean.fromNoticeCenter = false
                // When the anchored reply is the first-level comment itself, the target is a
                // top-level comment, and scrolling the list is enough.
                if (argBean.anchoredReplyId == argBean.firstLevelCommentId) {
                    detailPresenter.scrollToComments(null)
                } else {
                    // 目标是楼中楼回复时，打开评论详情浮层
                    val hostPresenter = this@PostDetailPresenter
                    val hostArgBean = hostPresenter.mvpContext.load(DetailArgBean)
                    val params = CommentDetailParams()
                    params.rootCommentId = hostArgBean.firstLevelCommentId
                    // The sub window exists only when the page is hosted in a SubWindowActivity.
                    // In any other host, nothing is opened.
                    val subWindowManager = (hostPresenter.activity as? SubWindowActivity<*>)?.subWindowHolder
                    if (subWindowManager != null) {
                        // The presenter gets both the root comment id and the anchored reply id,
                        // so it can open that thread and locate the reply.
                        val presenter = CommentDetailPresenter(
                            hostPresenter.mvpContext, hostArgBean.firstLevelCommentId, hostArgBean.anchoredReplyId, params
                        )
                        subWindowManager.pushIndicatorPresenter(presenter, SubWindowIntent(), AnimType.DEFAULT)
                    }
                }
            }
        }, 500L)
    }

    override val pageName get() = "post_detail"
}
