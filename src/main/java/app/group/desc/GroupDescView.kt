/*
 * Builds a description editor with a gray title above a rounded white box that holds a multi-line
 * EditText. The nested container attaches a DescTextWatcher to the field. That watcher reads this
 * view's maxLength and listener, so text changes and limit overflows reach the DescListener given
 * at construction. groupDesc reads and writes the field's text directly.
 */
package app.group.desc

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class GroupDescView(
    context: Context,
    val oldDesc: String,
    val listener: DescListener,
) : FrameLayout(context) {
    /**
     * DescTextWatcher compares this against getStandardLength of the text, not against its raw
     * character count.
     */
    val maxLength = 1000
    /**
     * Lazy, so the container, with its field, hint and watcher, is created on first use. That
     * happens when init adds it to this view.
     */
    private val editContainer: DescEditContainer by lazy {
        DescEditContainer(context, oldDesc)
    }
    var groupDesc: String
        get() = editContainer.groupDescEdit.text.toString()
        set(value) {
            // setText goes through the attached watcher, so assigning here also fires
            // onDescChanged and may trim a value that is over the limit.
            editContainer.groupDescEdit.setText(value)
        }

    init {
        val titleView = createTitleView()
        // One variable is reused: first for titleView inside the row, then for the row itself,
        // then for the edit container.
        var params: LayoutParams
        val lineLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            addView(titleView, params)
        }
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(lineLayout, params)
        // The box fills the width at a fixed height and is pushed down by smallSpace, so it does
        // not cover the title row in this FrameLayout.
        params = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.containerHeight).apply {
            topMargin = Dimens.smallSpace
        }
        addView(editContainer, params)
    }

    private fun createTitleView(): TextView {
        return TextView(context).apply {
            text = "简介"
            textSize = 14f
            setTextColor(Dimens.colorGray)
        }
    }

    inner class DescEditContainer(context: Context, oldDesc: String) : FrameLayout(context) {

        lateinit var groupDescEdit: EditText

        init {
            val cornerRadius = Dimens.cornerRadius
            setBackground(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    this.cornerRadius = cornerRadius
                },
            )
            // The field has the same rounded white background as its container. The multi-line
            // flag and isSingleLine false let text wrap, and top gravity starts it at the top of
            // the box.
            groupDescEdit = EditText(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    this.cornerRadius = cornerRadius
                }
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                textSize = 14f
                isSingleLine = false
                setLineSpacing(12f, 1f)
                gravity = Gravity.TOP
                setTextColor(Color.BLACK)

                // The hint is set only when there is no earlier description. oldDesc itself is not
                // written into the field here.
                if (oldDesc.isEmpty()) {
                    hint = "添加简介，让大家更好地了解你的识区"
                    setHintTextColor(Dimens.colorGray)
                }
            }
            groupDescEdit.addTextChangedListener(DescTextWatcher(this, this@GroupDescView))
            val params = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.editTextHeight).apply {
                leftMargin = Dimens.horizontalMargin
                rightMargin = leftMargin
                topMargin = Dimens.verticalMargin
            }
            addView(groupDescEdit, params)
        }
    }

    interface DescListener {

        fun onLimitExceeded()

        fun onDescChanged(text: String)
    }
}
