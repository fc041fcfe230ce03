/*
 * Shows a rounded card for a post, with an optional cover thumbnail on the left and the post's
 * name on a single line beside it. The constructor builds both views with the cover hidden.
 * bindPost then sets the name through InteractNoticeItemHelper and decides whether the cover
 * appears, so the same card can be bound again with a different post.
 */
package app.notice.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.InteractNoticeItemHelper
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

class PostCardView : LinearLayout {

    internal var postCover: AsyncImageView
    internal var postName: TextView

    internal constructor(context: Context)
            : super(context) {
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.cardColor)
            cornerRadius = Dimens.cardCornerRadius
        }
        this.background = background

        postCover = AsyncImageView(context).apply {
            setPlaceHolderImage(R.drawable.ic_post_link)
            // Uses Dimens.smallSize as the corner radius, which is the same value the comment bar
            // uses for its width.
            setImageRadius(Dimens.smallSize.toFloat())
            // The cover stays hidden until bindPost finds a usable URL.
            visibility = View.GONE
        }
        addView(
            postCover,
            LayoutParams(Dimens.imageSize, Dimens.imageSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.coverMargin
            })

        postName = TextView(context).apply {
            textSize = 14f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Dimens.textColor)
        }
        addView(
            postName,
            LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.nameMargin
            }
        )
    }

    fun bindPost(post: Feed.Post) {
        postName.text = InteractNoticeItemHelper.getPostViewText(post)
        // A URL that is empty or contains only whitespace counts as missing, so no image request
        // is made.
        if (post.cover.url.isNotBlank()) {
            postCover.visibility = View.VISIBLE
            postCover.setImageURI(post.cover.url)
        } else {
            // This reset is needed because an earlier bindPost call may have made the cover
            // visible.
            postCover.visibility = View.GONE
        }

    }

}
