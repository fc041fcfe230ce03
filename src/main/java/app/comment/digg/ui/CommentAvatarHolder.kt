/*
 * Sizes a user avatar view from slice data and wires its click. onRecycle must run first, because
 * update and bindUserId go through the nullable avatarView and do nothing while it is null.
 */
package app.comment.digg.ui

import android.view.View
import android.widget.RelativeLayout
import app.common.json.SpUtils
import app.common.json.ThrottledClickListener
import app.slice.core.Slice
import comment.action3.ImageActionCallback
import comment.core.config.CommentStyleConfig
import com.bytedance.common.utility.UIUtils
import com.bytedance.ugc.comment.R
import com.ss.android.common.view.UserAvatarView

/**
 * 用户头像
 */
open class CommentAvatarHolder : Slice() {
    @JvmField
    var avatarView: UserAvatarView? = null

    /**
     * The safe cast leaves avatarView null when the root view is not a UserAvatarView.
     */
    override fun onRecycle() {
        avatarView = rootView as? UserAvatarView
    }

    override fun update() {
        val styleConfig = getData(CommentStyleConfig::class.java)

        avatarView?.enableFontSizeChangeable()

        // Without a CommentStyleConfig the size falls back to 36 and the right margin to 12. One
        // pixel value is used for both height and width, so the avatar stays square.
        val avatarSize = SpUtils.spToPx(context, styleConfig?.userAvatarSizeDp ?: 36f, true)

        avatarView?.layoutParams?.height = avatarSize
        avatarView?.layoutParams?.width = avatarSize

        (avatarView?.layoutParams as? RelativeLayout.LayoutParams)?.rightMargin = UIUtils.dip2Px(
            context,
            styleConfig?.userAvatarRightMarginDp ?: 12f
        ).toInt()

    }

    override fun getLayoutId(): Int {
        return R.layout.comment_user_avatar_layout
    }

    /**
     * Each call replaces the earlier listener. ImageActionCallback is looked up at click time, so
     * when it is absent the click does nothing.
     */
    fun bindUserId(userId: Long) {
        avatarView?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                getData(ImageActionCallback::class.java)?.onImageRemoved(this@CommentAvatarHolder, userId)
            }

        })
    }
}
