/*
 * Presenter for a post's more sheet: it reads the post, a page type and a share link from its
 * arguments, picks a menu provider by page type and shows it through StrategyLayout. It also
 * implements FeedActions, so every menu tap lands back here as copy link, report, open in browser,
 * delete or share. The share text comes from buildShareText, which combines the post, the current
 * user and a settings switch. Every action posts a PostMoreEvent naming the action on the
 * MessageBus. Delete and share first finish the activity, then post their events 400 ms later.
 */
package app.feed.data

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.ContextThemeWrapper
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import app.mvp.base.BasePresenter
import app.share.channel.ShareChannel
import app.share.content.TextContent
import account.login.UserService
import com.android.community.supreme.common.event.PostDeleteEvent
import com.android.community.supreme.common.event.PostMoreEvent
import com.android.community.supreme.common.event.PostShareEvent
import com.android.community.supreme.common.event.UnregisterDetailMoreEvent
import com.android.community.supreme.common.share.settings.ArticleConfigSetting
import com.android.community.supreme.generated.Feed
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.messagebus.MessageBus
import org.json.JSONObject
import router.NavigationHelper

class PostMoreDialog(context: Context) : BasePresenter(context), FeedActions {

    /**
     * The arguments must carry a Feed.Post under "post", or this cast throws while the presenter
     * is being constructed.
     */
    private val post = arguments.getSerializable("post") as Feed.Post
    /**
     * A missing page type reads as 0, which selects DefaultMenuProvider; 1 selects the own-post
     * menu and 2 the source menu.
     */
    private val pageFrom = arguments.getInt("page_from_type", 0)
    private val shareLink = arguments.getString("share_link")

    /**
     * This dialog is passed as the callback, so each item lambda ends in one of the overrides
     * below; post and pageFrom are initialised above, so they are set before the provider is
     * chosen.
     */
    private val menuBuilder = PostMenuBuilder(activity, this)
    private val menuView = StrategyLayout(
        context,
        when (pageFrom) {
            1 -> menuBuilder.OwnPostMenuProvider(post)
            2 -> menuBuilder.SourceMenuProvider(post)
            else -> menuBuilder.DefaultMenuProvider()
        }
    )

    // 复制连接
    override fun onRefresh() {
        val shareContent = buildShareText()
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shareContent))
        // The copy counts as successful only when the clipboard's first item text equals the text
        // just set; an empty clip or a null primaryClip gives false.
        val hasCopySuccess = clipboardManager.hasPrimaryClip() &&
            (clipboardManager.primaryClip?.run {
                if (itemCount > 0) TextUtils.equals(
                    getItemAt(0).text.toString(), shareContent
                )
                else false
            } ?: false)
        // On failure no toast is shown and the sheet stays open; the tracking event below is
        // posted either way.
        if (hasCopySuccess) {
            MainThreadPoster.runOnUiThread(ShowShortToastAction("帖子链接已复制"))
            activity.finish()
        }
        MessageBus.getInstance()
            .post(PostMoreEvent("share_to_copy_link"))
    }

    // 举报帖子
    override fun onLoadMore() {
        var ctx: Context = context
        // One ContextWrapper layer is stripped, unless the context is a ContextThemeWrapper, to
        // reach the Activity that opens the complaint page.
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        val activity = (ctx as? Activity)!!
        NavigationHelper.openComplaint(activity, post, 206)
        MessageBus.getInstance().post(PostMoreEvent("tip_info"))
    }

    // 浏览器打开
    override fun onRetry() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(shareLink)))
        MessageBus.getInstance().post(PostMoreEvent("open_by_link"))
    }

    private fun buildShareText(): String {
        val user = UserService.instance.getCurrentUser()
        val channel = if (pageFrom == 1) "post_detail" else "content_detail"
        // A missing share config or switch counts as true.
        val openWebUrl =
            SettingsManager.obtain(ArticleConfigSetting::class.java).getShareConfig()?.shareUrlSwitch
                ?: true
        // log info url
        val url = if (pageFrom != 1 && !openWebUrl) {
            post.mobileLink
        } else {
            post.shareInfo.run {
                val userId = user.userId
                // Example: userId 42 on the own-post page gives
                // {"share_user_id":42,"share_channel":"post_detail"}, which is percent-encoded and
                // appended as "&log_info=..."; an empty shareUrl is returned as is.
                if (shareUrl.isNotEmpty()) {
                    val jsonStr = JSONObject().run {
                        put("share_user_id", userId)
                        put("share_channel", channel)
                        toString()
                    }
                    val encode = Uri.encode(jsonStr)
                    "$shareUrl&log_info=$encode"
                } else {
                    shareUrl
                }
            }
        }
        // The title, a fixed phrase with the user's name and the url are joined with no separator
        // before the url.
        return post.title + "-示例app 来自" + user.userName + "的分享" + url
    }

    override fun getView() = menuView

    // 删除
    override fun onEmpty() {
        // The activity finishes first; the delete and tracking events run 400 ms later through
        // MainThreadPoster.
        activity.finish()
        MainThreadPoster.postFunctionDelayedAlt({
            MessageBus.getInstance().post(PostDeleteEvent(post.id))
            MessageBus.getInstance().post(PostMoreEvent("post_delete"))
        }, 400L)
    }

    /**
     * The base cleanup runs before the unregister event is posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().post(UnregisterDetailMoreEvent())
    }

    // 微信|系统分享
    override fun onItemSelected(channel: ShareChannel) {
        // The when below is an expression over ShareChannel, so adding a channel makes it
        // non-exhaustive until a branch is added; the share text is built inside the delayed
        // block, at the moment it runs.
        activity.finish()
        MainThreadPoster.postFunctionDelayedAlt({
            MessageBus.getInstance().post(PostShareEvent(TextContent(channel, buildShareText())))
            MessageBus.getInstance().post(
                PostMoreEvent(
                    when (channel) {
                        ShareChannel.WX -> "share_to_wechat_friend"
                        ShareChannel.SYSTEM -> "share_to_sys"
                    }
                )
            )
        }, 400L)
    }
}
