/*
 * Draws one source tile: the source icon, a white rounded square that serves as the remove tap
 * area, and a delete image added last so it draws on top. Only the white square handles clicks,
 * through setDeleteClickListener, which wraps a Kotlin lambda in DeleteClickListener. The delete
 * image has no listener of its own.
 */
package app.opml.source

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.subscribe.classify.view.UnderReviewIconView
import com.lorrarex.android.community.supreme.R

class SourceItemView(context: Context) : FrameLayout(context) {
    lateinit var subscribeIconView: UnderReviewIconView
    private lateinit var removeButtonBg: FrameLayout
    private lateinit var removeButton: ImageView


    init {
        subscribeIconView = UnderReviewIconView(context)
        addView(
            subscribeIconView,
            LayoutParams(Dimens.itemSize, Dimens.itemSize).apply { topMargin = Dimens.topMargin })

        removeButtonBg = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.bgRadius
            }
        }
        // Dimens.margin serves as both the width and the height of this square.
        addView(removeButtonBg, LayoutParams(Dimens.margin, Dimens.margin).apply {
            leftMargin = Dimens.removeLeftMargin
            topMargin = Dimens.topMargin
        })

        removeButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_source_delete)
        }
        addView(removeButton, LayoutParams(Dimens.smallSize, Dimens.smallSize).apply {
            leftMargin = Dimens.margin
        })
    }

    /**
     * Each call replaces the earlier listener, so rebinding a recycled view leaves only the latest
     * lambda active.
     */
    fun setDeleteClickListener(listener: () -> Unit) {
        removeButtonBg.setOnClickListener(DeleteClickListener(listener))
    }

    /**
     * Adapts a no-argument lambda to View.OnClickListener, ignoring the clicked view.
     */
    internal class DeleteClickListener(private val listener: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener()
        }
    }

}
