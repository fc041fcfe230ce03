/*
 * Draws a titled bar with two toggle labels at its end edge and tracks which of the two feed types
 * is selected. The constructor lays out the title, the recommend label, a divider and the latest
 * label, then applies the initial selection. Later, selectRecommend and selectLatest swap the
 * label styles through highlight and unhighlight and store the matching type in feedType.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.callback2.FeedTypeListener
import com.android.community.supreme.generated.Feed
import kotlin.math.max
import kotlin.math.min

// Replaces the top byte of the color with the given opacity, clamped to 0..255.
private fun Int.adjustAlpha(alpha: Float): Int =
    (min(255, max(0, (255 * alpha).toInt())) shl 24) + (this and 0xffffff)

class FeedTypeSwitcher(
    context: Context,
    var feedType: Feed.FeedType,
    @JvmField val feedTypeRefresh: FeedTypeListener?,
    @JvmField val isFixFeedType: Boolean,
) :
    FrameLayout(context) {
    private lateinit var recommendView: TextView
    private lateinit var latestView: TextView

    init {
        setBackgroundColor(Dimens.backgroundColor)
        val titleView = TextView(context).apply {
            text = "帖子"
            textSize = 16f
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
        addView(titleView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
                leftMargin = Dimens.textLeftMargin
            })

        recommendView = TextView(context).apply {
            text = "推荐"
            textSize = 12f
            gravity = Gravity.CENTER
            // adjustAlpha(0.3f) gives 255 * 0.3 = 76.5, truncated to alpha 76, and keeps the RGB
            // of Dimens.textColor; this is the dimmed look that unhighlight reapplies.
            setTextColor(Dimens.textColor.adjustAlpha(0.3f))
            setOnClickListener(RecommendFeedClickListener(this@FeedTypeSwitcher))
        }
        // All three end-aligned children are placed from the end edge by their margins. Latest
        // sits flush at the end, the divider at dividerRightMargin and recommend at
        // recommendRightMargin, so these margins alone keep them apart.
        addView(recommendView,
            FrameLayout.LayoutParams(Dimens.recommendWidth, Dimens.smallSize).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                rightMargin = Dimens.recommendRightMargin
            })

        val splitLine = View(context).apply {
            setBackgroundColor(Dimens.textColor.adjustAlpha(0.3f))
        }
        addView(splitLine,
            FrameLayout.LayoutParams(Dimens.dividerWidth, Dimens.dividerHeight).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                rightMargin = Dimens.dividerRightMargin
            })

        latestView = TextView(context).apply {
            text = "最新"
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(Dimens.textColor.adjustAlpha(0.3f))
            setOnClickListener(AllFeedClickListener(this@FeedTypeSwitcher))
        }
        addView(latestView,
            FrameLayout.LayoutParams(Dimens.recommendWidth, Dimens.smallSize).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            })

        // Any type other than Recommend falls to selectLatest, which overwrites feedType with All,
        // so the constructor turns every non-Recommend value into All.
        if (feedType == Feed.FeedType.Recommend) {
            selectRecommend()
        } else {
            selectLatest()
        }
    }

    // Only restyles the two labels and sets the field; nothing here notifies feedTypeRefresh.
    fun selectLatest() {
        highlight(latestView)
        unhighlight(recommendView)
        feedType = Feed.FeedType.All
    }

    fun selectRecommend() {
        highlight(recommendView)
        unhighlight(latestView)
        feedType = Feed.FeedType.Recommend
    }

    // Gives the label a rounded background at 15% alpha (255 * 0.15 = 38.25, so alpha 38) and
    // full-opacity text, and each call allocates a new drawable.
    fun highlight(selectText: TextView) {
        selectText.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.selectedBackgroundColor.adjustAlpha(0.15f))
            cornerRadius = Dimens.cornerRadius
        }
        selectText.setTextColor(Dimens.textColor)
    }

    fun unhighlight(unselectText: TextView) {
        unselectText.background = ColorDrawable(Color.TRANSPARENT)
        unselectText.setTextColor(Dimens.textColor.adjustAlpha(0.3f))
    }
}
