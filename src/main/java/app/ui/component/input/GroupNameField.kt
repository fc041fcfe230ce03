/*
 * Builds a field made of an optional view pinned to the top-start corner, above a rounded white
 * box that holds a single-line EditText and a clear icon at its end. The outer class only forwards
 * hint, text, max-count and listener calls to the inner GroupNameInput. Text set from code is cut
 * to maxCount here, while typed text is limited by MaxLengthWatcher. FocusWatcher,
 * MaxLengthWatcher and the icon's click listener all change the icon's visibility through
 * updateDeleteIconVisibility, so it follows focus and content.
 */
package app.ui.component.input

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.community.util.getStandardLength
import app.community.util.isSingleCountUnit
import app.community.util.splitGraphemes
import com.lorrarex.android.community.supreme.R

class GroupNameField(
    context: Context,
    val leftTopView: View?
) : FrameLayout(context) {

    /**
     * Assigned inside init, so it exists before any of the forwarding methods below can run.
     */
    lateinit var innerEditText: GroupNameInput

    init {
        // 左上角控件（可选）
        if (leftTopView != null) {
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }
            addView(leftTopView, params)
        }

        // 添加真正的 EditText
        innerEditText = GroupNameInput(context).apply {
            this@GroupNameField.addView(
                this,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    Dimens.inputHeight
                ).apply {
                    if (leftTopView != null) {
                        // A FrameLayout puts all children at the same origin, so without this
                        // margin the input would overlap the corner view.
                        topMargin = Dimens.spacing
                    }
                }
            )
        }
    }

    fun setHint(hint: String) {
        innerEditText.setHint(hint)
    }

    fun setText(text: String) {
        innerEditText.setText(text)
    }

    fun getText(): String = innerEditText.getText()

    fun setMaxTextCount(count: Int) {
        innerEditText.maxCount = count
    }

    fun setOnTextChangeListener(callback: (String) -> Unit) {
        innerEditText.setOnTextChangeListener(callback)
    }

    fun setOnTextMaxCountListener(callback: () -> Unit) {
        innerEditText.setOnTextMaxCountListener(callback)
    }

    inner class GroupNameInput(context: Context) : FrameLayout(context) {

        /**
         * Counted in getStandardLength units rather than Kotlin chars, and read both by setText
         * and by MaxLengthWatcher.
         */
        var maxCount = 100
        /**
         * Set by MaxLengthWatcher when text is cut, so maxCountListener fires once per reach of
         * the limit rather than on every extra keystroke.
         */
        var maxReached = false
        var maxCountListener: (() -> Unit)? = null
        lateinit var editText: EditText
        lateinit var deleteGroupNameIcon: ImageView
        var textChangeListener: ((String) -> Unit)? = null


        /**
         * Standard length seen by the last afterTextChanged pass, compared with the new length to
         * tell whether the text grew.
         */
        var previousLength = 0

        init {
            val radius = Dimens.cornerRadius

            // FrameLayout 背景
            val bgDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = radius.toFloat()
            }
            background = bgDrawable


            // 编辑框
            editText = EditText(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    cornerRadius = radius.toFloat()
                }
                textSize = 14f
                setTextColor(Color.BLACK)
                maxLines = 1
                inputType = android.text.InputType.TYPE_CLASS_TEXT
                setHintTextColor(Dimens.hintTextColor)
                // Focus changes re-evaluate the clear icon, so it is hidden whenever the field
                // loses focus.
                onFocusChangeListener = FocusWatcher(this@GroupNameInput)
                // Also forwards every change to textChangeListener, so the listener fires for text
                // set from code as well as typed text.
                addTextChangedListener(MaxLengthWatcher(this@GroupNameInput))
            }

            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                Dimens.inputHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // Padding goes on the container, so the EditText and the icon, which keeps its own
            // rightMargin, both start inside it.
            setPadding(Dimens.paddingStart, 0, 0, 0)
            addView(editText, lp)

            // 图标
            deleteGroupNameIcon = ImageView(context).apply {
                setImageResource(R.drawable.ic_delete_edit)
            }

            val iconLp = LayoutParams(
                Dimens.spacing,
                Dimens.spacing
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                rightMargin = Dimens.iconRightMargin
            }

            deleteGroupNameIcon.setOnClickListener(ClearTextClickListener(this@GroupNameInput))
            addView(deleteGroupNameIcon, iconLp)

            // Starts hidden and is shown only through updateDeleteIconVisibility.
            deleteGroupNameIcon.visibility = GONE
        }

        fun updateDeleteIconVisibility(show: Boolean) {
            deleteGroupNameIcon.visibility = if (show) VISIBLE else GONE
        }

        fun setHint(hint: String) {
            editText.hint = hint
        }

        fun setOnTextChangeListener(listener: ((String) -> Unit)?) {
            textChangeListener = listener
        }

        fun setOnTextMaxCountListener(listener: (() -> Unit)?) {
            maxCountListener = listener
        }

        fun setText(text: String) {
            val maxCount = maxCount
            val processed = getStandardLength(text)
            val charList= splitGraphemes(text)
            // Drops graphemes from the end, subtracting 1 for a single-count unit and 2 for any
            // other, until the remainder fits. For example, with maxCount 4, processed 6 and a
            // last grapheme that is not single-count, one pass leaves remaining 4 and lastIndex at
            // size - 2, so only the last grapheme is cut.
            val truncated = if (processed > maxCount) {
                var remaining = processed
                var lastIndex = charList.size - 1

                // 逐个去掉，直到符合 maxCount
                while (remaining > maxCount) {
                    val grapheme = charList[lastIndex]
                    val isEmoji = isSingleCountUnit(grapheme)
                    remaining -= if (isEmoji) 1 else 2
                    lastIndex--
                }

                // 重新拼接截断后的字符
                charList.subList(0, lastIndex + 1).joinToString("")
            } else {
                // Even within the limit, the text is rebuilt from its graphemes instead of being
                // passed through unchanged.
                charList.joinToString("")
            }

            // This fires MaxLengthWatcher synchronously, so the text listener runs and the length
            // check repeats on the truncated text.
            editText.setText(truncated)
            editText.setSelection(editText.text.length)
            // Runs after the watcher's own icon update, so text set from code leaves the icon
            // hidden until focus or typing shows it.
            updateDeleteIconVisibility(false)
        }

        fun getText(): String {
            return editText.text.toString()
        }


    }

}
