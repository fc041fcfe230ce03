/*
 * Builds a vertical group card: a fixed-size frame stacks the group avatar over its background
 * together with a small update-hint badge, and the bold group name, ellipsized at the end, sits
 * centred beneath it. The badge is a white rounded square framing a smaller black one, and it
 * starts invisible, so callers only toggle its visibility. Every size comes from Dimens, partly
 * mirrored in companion constants. At construction the card binds an impression whose
 * visibility-change listener receives this card, and visibleChangeListener is a public field that
 * callers set directly or through the setter.
 */
package app.feed.impression

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.util2.StringLogUtils
import com.bytedance.article.common.impression.Impression
import com.bytedance.article.common.impression.ImpressionLinearLayout

class GroupCardView2(context: Context) : ImpressionLinearLayout(context) {


    lateinit var container: FrameLayout
    lateinit var groupAvatarBackground: FrameLayout
    lateinit var groupAvatar: GroupAvatarView
    lateinit var groupUpdateHintContainer: FrameLayout
    lateinit var groupUpdateHint: FrameLayout
    lateinit var groupName: TextView


    @JvmField
    var visibleChangeListener: GroupCardView2.VisibleChangeListener? = null

    companion object {
        @JvmField
        val groupNameTextSize: Int = Dimens.groupNameTextSize.toInt()
        @JvmField
        val groupNameMarginTop: Int = Dimens.groupNameMarginTop
        @JvmField
        val updateHintSize: Int = Dimens.updateHintSize
        @JvmField
        val groupNameGravityMargin: Int = Dimens.groupNameGravityMargin

        @JvmField
        val avatarBackgroundWidth: Int = Dimens.largeWidth
        @JvmField
        val avatarBackgroundHeight: Int = Dimens.avatarBackgroundHeight

        @JvmField
        val containerWidth: Int = Dimens.containerWidth
        @JvmField
        val containerHeight: Int = Dimens.mediumSize
    }


    init {
        orientation = LinearLayout.VERTICAL

        container = FrameLayout(context)
        addView(container, LayoutParams(containerWidth, containerHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        groupAvatarBackground = FrameLayout(context)
        // The background takes the container's full size plus a small top margin, so it sits
        // shifted down inside the container.
        container.addView(groupAvatarBackground, LayoutParams(containerWidth, containerHeight).apply {
            topMargin = Dimens.spacingSmall
        })

        groupAvatar = GroupAvatarView(context)
        groupAvatarBackground.addView(groupAvatar, FrameLayout.LayoutParams(avatarBackgroundWidth, avatarBackgroundHeight).apply {
            gravity = Gravity.CENTER
        })

        groupUpdateHintContainer = FrameLayout(context).also {
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius.toFloat()
            }
            it.background = background
        }
        container.addView(groupUpdateHintContainer, LayoutParams(Dimens.hintContainerSize, Dimens.hintContainerSize).apply {
            gravity = Gravity.TOP
            leftMargin = Dimens.hintLeftMargin
        })

        groupUpdateHint = FrameLayout(context).also {
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.BLACK)
                cornerRadius = Dimens.spacingSmall.toFloat()
            }
            it.background = background
        }
        groupUpdateHintContainer.addView(groupUpdateHint, FrameLayout.LayoutParams(Dimens.hintSize, Dimens.hintSize).apply {
            gravity = Gravity.CENTER
        })
        // INVISIBLE, unlike GONE, keeps the badge measured and laid out while hidden, so showing
        // it needs only a visibility change.
        groupUpdateHintContainer.visibility = View.INVISIBLE

        groupName = TextView(context).also {
            // Colour, 10f size and bold style go through the shared styling helper; END
            // ellipsizing cuts a long name with a trailing ellipsis once it runs out of room.
            StringLogUtils.styleTextView(it, Dimens.textColor, 10f, Typeface.BOLD)
            it.ellipsize = TextUtils.TruncateAt.END
        }
        addView(groupName, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = Dimens.spacingSmall
            gravity = Gravity.CENTER_HORIZONTAL
        })


        // impression
        bindImpression(Impression.Builder().apply {
            // this@GroupCardView2 is needed because inside apply, plain this refers to the
            // Impression.Builder.
            setOnVisibilityChangedListener(ImpressionListener(this@GroupCardView2))
        }.build())
    }

    /**
     * Same effect as assigning visibleChangeListener directly; a later call replaces the earlier
     * listener.
     */
    fun setOnViewVisibleChangeListener(listener: GroupCardView2.VisibleChangeListener) {
        visibleChangeListener = listener
    }

    /**
     * Callback for a change in the card's visibility, carrying the new state as a boolean.
     */
    interface VisibleChangeListener {
        fun onVisibleChanged(visible: Boolean)
    }
}
