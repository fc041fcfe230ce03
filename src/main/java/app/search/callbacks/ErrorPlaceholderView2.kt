/*
 * Shows an error placeholder: an icon loaded from a resource id through ResourceUris and a 14sp
 * hint text, both centered in a FrameLayout and shifted up by negative top margins from Dimens.
 * setErrMsg swaps the text after construction.
 */
package app.search.callbacks

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class ErrorPlaceholderView2(
        context: Context,
        res: Int, hint: String
) : FrameLayout(context) {

    private var imageView: AsyncImageView = AsyncImageView(context)
    private var messageView: TextView = TextView(context)

    init {
        imageView.setImageURI(ResourceUris.uriFor(res))
        // Newly created views carry no layout params, so the fallback applies: an iconSize square
        // centered in the frame.
        this.addView(imageView, (imageView.layoutParams ?: LayoutParams(Dimens.iconSize, Dimens.iconSize).also { lp ->
            lp.gravity = Gravity.CENTER
            lp.topMargin = -Dimens.iconTopMargin
        }))

        messageView.text = hint
        messageView.textSize =  14.0f
        messageView.setTextColor(Dimens.messageColor)
        this.addView(messageView, messageView.layoutParams?: LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT).also { lp ->
            lp.gravity = Gravity.CENTER
            lp.topMargin = -Dimens.messageTopMargin
        })
    }

    fun setErrMsg (errMsg: String) {
        messageView.text = errMsg
    }

}
