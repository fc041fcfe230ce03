/*
 * Builds a horizontal row with a square avatar and a single-line nickname that fills the row's
 * height. The avatar is centre-cropped with rounded corners and shows a solid background colour
 * until an image is set.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import app.anim.config.Dimens

class UserRowView(context: Context) : LinearLayout(context) {

    lateinit var avatarView: AsyncImageView
    lateinit var nickName: TextView

    init {
        orientation = HORIZONTAL

        avatarView = AsyncImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageRadius(Dimens.imageRadius.toFloat())
            hierarchy.setPlaceholderImage(ColorDrawable(Dimens.backgroundColor))
        }
        addView(avatarView, Dimens.itemSize, Dimens.itemSize)

        nickName = TextView(context).apply {
            setTextColor(Dimens.textColor)
            textSize = 12f
            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
        }

        // Full height with centred gravity keeps the nickname vertically centred against the
        // avatar, and a long name is cut with an ellipsis at its end.
        val nickNameLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            leftMargin = Dimens.margin
        }
        addView(nickName, nickNameLp)
    }
}
