/*
 * Builds a white rounded card for a mission source. The init block creates it once: a checkbox in
 * its own container at the top-left, a bold ellipsized name, a subscriber-info row pinned to the
 * bottom and an icon badge at the top-right. The child views are public so callers can fill them.
 * Selection state lives in the attached missionSourceInfo rather than in the view. The static
 * helpers let callers reach the checkbox and flip that state. missionSourceInfo has no initial
 * value, so callers must assign it before toggleSelected runs.
 */
package app.subscribe.classify.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.common.ui.styleTextView
import app.source.feed.SelectState
import com.android.community.supreme.business.ui.subscribe.search.bean.MissionSourceInfo
import com.lorrarex.android.community.supreme.R

class MissionSourceView(context: Context) : FrameLayout(context) {
    lateinit var nameView: TextView
    lateinit var subscribeInfoContainer: SourceInfoView
    lateinit var checkBoxContainer: FrameLayout
    lateinit var checkBox: CheckBox
    private lateinit var nameContainer: FrameLayout
    lateinit var subscribeIconView: UnderReviewIconView
    /**
     * This class never sets it, so reading it before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var missionSourceInfo: MissionSourceInfo

    init {
        background = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.setColor(Color.WHITE)
            it.cornerRadius = Dimens.cornerRadius.toFloat()
        }

        // 1.checkBoxContainer
        checkBoxContainer = FrameLayout(context).also {
            // It is added first, so FrameLayout draws it beneath every later child that overlaps
            // it.
            addView(
                it,
                LayoutParams(Dimens.checkBoxContainerWidth, Dimens.checkBoxContainerHeight)
            )
        }

        // 2.checkbox
        checkBox = CheckBox(context).also {
            it.background = ColorDrawable(Color.TRANSPARENT)
            it.setButtonDrawable(R.drawable.bg_source_checkbox)
            checkBoxContainer.addView(
                it,
                LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize).apply {
                    // Insets the checkbox from the container's left edge by the card's corner
                    // radius, converted to whole pixels.
                    leftMargin = Dimens.cornerRadius.toInt()
                    topMargin = Dimens.checkBoxTopMargin
                }
            )
        }

        // 3.name
        nameContainer = FrameLayout(context).also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.nameHeight).apply {
                // The left margin equals the icon size, leaving a blank strip of that width to the
                // left of the name.
                leftMargin = Dimens.iconSize
                topMargin = Dimens.spacing
                rightMargin = Dimens.nameContainerRightMargin
            })
        }
        nameView = TextView(context).also {
            it.styleTextView(Color.BLACK, 14f, 2)
            it.ellipsize = TextUtils.TruncateAt.END
            it.paint.isFakeBoldText = true
            nameContainer.addView(
                it,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        // 4.订阅数
        subscribeInfoContainer = SourceInfoView(context).also {
            addView(
                it,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = Dimens.horizontalMargin
                    rightMargin = Dimens.horizontalMargin
                    bottomMargin = Dimens.subscribeInfoBottomMargin
                    gravity = Gravity.BOTTOM
                }
            )
        }

        // 5.subscribeIconView
        subscribeIconView = UnderReviewIconView(context).also {
            addView(
                it,
                LayoutParams(
                    Dimens.badgeWidth,
                    Dimens.badgeHeight
                ).apply {
                    rightMargin = Dimens.horizontalMargin
                    topMargin = Dimens.spacing
                    gravity = Gravity.RIGHT
                })
        }
    }

    companion object {
        @JvmStatic
        fun getCheckBox(view: MissionSourceView): CheckBox {
            return view.checkBox
        }

        @JvmStatic
        fun toggleSelected(view: MissionSourceView): Boolean {
            // Only SELECTED becomes UNSELECTED; any other value, including a transitional one,
            // becomes SELECTED. Only the data object changes here, and the CheckBox's checked
            // state is not touched.
            view.missionSourceInfo.sourceState =
                if (view.missionSourceInfo.sourceState == SelectState.SELECTED) {
                    SelectState.UNSELECTED
                } else {
                    SelectState.SELECTED
                }
            // Returns true when the source ends up selected: UNSELECTED in gives true, SELECTED in
            // gives false.
            return view.missionSourceInfo.sourceState == SelectState.SELECTED
        }
    }
}
