/*
 * Hosts a hidden link toast pinned to the top center; tapping it copies its link into the
 * LinkInputView the caller assigns to linkInputView.
 */
package app.link.input

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.publish.link.fade.LinkToastWrapper

class LinkToastContainer(context : Context) : FrameLayout(context) {
    val linkToastWrapper : LinkToastWrapper = LinkToastWrapper(context).apply {
        visibility = View.GONE
        setOnClickListener(LinkToastClickListener(this, this@LinkToastContainer))
    }
    /**
     * Must be set before the toast is clicked, since the click listener reads it through this
     * container.
     */
    lateinit var linkInputView : LinkInputView

    init {
        addView(
            linkToastWrapper,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    topMargin = Dimens.toastTopMargin
                }
        )
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
