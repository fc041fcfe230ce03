/*
 * Handles the invitation actions for a group. It renders an invitation code into a poster bitmap
 * and saves it in the background, shares the invite text through the system sheet or WeChat, and
 * copies that text to the clipboard. The constructor ties a BitmapLoader to the hosting
 * SubpageActivity's lifecycle and shares it with the poster card and the adapter. Saving needs
 * storage permission: when it is missing, the presenter requests it with code 100, and
 * InvitePageBase routes a grant to the abstract onPermissionGranted. Each action that gets past
 * the permission check posts a GroupMoreEvent tagged team_feed_more, whatever its outcome.
 */
package app.invite.code

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import app.mvp.base.BasePresenter
import app.cache.image.PermissionUtils
import app.util2.toast
import app.invite.code.view.InvitationPosterCard
import app.share.channel.ShareChannel
import app.share.content.ShareContent
import app.share.content.TextContent
import app.share.handler.ShareHandler
import app.share.handler.SystemShareHandler
import app.share.handler.WeChatShareHandler
import app.subpage.SubpageActivity
import app.ui.component.ToggleListener
import com.android.community.supreme.business.ui.main.sub.invite.BitmapLoader
import com.android.community.supreme.common.event.GroupMoreEvent
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Invitation
import com.bytedance.common.utility.concurrent.TTExecutors
import com.ss.android.messagebus.MessageBus

abstract class InvitePresenter(
    context: Context,
    var group: GroupOuterClass.Group,
    callback: ToggleListener
) : BasePresenter(context), InvitationView {
    val bitmapLoader: BitmapLoader
    val clickHandler: InviteCodeAdapter
    val callback: ToggleListener

    init {
        this.callback = callback
        // The context must be a SubpageActivity or this cast throws; the loader then follows that
        // activity's lifecycle.
        bitmapLoader = BitmapLoader((context as SubpageActivity<*>).lifecycle)
        clickHandler = InviteCodeAdapter(bitmapLoader)
    }

    abstract fun onPermissionGranted()
    override fun showInvitation(code: Invitation.InvitationCode) {
        // Without storage permission nothing is drawn or saved; this call only requests the
        // permission and returns without a poster.
        if (!PermissionUtils.hasStoragePermissions(context)) {
            // Unwrap a plain ContextWrapper to reach the hosting activity
            var hostContext: Context = context
            // Only one wrapper level is removed and theme wrappers are kept; the result must be an
            // Activity or the !! below throws.
            if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                hostContext = hostContext.baseContext
            }
            val activity = hostContext as? Activity
            PermissionUtils.requestStoragePermissions(activity!!, 100, null)
            return
        }
        val v: InvitationPosterCard = InvitationPosterCard(context, code, bitmapLoader)
        // UNSPECIFIED specs let the card report its natural size, and laying it out at the origin
        // gives it that size so it can be drawn off screen.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight())
        val bmp: Bitmap?
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            v.draw(c)
        } else {
            bmp = null
        }

        //resize bitmap
        var bitmap: Bitmap? = bmp
        if (bitmap != null) {
            val w = bitmap.getWidth()
            val h = bitmap.getHeight()
            val mtx = Matrix()
            // Width and height are scaled independently to 1125 by 2436, so the aspect ratio
            // changes unless the card already matches it; a 375 by 812 card scales by 3 on both
            // axes.
            mtx.postScale(1125f / w, 2436f / h)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)
            }
        } else {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)
        }
        // The file write runs on a background executor, while the event below is posted at once,
        // before the save result is known.
        TTExecutors.getNormalExecutor()
            .execute(PosterSaveTask(this, bitmap))
        MessageBus.getInstance().post(GroupMoreEvent("invite_save_picture", "team_feed_more"))
    }

    override fun shareInvitation(channel: ShareChannel, code: Invitation.InvitationCode) {
        // The same text is built in removeInvitation: the nickname, group name, code and link are
        // joined around fixed phrases.
        val name = code.inviter.nickname + "邀请你加入“" + code.group.name + "”，"
        val text = name + "邀请码为" + code.code + "，点击进入识区" + code.link
        val shareContent: ShareContent = TextContent(channel, text)
        // Both this when and the event name below cover exactly the two channels, so a new
        // ShareChannel value needs a branch in each.
        val shareHandler: ShareHandler = when (shareContent.channel) {
            ShareChannel.SYSTEM -> SystemShareHandler(context)
            ShareChannel.WX -> WeChatShareHandler(context)
        }
        // If the handler declines the content, nothing is shared, yet the event is still posted.
        if (shareHandler.canHandle(shareContent)) {
            shareHandler.share(shareContent)
        }
        MessageBus.getInstance()
            .post(
                GroupMoreEvent(
                    when (channel) {
                        ShareChannel.SYSTEM -> "invite_share_sys"
                        ShareChannel.WX -> "invite_share_wechat"
                    }, "team_feed_more"
                )
            )
    }

    /**
     * Copies the invite text to the clipboard rather than removing anything, then confirms the
     * copy by reading the first clip item back.
     */
    override fun removeInvitation(code: Invitation.InvitationCode) {
        val name = code.inviter.nickname + "邀请你加入“" + code.group.name + "”，"
        val text = name + "邀请码为" + code.code + "，点击进入识区" + code.link
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, text)
        clipboard.setPrimaryClip(clip)

        val success = if (clipboard.hasPrimaryClip()) {
            val clipData = clipboard.getPrimaryClip()
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                // Succeeds only when the first item's text equals the text just set; a missing or
                // empty clip counts as failure.
                TextUtils.equals(item.text.toString(), text)
            } else {
                false
            }
        } else {
            false
        }
        if (success) {
            toast("已复制邀请码链接")
        } else {
            toast("复制失败")
        }
        MessageBus.getInstance().post(GroupMoreEvent("invite_share_copy_link", "team_feed_more"))
    }

    override fun setSlideable(slideable: Boolean) {
        // Forwards to the ToggleListener given at construction, such as an InvitePageBase, which
        // then calls its own setSlideable.
        callback.onToggled(slideable)
    }
}
