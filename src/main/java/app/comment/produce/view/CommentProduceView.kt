/*
 * A comment composer: a LinearLayout holding a CommentEditor and a ProduceButton that switches
 * between a compact bar sized by line count and a panel filling the space above the keyboard.
 * toggleExpand flips the expanded flag and orientation at once, then runs a 300 ms ValueAnimator.
 * GrowHeightListener or ShrinkHeightListener set the height on that animator, and
 * ExpandAnimatorListener or CollapseAnimatorListener rearrange the children at its start and end.
 * CommentTextWatcher calls back into updateHeightByLineCount and enables the button as the text
 * changes. layoutParams are cast to FrameLayout.LayoutParams, so the view must sit in a
 * FrameLayout before text changes or a toggle.
 */
package app.comment.produce.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.publish.ui.CommentEditor
import app.publish.ui.ProduceButton

class CommentProduceView(context: Context) : LinearLayout(context) {

    // White background with only the top corners rounded
    private val topRoundedBackground: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(Color.WHITE)
        cornerRadii =
            floatArrayOf(
                Dimens.radius.toFloat(),
                Dimens.radius.toFloat(),
                Dimens.radius.toFloat(),
                Dimens.radius.toFloat(),
                0f,
                0f,
                0f,
                0f
            )
    }

    lateinit var commentEditor: CommentEditor
    lateinit var produceButton: ProduceButton
    /**
     * The view's own mode flag, kept apart from commentEditor.expanded, which the animator
     * listeners set.
     */
    var expanded = false

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Dimens.backgroundColor)
        setPadding(
            Dimens.paddingHorizontal, Dimens.paddingVertical,
            Dimens.paddingHorizontal, Dimens.paddingVertical
        )

        commentEditor = CommentEditor(context)
        commentEditor.setMaxCount(4000)
        addView(
            commentEditor, LinearLayout.LayoutParams(-1, -1).apply {
                gravity = Gravity.CENTER_VERTICAL
                weight = 1f
            })

        produceButton = ProduceButton(context)
        addView(
            produceButton,
            LinearLayout.LayoutParams(Dimens.produceButtonSize, Dimens.produceButtonSize).apply {
                weight = 0f
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.margin
            })
        // Registered last because the watcher reads both commentEditor and produceButton.
        commentEditor.editText.addTextChangedListener(CommentTextWatcher(this))
    }

    fun setOnOverflowListener(onOverflow: () -> Unit) {
        commentEditor.editText.addOnTextMaxCountListener(onOverflow)
    }

    fun updateHeightByLineCount() {
        // While expanded, the height belongs to the animation and then to MATCH_PARENT, so
        // line-count sizing would shrink the panel.
        if (!expanded) {
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.height = heightByLineCount
            layoutParams = lp
        }
    }


    fun toggleExpand(curKeyboardHeight: Int) {
        if (expanded) {
            expanded = false
            orientation = HORIZONTAL
            background = topRoundedBackground
            // Collapses to the height for the current line count, for example heightTwoLines when
            // the editor shows two lines.
            val anim = ValueAnimator.ofInt(height, heightByLineCount)
            anim.duration = 300
            anim.addUpdateListener(ShrinkHeightListener(this))
            anim.addListener(CollapseAnimatorListener(this))
            anim.start()
        } else {
            expanded = true
            orientation = VERTICAL
            // Both branches set the same drawable during the animation; only the end of a collapse
            // swaps it for a flat colour.
            background = topRoundedBackground
            // Grow to fill the screen between the top margin and the keyboard
            val anim = ValueAnimator.ofInt(
                height,
                Dimens.screenHeight - Dimens.topMargin - curKeyboardHeight
            )
            anim.duration = 300
            anim.addUpdateListener(GrowHeightListener(this))
            anim.addListener(ExpandAnimatorListener(this))
            anim.start()
        }
    }

    val content: String
        get() = commentEditor.content

    fun setDraft(draft: String) {
        commentEditor.setComment(draft)
    }

    fun setHitText(hitText: String) {
        commentEditor.setHitText(hitText)
    }

    fun setOnClickProduceListener(onClickProduce: (View) -> Unit) {
        produceButton.setOnClickListener(FunctionClickListener(onClickProduce))
        // The button starts disabled and stays so until CommentTextWatcher sees non-blank text.
        produceButton.toDisable()
    }

    fun setOnClickResizeListener(onClickResize: (View) -> Unit) {
        commentEditor.setResizeClickListener(onClickResize)
    }

    fun setOnHasFocusListener(onHasFocus: () -> Unit) {
        commentEditor.setOnHasFocusListener(onHasFocus)
    }

    private val heightByLineCount: Int
        get() = when (commentEditor.lineCount) {
            // An empty editor is sized like a single line.
            0, 1 -> Dimens.heightSingleLine
            2 -> Dimens.heightTwoLines
            else -> Dimens.heightMultiLines
        }

}
