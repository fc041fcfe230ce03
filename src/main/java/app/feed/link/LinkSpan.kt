/*
 * A clickable text span for links in a post. It draws in the link color with no underline. On a
 * tap it shows a two-button confirm dialog on the hosting activity. The right button passes the
 * activity, post, link text and post id to PostClickListener, and the left button gets
 * NoOpClickListener.instance. setCancelable(false) stops the dialog from being dismissed with the
 * back key.
 */
package app.feed.link

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.view.View
import app.anim.config.Dimens
import com.android.community.supreme.generated.Feed
import app.share.dialog.ConfirmDialogBuilder

class LinkSpan(
        private val text: String,
        private val context: Context,
        private val post: Feed.Post,
        private val postId: Long
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Unwrap a plain ContextWrapper to reach the hosting activity
        var current: Context = context
        // Only one wrapper layer is removed, and theme wrappers are kept because an Activity is
        // itself a ContextThemeWrapper. If the result is not an Activity, the !! throws
        // NullPointerException.
        if (current is ContextWrapper && current !is ContextThemeWrapper) {
            current = current.baseContext
        }
        val activity = (current as? Activity)!!
        val builder = ConfirmDialogBuilder(activity)
        builder.setTitle("\u5373\u5c06\u8df3\u8f6c\u81f3\u5176\u4ed6\u7f51\u9875")
        builder.setContent("\u8be5\u7f51\u9875\u975e\u8bc6\u533a\u8ba2\u9605\u5185\u5bb9\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u7ee7\u7eed\u524d\u5f80\uff1f")
        builder.setLeftButton("\u53d6\u6d88", NoOpClickListener.instance)
        builder.setRightButton("\u7ee7\u7eed\u524d\u5f80", PostClickListener(activity, post, text, postId))
        val dialog: Dialog = builder.build()
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Dimens.linkColor
        ds.isUnderlineText = false
    }
}
