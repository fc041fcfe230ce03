/*
 * Builds one search result row entirely in code: a name area placed from the left margin, a
 * rounded source icon at the end edge, and a white round container holding a selection checkbox,
 * also at the end edge but offset by its own margins. The icon, name and checkbox are public
 * fields for callers to fill in.
 */
package app.subscribe.classify.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.source.checkbox.SelectionCheckBox
import app.source.feed.SelectState
import app.util2.StringLogUtils
import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class SearchSourceItemView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    lateinit var sourceIcon: AsyncImageView

    lateinit var nameText: TextView

    private lateinit var nameContainer: FrameLayout

    private lateinit var checkBoxContainer: FrameLayout

    lateinit var sourceLoadingButton: SelectionCheckBox
    init {
        nameContainer = FrameLayout(context)
        // Fixed height with left and right margins; the name is centred inside it.
        addView(
            nameContainer,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Dimens.nameContainerHeight
            ).apply {
                leftMargin = Dimens.nameLeftMargin
                rightMargin = Dimens.nameRightMargin
            })

        nameText = TextView(context).apply {
            StringLogUtils.styleTextView(this, Color.BLACK, 14f, 2)
            // Long names end with an ellipsis; fake bold thickens the stroke without needing a
            // bold typeface.
            ellipsize = TextUtils.TruncateAt.END
            paint.isFakeBoldText = true
        }
        nameContainer.addView(
            nameText, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })

        sourceIcon = AsyncImageView(context).apply {
            setImageRadius(Dimens.iconRadius.toFloat())
        }
        addView(
            sourceIcon,
            LayoutParams(
                Dimens.iconSize,
                Dimens.iconSize
            ).apply {
                // END gravity places the icon at the right edge in left-to-right layouts, kept
                // iconRightMargin away from it.
                gravity = Gravity.END
                rightMargin = Dimens.iconRightMargin
            })

        checkBoxContainer = FrameLayout(context)
        addView(checkBoxContainer, LayoutParams(Dimens.checkBoxContainerSize, Dimens.checkBoxContainerSize).apply {
            gravity = Gravity.END
            rightMargin = Dimens.checkBoxRightMargin
            topMargin = Dimens.checkBoxTopMargin
            // A corner radius as large as the side is clamped when drawn, so the white square
            // shows as a circle.
            val cornerSize = Dimens.checkBoxContainerSize.toFloat()
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = cornerSize
            }
            // Set inside the params block, which works because the container was created just
            // above.
            checkBoxContainer.background = drawable
        })

        // Each row starts unchecked.
        sourceLoadingButton = SelectionCheckBox(context, SelectState.UNSELECTED)
        checkBoxContainer.addView(sourceLoadingButton, FrameLayout.LayoutParams(
            Dimens.checkBoxSize, Dimens.checkBoxSize
        ).apply {
            // Insets the checkbox by smallMargin from the container's top-left corner.
            leftMargin = Dimens.smallMargin
            topMargin = Dimens.smallMargin
        })
    }
}
