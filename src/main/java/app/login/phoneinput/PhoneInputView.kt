/*
 * Builds a rounded white phone field from a fixed +86 label, a triangle icon, a digits-only
 * EditText capped at 11 characters and a clear icon at the right end. FrameLayout stacks its
 * children at the same origin, so each child's horizontal place comes from its own margin or
 * gravity, not from add order. Three helpers get this view as their handle. ClearTextClickListener
 * empties the field, and FocusChangeListener and PhoneTextWatcher toggle the clear icon. The
 * watcher also passes each new text to callback.
 */
package app.login.phoneinput

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class PhoneInputView(context: Context, callback: PhoneInputListener) : FrameLayout(context) {
    interface PhoneInputListener {
        fun onPhoneChanged(phone: String)
    }

    /**
     * Public so that PhoneTextWatcher can report each text change through it.
     */
    val callback: PhoneInputListener = callback
    /**
     * Both are assigned in init before any listener is attached, so the helpers never see them
     * uninitialized.
     */
    lateinit var editText: EditText
    lateinit var deleteIcon: ImageView

    init {
        val cornerRadius = Dimens.smallSize.toFloat()

        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            this.cornerRadius = cornerRadius
        }
        this.background = background

        // 左侧 +86
        val prefix = TextView(context).apply {
            text = "+86"
            textSize = 14f
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
        }
        val prefixParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        // FrameLayout lays children out inside its padding, so this left padding moves the +86
        // label mediumSpacing in from the rounded edge.
        this.setPadding(Dimens.mediumSpacing, 0, 0, 0)
        addView(prefix, prefixParams)

        // 三角形
        val triangle = ImageView(context).apply {
            setImageResource(R.drawable.ic_triangle_black)
        }
        val triangleParams = LayoutParams(Dimens.smallSize, Dimens.smallSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.iconLeftMargin
        }
        addView(triangle, triangleParams)

        // EditText
        editText = EditText(context).apply {
            hint = "请输入手机号"
            setHintTextColor(Dimens.hintTextColor)
            textSize = 14f
            setTextColor(Color.BLACK)
            filters = arrayOf(InputFilter.LengthFilter(11)) // 最多 11 位
            inputType = InputType.TYPE_CLASS_NUMBER

            // Gives the field the same white rounded shape as its container, replacing the default
            // EditText background.
            this.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                this.cornerRadius = cornerRadius
            }
        }
        val editTextParams = LayoutParams(
            Dimens.editTextWidth,
            Dimens.editTextHeight
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.editTextLeftMargin
        }
        addView(editText, editTextParams)

        // 清除按钮
        deleteIcon = ImageView(context).apply {
            // Starts hidden; only the focus listener and the text watcher change it afterwards.
            visibility = GONE
            setImageResource(R.drawable.ic_delete_edit)
        }
        val deleteParams = LayoutParams(
            Dimens.deleteIconSize,
            Dimens.deleteIconSize
        ).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = Dimens.deleteIconRightMargin
        }
        addView(deleteIcon, deleteParams)

        // 点击事件
        deleteIcon.setOnClickListener(ClearTextClickListener(this))

        // 控制显示/隐藏
        editText.onFocusChangeListener = FocusChangeListener(this)

        editText.addTextChangedListener(PhoneTextWatcher(this))
    }

    fun getPhone(): String {
        return editText.text.toString()
    }

}
