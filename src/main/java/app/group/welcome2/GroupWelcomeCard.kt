/*
 * Builds the fixed-size welcome card. A vertical container inside this frame holds a title, a
 * rounded group avatar, the group name and a Lottie animation. A delete icon sits over the bottom
 * of the frame and starts fully transparent. setGroupAvatar and setGroupName fill in the content
 * after construction. The container, delete icon and animation view stay reachable from outside so
 * other code can move or show them.
 */
package app.group.welcome2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import com.airbnb.lottie.LottieAnimationView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class GroupWelcomeCard(context: Context) : FrameLayout(context) {
    /**
     * Readable from outside, but only this class assigns it, in init.
     */
    lateinit var container: LinearLayout
        private set
    private lateinit var groupAvatar: AsyncImageView
    private lateinit var groupName: TextView
    /**
     * Assigned in init; the public setter lets outside code replace the view reference, but the
     * replacement would not be attached to the card.
     */
    lateinit var deleteIcon: ImageView
    lateinit var loading: LottieAnimationView

    init {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = context.getDrawable(R.drawable.group_welcome_bg)
            // These are FrameLayout params: the square card, cardSize on each side, is placed at
            // the top centre of this frame.
            layoutParams = LayoutParams(Dimens.cardSize, Dimens.cardSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
        }

        addView(container)

        // titleView
        container.addView(
            TextView(context).apply {
                text = "即将加入"
                textSize = 20f
                // Draws a synthetic bold stroke with the current typeface instead of switching to
                // a bold font.
                paint.isFakeBoldText = true
                setTextColor(Color.BLACK)
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.titleMargin
            },
        )
        // avatar
        val iconSize = Dimens.avatarWidth
        groupAvatar = AsyncImageView(context).apply {
            val hierachy = this.hierarchy
            // Rounded corners, centre-crop scaling and a placeholder drawable are set once here,
            // so every URL later passed to setGroupAvatar is shown the same way.
            hierachy.roundingParams = RoundingParams.fromCornersRadius(Dimens.cornerRadius.toFloat())
            hierachy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            hierachy.setPlaceholderImage(R.drawable.default_team_icon)
        }
        container.addView(
            groupAvatar,
            LinearLayout.LayoutParams(
                iconSize,
                Dimens.avatarHeight,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.edgeMargin
            },
        )

        // nameView
        groupName = TextView(context).apply {
            textSize = 16f
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
        }
        container.addView(
            groupName,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                // The corner radius value is reused as the gap above the name and truncated to
                // whole pixels.
                topMargin = Dimens.cornerRadius.toInt()
            },
        )

        // At alpha 0 the icon is invisible but still takes up layout space.
        deleteIcon = ImageView(context).apply {
            alpha = 0f
            setImageDrawable(context.getDrawable(R.drawable.ic_cancel_welcome))
        }
        addView(
            deleteIcon,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            },
        )

        loading = LottieAnimationView(context).apply {
            // A repeat count of zero plays the animation once; nothing here starts it.
            repeatCount = 0
            // The string overload loads the Lottie JSON from the app's assets.
            setAnimation("groupWelcomeAnim.json")
        }
        container.addView(
            loading,
            LinearLayout.LayoutParams(
                Dimens.titleMargin,
                Dimens.iconMargin,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.loadingMargin
            },
        )
    }

    fun setGroupAvatar(url: String) {
        groupAvatar.setImageURI(url)
    }

    fun setGroupName(name: String) {
        groupName.text = (name)
    }

    fun setOnDeleteClickListener(l: (View) -> Unit) {
        // Each tap is forwarded to the caller's lambda along with the tapped view.
        deleteIcon.setNoDoubleClickListener {
            l.invoke(it)
        }
        // Clickability is switched off after the listener is attached, so taps are ignored until
        // other code sets isClickable back to true.
        deleteIcon.isClickable = false
    }
}
