package app.feed.generate.preview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.bot.lite.preview.PostClickCallback
import com.android.community.supreme.generated.Feed
import feed.group.source.GroupSourceCallback

/**
 * Stacks a DislikeableCard under a translucent overlay that starts hidden.
 */
class OverlayCardLayout(context: Context, private val baseCard: View, private val iGenerateGroupPresenter: GroupSourceCallback) : FrameLayout(context), PostClickCallback {
    val generateGroupCard: DislikeableCard
    private val overlay: View
    init {
        generateGroupCard = DislikeableCard(context, baseCard, iGenerateGroupPresenter)
        addView(generateGroupCard, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        overlay = View(context).apply {
            val cornerRadius = Dimens.cornerRadius
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // White at alpha 0xb3 (179/255, about 70%), so the card shows through faintly.
                setColor(Color.parseColor("#b3ffffff"))
                setCornerRadius(cornerRadius.toFloat())
            }
            // A click listener makes the overlay consume taps while visible, so they never reach
            // the card beneath.
            setOnClickListener(DummyClickListener.INSTANCE)
            visibility = View.GONE
        }
        // Added last so it draws on top; MATCH_PARENT covers the card's full height.
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onPostClick(post: Feed.Post, position: Int) {
        generateGroupCard.onPostClick(post,position)
    }

}
