/*
 * Builds the placeholder shown at the end of the detail flow. It is a vertical layout whose
 * weighted inner container centres an image, a fixed message and a rounded button that starts
 * hidden. updateVisibility switches between groupListView and that button, and adjusts the
 * container's bottom margin. groupListView is not assigned in this class, so a caller must set it
 * before calling updateVisibility, or the lateinit access throws.
 */
package app.detail.nomore

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import app.community.util.setBottomMargin
import app.community.util.setNoDoubleClickListener
import app.ui.button.RoundedLabel
import com.lorrarex.android.community.supreme.R
import com.ss.android.image.AsyncImageView

class NoMoreView(context: Context) : LinearLayout(context) {
    lateinit var emptyContainer: LinearLayout
    lateinit var emptyImg: AsyncImageView
    lateinit var errorText: TextView
    lateinit var disCoverMoreGroupBtn: RoundedLabel
    lateinit var groupListView: View

    init {
        setBackgroundColor(Dimens.backgroundColor)
        orientation = VERTICAL
        emptyContainer = LinearLayout(context).also {
            it.orientation = VERTICAL
            it.gravity = Gravity.CENTER
            // Weight 1 lets the container take the parent's leftover height, so its CENTER gravity
            // puts the children in the middle of that space.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            })
        }
        emptyImg = AsyncImageView(context).also {
            it.setImageURI(ResourceUris.getResourceUri(R.drawable.detail_flow_no_more))
            emptyContainer.addView(it, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
        errorText = TextView(context).also {
            it.text = "好内容是有限的，待会儿\n再来试试吧"
            it.textSize = 14f
            it.gravity = Gravity.CENTER
            it.setTextColor(Color.BLACK)
            emptyContainer.addView(it, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.topMargin
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
        disCoverMoreGroupBtn = RoundedLabel(context).also {
            val radius = Dimens.cornerRadius
            val drawable = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.setColor(Color.WHITE)
                this.cornerRadius = radius.toFloat()
            }
            it.background = drawable
            it.text = "发现更多识区"
            it.setTextColor(Color.BLACK)
            it.textSize = 16f
            // A click opens group discovery and then closes the hosting activity, as done in
            // UnfollowClickHandler.
            setNoDoubleClickListener(it, listener = UnfollowClickHandler(it))
            // The button stays hidden until updateVisibility is called with an empty list.
            it.visibility = GONE
            emptyContainer.addView(it, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.buttonHeight).apply {
                // The corner radius value is reused as the gap above the button.
                topMargin = radius.toInt()
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }

    /**
     * true shows the list, hides the button and sets a bottom margin of 0; false hides the list,
     * shows the button and sets a bottom margin of one iconSize.
     */
    fun updateVisibility(isNotEmptyList: Boolean) {
        groupListView.visibility = if (isNotEmptyList) VISIBLE else GONE
        disCoverMoreGroupBtn.visibility = if (isNotEmptyList) GONE else VISIBLE
        val bottom = if (isNotEmptyList) 0 else Dimens.iconSize
        emptyContainer.setBottomMargin(bottom)
    }
}
