/*
 * Builds a fixed horizontal row with a circular avatar followed by a single-line name, both
 * centred vertically. The children are created once in init and exposed as fields, so a caller
 * fills them in later; PostFooterView.bindPost does this by loading the avatar image and setting
 * the name text.
 */
package app.feed.card.view2

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import app.anim.config.Dimens

class AuthorRowView(context: Context) : LinearLayout(context) {

    lateinit var avatarView: AsyncImageView
    lateinit var name: TextView

    init {
        // Fixed to left-to-right so the avatar stays to the left of the name even when the
        // surrounding layout or the locale is right-to-left.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        avatarView = AsyncImageView(context).apply {
            hierarchy.roundingParams = RoundingParams().setRoundAsCircle(true)
        }
        val avatarLp = LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(avatarView, avatarLp)

        name = TextView(context).apply {
            textSize = 12f
            setTextColor(Dimens.textColor)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val nameLp =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = Dimens.smallMargin
            }
        addView(name, nameLp)
    }
}
