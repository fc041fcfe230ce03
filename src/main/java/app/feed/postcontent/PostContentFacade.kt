/*
 * Renders a post's detail page as one scrolling view: the article body in a web view, then a
 * comment list. At construction it creates and attaches two presenters, one for the article and
 * one for comments. onCreate puts their views into contentView and registers on the message bus,
 * and onDestroy unregisters. loadContent turns the loaded post into JSON, hands it to the article
 * presenter, reports the read mode and then loads comments. Bus events and card clicks update the
 * comment list, the comment count header or the navigation, but only after checking that they
 * belong to this post.
 */
package app.feed.postcontent

import android.view.View
import app.bridge.module.BridgeBusinessAction
import comment.cell.CommentCell2
import comment.cell.TagUrlHolder
import comment.cell.UserProfile
import comment.event.CommentAddEvent
import comment.event.CommentEvent
import comment.event.CommentRemoveEvent
import comment.event.CommentReplaceEvent
import comment.event.CommentUpdateEvent
import comment.event.ReplyAddEvent
import app.detail.block.DetailArgBean
import app.detail.readmode.VideoContent
import app.feed.detail.DetailLogger
import app.feed.detail.PostPageReporter
import app.feed.detail.ReaderContract
import app.detail.page2.DetailPageBase
import app.feed.item.type.PostItemBinder
import app.post.content.presenter.PostContentPresenter
import app.comment.detail.list.PostCommentPresenter
import app.feed.web.ArticleScrollView
import app.mvp.base.MvpContext
import router.NavigationHelper
import app.gesture.listener.TouchListener
import app.toolkit.log.Logger2
import app.result3.ResultCode
import app.renneria.model.toCardInfoItem
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.Card
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.UserOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 业务容器：渲染正文 + 评论列表。
 */
class PostContentFacade(
    context: MvpContext,
    detailDelegate: ReaderContract,
    detailReporter: DetailLogger,
) : DetailPageBase(context, detailDelegate, detailReporter), PostCommentPresenter.Callback2 {

    /**
     * Root view of the page: getView returns it, and getDetailData returns it as the touch
     * listener.
     */
    val contentView: PostContentView = PostContentView(context)

    val articleHolder: PostContentPresenter

    val commentHolder: PostCommentPresenter

    override fun getDetailData(): TouchListener? = contentView

    override fun getView(): View = contentView

    /**
     * Scroll position is the article web view's vertical offset, not the comment list's.
     */
    override fun getPosition(): Int = articleHolder.webView.scrollY

    /**
     * Both presenters are built and attached here so the two vals are set before onCreate reads
     * their webView and feedContainer. The comment presenter gets this facade as its Callback2,
     * which is how updateCommentCount is reached.
     */
    init {
        val contentPlugin = PostContentPresenter(context, this@PostContentFacade)
        attach(contentPlugin)
        articleHolder = contentPlugin
        val commentPresenter = PostCommentPresenter(context, null, this)
        attach(commentPresenter)
        commentHolder = commentPresenter
    }

    // ---- 页面生命周期 ----
    override fun onCreate() {
        super.onCreate()
        val articleWebView = articleHolder.webView
        // The tag is set before the web view is placed in the scroll container, so anything that
        // looks the view up by this tag already sees it once it is attached.
        articleWebView.tag = NESTED_SCROLL_WEBVIEW_TAG
        val commentContainer = commentHolder.feedContainer
        contentView.addContent(articleWebView, commentContainer)
        // Registering only after the views are placed means bus events always find a comment list
        // in the layout. The matching unregister is in onDestroy.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }

    override fun onExit() {
        super.onExit()
        contentView.clearFocus()
    }

    // ---- 数据加载 ----
    override suspend fun loadContent() {
        Logger2.e(TAG, "bindPost(${detailService.cardId})#${detailService.post.group.id}")
        Logger2.e(TAG, "renderPage# start")
        val post = mvpContext.load(PostItemBinder)
        val cardInfos = JSONArray()
        val postCardInfos = post.cardInfosList
        // Cards from the post are converted one by one. If the post has none, a single link card
        // with a right-side image is made from the post's own fields.
        if (postCardInfos.isNotEmpty()) {
            postCardInfos.forEach { cardInfo ->
                val toCardInfoItem = cardInfo.toCardInfoItem()
                cardInfos.put(toCardInfoItem)
            }
        } else {
            val carInfoJSON = JSONObject()
            carInfoJSON.put("id", post.id.toString())
            carInfoJSON.put("card_type", Card.SubCardType.LinkCardType.number)
            carInfoJSON.put(
                "sub_card_style_type",
                Card.SubCardStyleType.SubCardRightImage.number
            )
            carInfoJSON.put("title", post.title)
            carInfoJSON.put("text", post.content)
            // With no images this puts null. In org.json that removes the key, so the card has no
            // cover_url.
            carInfoJSON.put("cover_url", post.imageListList.firstOrNull()?.url)
            val mobileLink = post.mobileLink
            val link = if (mobileLink.isNotEmpty()) mobileLink else post.link
            carInfoJSON.put("link", link)
            val videoFirst = post.videoList.firstOrNull()
            if (videoFirst != null) {
                // duration is added only when the post has at least one video, taken from the
                // first one.
                carInfoJSON.put("duration", videoFirst.duration)
            }
            cardInfos.put(carInfoJSON)
        }
        val detail = JSONObject()
        val userType = post.poster.userType
        // Robot and UserLink posts get no title in the body. These are the same two cases that
        // onPostChanged sends to the feed detail page.
        if (userType != UserOuterClass.UserType.Robot && post.type != Feed.PostType.UserLink) {
            detail.put("title", post.title)
        }
        detail.put("content", post.content)
        detail.put("cardInfos", cardInfos)
        val decodeContent = VideoContent(detail, clientDecode = false, hasMidVideo = false)
        val contentJson = decodeContent.content
        // These fields go into the content object that VideoContent exposes, after it is
        // built from detail.
        contentJson.put("link", post.link)
        contentJson.put("mobile_link", post.mobileLink)
        contentJson.put("post_time", post.postTime.toString())
        val poster = JSONObject()
        val postUser = post.poster
        poster.put("uid", postUser.uid.toString())
        poster.put("nickname", postUser.nickname)
        poster.put("avatar_url", postUser.avatar.url)
        poster.put("user_type", postUser.userType.number)
        contentJson.put("poster", poster)
        Logger2.e(TAG, "renderPage# getDecodeContent: $decodeContent")
        // Called only after contentJson has been given link, time and poster fields, so the
        // presenter receives them in the same object.
        articleHolder.updateContent(decodeContent)

        //上报固定的readmode，以及是否为本地缓存
        val stage1 = decodeContent.resolveContentType(detailService)
        // Storage is "local" when the decoded content reports hasMidVideo, otherwise "network".
        val storage = if (decodeContent.hasMidVideo) "local" else "network"
        PostPageReporter.reportPageEvent(
            mvpContext,
            "readmode",
            stage1,
            storage,
            ResultCode.SUCCESS
        )
        // Comments start loading only after the article content has been handed over and reported.
        commentHolder.commentPresenter.commentModel.loadData()
    }

    // ---- 卡片点击：链接类帖子进入详情页，其余打开卡片链接 ----
    override suspend fun onPostChanged(action: BridgeBusinessAction) {
        super.onPostChanged(action)
        if (action.name == "detail_card_click") {
            val cardData: Any? = action.data
            // cardId stays 0 when data is neither a Number nor a String, or when parsing throws.
            // For example, "abc" keeps 0, and 12.9 becomes 12 through toLong.
            var cardId = 0L
            try {
                if (cardData is Number) {
                    cardId = cardData.toLong()
                } else if (cardData is String) {
                    cardId = cardData.toLong()
                }
            } catch (e: Throwable) {
            }
            // If no card of the post has this id, the click does nothing.
            val subCard = detailService.post.cardInfosList.firstOrNull { it.id == cardId }
            if (subCard != null) {
                val post = detailService.post
                val poster = post.poster
                // For robot or UserLink posts, the click opens the post detail page with this card
                // and the current comment count. Other posts open the card's first URL, or
                // renneria.link if it has no URLs.
                if (poster.userType == UserOuterClass.UserType.Robot || post.type == Feed.PostType.UserLink) {
                    NavigationHelper.openFeedDetail(
                        context,
                        DetailArgBean(
                            post = detailService.post,
                            cardId = cardId,
                            commentCount = commentHolder.getCommentCount()
                        ),
                        ""
                    )
                } else {
                    val url = subCard.urlsList.firstOrNull() ?: subCard.renneria.link
                    NavigationHelper.openDetailLink(
                        context,
                        detailService.post,
                        url,
                        detailService.post.group.id
                    )
                }
            }
        }
    }

    // ---- 评论 ----
    override fun updateCommentCount(count: Long) {
        // Called by the comment presenter through Callback2 to keep the header count in sync.
        contentView.setCommentCount(count)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observeCommentEvent(event: CommentEvent) {
        // Events about other posts leave the list alone. Even so, the count header below is
        // refreshed for every CommentEvent.
        val postId = commentHolder.commentDataSource.isCurrentPost(event.position)
        if (postId) {
            when (event) {
                is CommentAddEvent -> commentHolder.commentPresenter.insertTopComment(event.commentCell)
                is CommentRemoveEvent -> commentHolder.commentPresenter.removeCommentById(event.commentEntity.id)
                is ReplyAddEvent -> commentHolder.commentPresenter.onReplyAdded(event)
                is CommentReplaceEvent -> commentHolder.commentPresenter.onReplyDeleted(event)
                is CommentUpdateEvent -> commentHolder.commentPresenter.notifyCommentChanged(event.commentCell)
                else -> {}
            }
        }
        contentView.setCommentCount(commentHolder.getCommentCount())
    }

    // ---- 事件总线 ----
    @Subscriber(mode = ThreadMode.UI)
    fun observePostEvent(event: PostUpdateEvent) {
        // Only updates for this page's post pass the check. They push the post's commentCount into
        // the comment presenter's feed state.
        val camera = commentHolder.commentDataSource.isCurrentPost(event.post.id)
        if (camera) {
            val commentCount = event.post.commentCount
            commentHolder.commentPresenter.updateFeedState(commentCount)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observeLightUpdateEvent(event: LightUpdateEvent) {
        // Only comment syncs with action Add are handled. Any other action or sync type is
        // ignored.
        val actionType = event.actionType == CommonApi.ActionType.Add
        val syncType = event.syncType == CommonApi.SyncType.SyncComment
        if (actionType && syncType) {
            val comment = event.comment.comment
            val commentCell = commentHolder.commentPresenter
            val user = comment.user
            // A comment cell is built by hand from the synced comment and inserted at the top. Its
            // badge list gets one default TagUrlHolder.
            val commentCell2 = CommentCell2()
            commentCell2.id = comment.id
            commentCell2.user = UserProfile(user.uid, user.nickname, user.avatar.url)
            commentCell2.text = comment.text
            commentCell2.createTime = comment.createTime
            commentCell2.commentBadge.add(TagUrlHolder())
            commentCell.insertTopComment(commentCell2)
            // The header is refreshed after the insert so it shows the presenter's new count.
            contentView.setCommentCount(commentHolder.getCommentCount())
        }
    }

    /**
     * Scrolls the page so the comment count header comes into view. The callback is passed on to
     * the scroll view.
     */
    fun scrollToComments(scrollCallback: ArticleScrollView.ScrollCallback?) {
        contentView.scrollToComments(scrollCallback)
    }

    companion object {
        private const val TAG = "PostContentFacade"
        private const val NESTED_SCROLL_WEBVIEW_TAG = "nested_scroll_webview"
    }
}
