/*
 * Builds a group avatar whose rounded async image fills its frame and shows a placeholder, with a
 * small pin icon overlaid in the bottom-left corner that starts hidden.
 */
package app.feed.impression

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

class GroupAvatarView(context: Context) : FrameLayout(context) {

    lateinit var groupAvatar: AsyncImageView
    lateinit var groupPinIcon: ImageView

    init {
        groupAvatar = AsyncImageView(context).also {
            it.setPlaceHolderImage(R.drawable.group_placeholder_avatar)
            it.setImageRadius(Dimens.spacingSmall.toFloat())
        }
        // MATCH_PARENT makes the avatar's size come entirely from the size the parent gives this
        // frame.
        addView(groupAvatar, LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        groupPinIcon = ImageView(context).also {
            it.setImageResource(R.drawable.ic_group_avatar_pined)
            // GONE keeps the pin out of layout until a caller makes it visible.
            it.visibility = View.GONE
        }
        addView(groupPinIcon, LayoutParams(Dimens.pinSize, Dimens.pinSize).apply {
            gravity = Gravity.BOTTOM or Gravity.LEFT
        })
    }
}
