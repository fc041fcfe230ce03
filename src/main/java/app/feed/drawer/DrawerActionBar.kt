package app.feed.drawer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.group.list.GroupInfo2
import app.community.util.isPinned
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R

/**
 * The team feed's top bar: the drawer button on the left (listener), and on the right the star
 * (pin) and more buttons of the shown group. Clicks count only while the bar is fully opaque.
 * emptyState: the bar of the empty page, which hides the right side itself. It is the main
 * content's title view, which the content casts to ResetGuideLayout.
 */
class DrawerActionBar(
    context: Context,
    listener: View.OnClickListener,
    val emptyState: Boolean,
    @JvmField var scrollCallback: ResetGuideLayout.GroupStatusListener? = null,
    initialVisibility: Int = View.VISIBLE,
) : ResetGuideLayout(context) {

    var group: GroupInfo2 = GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
        set(value) {
            field = value
            pinButton.setImageResource(if (value.isPinned) R.drawable.ic_group_avatar_pined else R.drawable.ic_group_not_pined)
        }

    val drawerButton = ImageView(context).apply { setImageResource(R.drawable.ic_web_nav_menu) }
    val rightContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    val pinButton = ImageView(context).apply { setImageResource(R.drawable.ic_group_not_pined) }
    val moreButton = ImageView(context).apply { setImageResource(R.drawable.ic_post_detail_comment_menu) }

    init {
        visibility = initialVisibility
        val size = Dimens.iconSize
        addView(drawerButton, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL).apply { marginStart = Dimens.padding })
        drawerButton.setOnClickListener(GuardedClickListener(this, listener))
        rightContainer.addView(pinButton, LinearLayout.LayoutParams(size, size).apply { marginEnd = Dimens.padding })
        rightContainer.addView(moreButton, LinearLayout.LayoutParams(size, size).apply { marginEnd = Dimens.padding })
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        pinButton.setOnClickListener(DebouncedClickListener(this))
        moreButton.setOnClickListener(MoreButtonClickListener(moreButton, this))
    }

    fun isFullyOpaque(): Boolean = alpha >= 1f

    companion object {
        @JvmStatic
        fun isFullyOpaque(bar: DrawerActionBar): Boolean = bar.isFullyOpaque()
    }
}
