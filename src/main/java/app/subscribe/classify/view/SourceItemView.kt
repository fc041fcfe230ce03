/*
 * An abstract base for a selectable source card. The init block lays out a bold name, a
 * subscriber-info row at the bottom, the source icon at the top end and a rounded container
 * holding a SelectionCheckBox. bindSource fills the name, info and icon, and wires both click
 * targets to one OnSourceClickListener. A checkbox tap first asks the subclass's toggleState to
 * change sourceState and then reports the new state. An icon tap reports the current state
 * unchanged.
 */
package app.subscribe.classify.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.common.ui.styleTextView
import app.source.checkbox.SelectionCheckBox
import app.source.feed.SelectState
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.SourceOuterClass
import com.lorrarex.android.community.supreme.R

abstract class SourceItemView(context: Context) : FrameLayout(context) {

    private lateinit var nameView: TextView
    private lateinit var subscribeInfo: SourceInfoView
    private lateinit var sourceIcon: AsyncImageView
    lateinit var sourceLoadingButton: SelectionCheckBox
    private lateinit var nameContainer: FrameLayout
    lateinit var selectCheckBoxContainer: FrameLayout
    /**
     * It is declared before the init block, so it already holds UNSELECTED when the init block
     * passes it to SelectionCheckBox.
     */
    var sourceState: SelectState = SelectState.UNSELECTED

    init {
        // 1.item整体样式
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // Subclasses may replace this background later, as NormalSourceView.setBackgroundColor
            // does.
            cornerRadius = Dimens.cornerRadius.toFloat()
        }

        // 2.name
        nameContainer = FrameLayout(context).also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.nameHeight).apply {
                leftMargin = Dimens.horizontalMargin
                topMargin = Dimens.spacing
                rightMargin = Dimens.nameRightMargin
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

        // 3.订阅数
        subscribeInfo = SourceInfoView(context).also {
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

        // 4.icon
        sourceIcon =
            AsyncImageView(context).also {
                it.setImageRadius(Dimens.iconRadius.toFloat())
                addView(it, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                    gravity = Gravity.END
                    topMargin = Dimens.spacing
                    rightMargin = Dimens.iconRightMargin
                })
            }

        // 5.选中框的容器
        selectCheckBoxContainer = FrameLayout(context).also { container ->
            addView(container, LayoutParams(
                Dimens.checkBoxContainerSize,
                Dimens.checkBoxContainerSize
            ).apply {
                // The container shares END gravity with the icon and is added after it, so it is
                // drawn on top of the icon wherever they overlap.
                gravity = Gravity.END
                topMargin = Dimens.iconRightMargin
                rightMargin = Dimens.checkBoxContainerRightMargin
            }.also {
                container.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    // The radius uses the whole side length. GradientDrawable clamps it to half
                    // the side, which turns the square container into a circle.
                    cornerRadius = Dimens.checkBoxContainerSize.toFloat()
                }
            }
            )
        }

        // 6.选中框
        sourceLoadingButton = SelectionCheckBox(context, sourceState).also { checkBox ->
            selectCheckBoxContainer.addView(
                checkBox,
                LayoutParams(
                    Dimens.loadingButtonSize,
                    Dimens.loadingButtonSize
                ).apply {
                    leftMargin = Dimens.loadingButtonMargin
                    topMargin = Dimens.loadingButtonMargin
                })
        }
    }

    fun bindSource(
        formattedName: CharSequence,
        source: SourceOuterClass.Source,
        sourceClickListener: OnSourceClickListener,
    ) {
        // Each call replaces both click listeners, so a view that is bound again reports the
        // newest source and listener.
        subscribeInfo.bindSource(source)
        nameView.text = formattedName
        sourceIcon.setPlaceHolderImage(R.drawable.ic_placeholder)
        sourceIcon.setUrl(source.icon.url)

        sourceIcon.setOnClickListener {
            sourceClickListener.onSourceClick(source, sourceState)
        }

        sourceLoadingButton.setOnClickListener {
            // toggleState must run before the callback so the listener gets the state after the
            // transition. For NormalSourceView that is TO_SELECTED rather than UNSELECTED.
            toggleState()
            sourceClickListener.onSourceClick(source, sourceState)
        }
    }

    /**
     * Decides how a checkbox tap changes sourceState; the click listener installed by bindSource
     * calls it.
     */
    abstract fun toggleState()

    /**
     * Writes a settled state directly and discards any pending transition; sourceLoadingButton is
     * not updated here.
     */
    fun setState(selected: Boolean) {
        sourceState = if (selected) {
            SelectState.SELECTED
        } else {
            SelectState.UNSELECTED
        }
    }

    /**
     * Receives the bound source and the value of sourceState at the moment of the tap.
     */
    interface OnSourceClickListener {
        fun onSourceClick(source: SourceOuterClass.Source, state: SelectState)
    }
}
