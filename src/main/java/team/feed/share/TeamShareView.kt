/*
 * Presenter whose view is a ShareOptionsLayout with three actions: WeChat, copy link and system
 * share. Every action builds share text for the group whose id is read from the arguments under
 * "groupid". The text uses the group's share URL, or a cached-group lookup when none is set, with
 * a URL-encoded log_info appended. Channel shares finish the activity first and later hand a
 * TextContent to the MessageBus. Copy puts the text on the clipboard and finishes only after
 * reading it back.
 */
package team.feed.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.cache.image.MainThreadPoster
import app.util2.showToast
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.share.channel.ShareChannel
import app.share.content.TextContent
import app.ui.component.button.IconItemData
import com.android.community.supreme.common.event.GroupMoreEvent
import com.android.community.supreme.common.event.GroupShareEvent
import com.lorrarex.android.community.supreme.R
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TeamShareView(context: Context) : BasePresenter(context) {

    /**
     * The item order here fixes the icon order, and the list is never empty, so the grid and
     * divider always appear.
     */
    private val optionsView = ShareOptionsLayout(context,
        listOf(
            IconItemData(R.drawable.ic_wechat_share, "微信", {
                shareTo(ShareChannel.WX)
            }),
            IconItemData(R.drawable.ic_copy, "复制链接", {
                // Launched in the lifecycle scope so buildShareText can suspend. The tracking
                // event below is posted without waiting for this coroutine.
                lifecycleScope.launchWhenCreated {
                    val url = buildShareText()
                    val cmb: ClipboardManager =
                        this@TeamShareView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText(null, url))
                    val hasPrimaryClip: Boolean = cmb.hasPrimaryClip()
                    if (hasPrimaryClip) {
                        val clipData: ClipData? = cmb.primaryClip
                        if (clipData != null && clipData.itemCount > 0) {
                            val item: ClipData.Item = clipData.getItemAt(0)
                            //是否是url
                            val content = item.text
                            // The whole share text, not only the link, is copied and then read
                            // back. The toast and finish happen only on a match, so a failed copy
                            // leaves the screen open with no message.
                            if (TextUtils.equals(content.toString(), url)) {
                                "汇圈链接已复制".showToast()
                                activity.finish()
                            }
                        }
                    }
                }

                //埋点
                MessageBus.getInstance()
                    .post(GroupMoreEvent("share_to_copy_link", "team_feed_more"))
            }),
            IconItemData(R.drawable.ic_system_share, "系统分享", {
                shareTo(ShareChannel.SYSTEM)
            })
        )
    )

    override fun getView(): View {
        return optionsView
    }

    //到某个channel
    private fun shareTo(shareChannel: ShareChannel) {
        // The activity is finished before the text is built. The events are sent from a
        // GlobalScope coroutine, which is not tied to this presenter's lifecycle.
        activity.finish()
        //app来处理具体的分享，这里只吧分享所需内容抛出去
        GlobalScope.launch {
            val url = buildShareText()
            // Posting goes through MainThreadPoster with a delay argument of 400. The tracking
            // name is share_to_wechat_friend for WX and share_to_sys for any other channel.
            MainThreadPoster.postFunctionDelayedAlt({
                MessageBus.getInstance().post(GroupShareEvent(TextContent(shareChannel, url)))
                //埋点
                MessageBus.getInstance().post(
                    GroupMoreEvent(
                        if (shareChannel == ShareChannel.WX) "share_to_wechat_friend" else "share_to_sys",
                        "team_feed_more"
                    )
                )

            }, 400)
        }
    }

    suspend fun fetchShareUrl(groupId: Long): String {
        // Runs the cached-group lookup on the IO dispatcher. A null group, shareInfo or shareUrl
        // yields an empty string.
        return withContext(Dispatchers.IO) {
            val result =
                GroupManagerCache.getManager(groupId).repository.getCachedGroup(true)
            result?.shareInfo?.shareUrl ?: ""
        }
    }

    suspend fun buildShareText(): String {

        //loginuser是邀请人
        val userInfo = UserService.userInfo

        //team
        val playerId = arguments.getLong("groupid")
        // The !! throws NullPointerException when the profile store has no group with this id.
        val group = UserService.profileStore.findGroupById(playerId)!!

        //1.shareInfo 2.兜底方案
        var shareUrl = group.shareInfo?.shareUrl ?: fetchShareUrl(playerId)

        //3.logInfo
        if (shareUrl.isNotEmpty()) {
            val shareUserId = userInfo.userId
            val length = shareUrl.length
            if (length != 0) {
                val logInfoJson = JSONObject()
                logInfoJson.put("share_user_id", shareUserId)
                logInfoJson.put("share_channel", "team_detail")
                shareUrl =
                    "${shareUrl}&log_info=${Uri.encode(logInfoJson.toString())}"
            }
        }

        // The text is the quoted group name, the app name, the description and then the URL. No
        // separator is placed between desc and the URL.
        return buildString {
            append("邀请加入「")
            append(group.name)
            append("」- 汇圈app ")
            append(group.desc)
            append(shareUrl)
        }
    }
}
