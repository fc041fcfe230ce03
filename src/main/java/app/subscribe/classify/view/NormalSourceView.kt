/*
 * A concrete source card whose clicks pass through transitional states. toggleState moves a
 * settled state into a pending TO_ state, and updateSourceState settles it again and pushes the
 * result to the selection button. setBackgroundColor recolours both the card and the checkbox
 * container from one colour string, falling back to a default colour.
 */
package app.subscribe.classify.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.anim.config.Dimens
import app.source.feed.SelectState
import app.toolkit.Logger2
import com.android.community.supreme.generated.SourceOuterClass

class NormalSourceView(context: Context) : SourceItemView(context) {

    override fun toggleState() {
        // SELECTED goes to TO_UNSELECTED and UNSELECTED goes to TO_SELECTED. While a transition is
        // pending, further toggles only log and leave sourceState as it is.
        if (sourceState == SelectState.SELECTED) {
            sourceState = SelectState.TO_UNSELECTED
        } else if (sourceState == SelectState.UNSELECTED) {
            sourceState = SelectState.TO_SELECTED
        } else {
            Logger2.log("SubscribeClassifyNormal", "is changing state")
        }
    }

    fun updateSourceState(
        source: SourceOuterClass.Source,
        change: Boolean,
        listener: SourceItemView.OnSourceClickListener,
    ) {
        // change picks the settled state directly, so any pending TO_ state is discarded. After
        // this assignment, one of the two branches below always matches and updates the button.
        sourceState = if (change) SelectState.SELECTED else SelectState.UNSELECTED
        if (sourceState == SelectState.SELECTED) {
            sourceLoadingButton.applyState(SelectState.SELECTED)
        } else if (sourceState == SelectState.UNSELECTED) {
            sourceLoadingButton.applyState(SelectState.UNSELECTED)
        }
    }

    fun setBackgroundColor(colorScheme: String) {
        if (colorScheme.isNotBlank()) {
            // Color.parseColor throws IllegalArgumentException for a non-blank string it cannot
            // parse. The throw happens before any assignment, so the card keeps its previous
            // background.
            val color = Color.parseColor(colorScheme)
            val radius = Dimens.cornerRadius.toFloat()
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                cornerRadius = radius
            }

            val checkBoxRadius = Dimens.checkBoxContainerSize.toFloat()
            val bgColor = Color.parseColor(colorScheme)
            selectCheckBoxContainer.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                cornerRadius = checkBoxRadius
            }
        } else {
            // Blank or whitespace-only strings give the default colour to both the card and the
            // checkbox container.
            val defaultBgColor = Dimens.defaultBackgroundColor
            val radius = Dimens.cornerRadius.toFloat()
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(defaultBgColor)
                cornerRadius = radius
            }

            val checkBoxRadius = Dimens.checkBoxContainerSize.toFloat()
            selectCheckBoxContainer.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(defaultBgColor)
                cornerRadius = checkBoxRadius
            }
        }
    }
}
