package app.nav.view.countdown

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.loading.LottieLoadingView
import com.lorrarex.android.community.supreme.R

/**
 * listener is public because InputTextWatcher and ResendButtonClick read it from outside the view.
 */
class VerifyCodeInputView(context: Context, val listener: InputListener) :
    FrameLayout(context) {
    lateinit var editText: EditText
    lateinit var getCodeBtn: TextView
    lateinit var deleteCodeIcon: ImageView
    /**
     * Assigned first in init, so it can be a plain non-null property instead of lateinit.
     */
    var loadingView: LottieLoadingView

    init {
        loadingView = LottieLoadingView(context).apply {
            setAnimRes("buttonGoldenLoading.json")
        }
        background = Dimens.cornerRadius.let { radius ->
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = radius
            }
        }
        val hintTextColor = Dimens.hintColor
        editText = EditText(context).apply {
            hint = "4 位短信验证码"
            setHintTextColor(hintTextColor)
            textSize = 14f
            setTextColor(Color.BLACK)
            // The digit key listener and the 4-character length filter together keep the field to
            // at most four digits; typing a fifth digit is dropped.
            keyListener = DigitsKeyListener.getInstance("0123456789")
            filters = arrayOf(InputFilter.LengthFilter(4))
            inputType = InputType.TYPE_CLASS_NUMBER
            background = Dimens.cornerRadius.let { radius ->
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    cornerRadius = radius
                }
            }
        }

        addView(
            editText, LayoutParams(
                Dimens.editTextWidth,
                Dimens.inputHeight
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
                it.leftMargin = Dimens.horizontalMargin
            }
        )
        getCodeBtn = TextView(context).apply {
            textSize = 14f
            // Starts unclickable with no click handler; in this code only showResendButton makes
            // it clickable and attaches the resend action.
            isClickable = false
            text = "获取验证码"
            setTextColor(hintTextColor)
        }
        addView(
            getCodeBtn, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.rightMargin = Dimens.horizontalMargin
            }
        )
        // Hidden until the field has focus and holds non-blank text; DeleteIconFocusListener and
        // InputTextWatcher toggle it, and ClearTextListener clears the text on click.
        deleteCodeIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_delete_edit)
            visibility = GONE
        }
        addView(
            deleteCodeIcon, LayoutParams(
                Dimens.iconSize, Dimens.iconSize
            ).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.rightMargin = Dimens.iconRightMargin
            }
        )

        // The loading view shares the right-end slot with the button and stays hidden until the
        // controller shows it during a send.
        loadingView.visibility = GONE
        addView(
            loadingView, LayoutParams(
                Dimens.loadingSize, Dimens.loadingSize
            ).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.rightMargin = Dimens.horizontalMargin
            }
        )

        deleteCodeIcon.setOnClickListener(ClearTextListener(this))
        editText.onFocusChangeListener = DeleteIconFocusListener(this)
        editText.addTextChangedListener(InputTextWatcher(this))
    }

    /**
     * isFocus sets both focusability and text colour: true makes the field focusable, colours the
     * text black and requests focus; false makes it unfocusable and greys the text.
     */
    fun setInputEnabled(isFocus: Boolean) {
        editText.apply {
            this.isFocusable = isFocus
            this.isFocusableInTouchMode = isFocus
            this.setTextColor(if (isFocus) Color.BLACK else Dimens.hintColor)
            if (isFocus) this.requestFocus()
        }
    }

    fun getBtnText(): String {
        return getCodeBtn.text.toString()
    }

    fun getVerifyCode(): String {
        return editText.text.toString()
    }

    fun setBtnText(text: String) {
        getCodeBtn.text = text
    }

    /**
     * Used after a failed send: the button turns resendColor, reads as resend, becomes clickable
     * and calls onResendRequested through a no-double-click handler.
     */
    fun showResendButton() {
        getCodeBtn.apply {
            setTextColor(Dimens.resendColor)
            text = "重新发送"
            isClickable = true
            setNoDoubleClickListener { listener.onResendRequested() }
        }
    }

    /**
     * Undoes the sending layout: the button gets horizontalMargin back in place of
     * codeButtonRightMargin, then the loading view is hidden and its animation stopped.
     */
    fun hideLoading() {
        getCodeBtn.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.rightMargin = Dimens.horizontalMargin
            }
        loadingView.visibility = GONE
        loadingView.stopLoading()
    }

    interface InputListener {
        fun onInputChanged()
        fun onResendRequested()
    }
}
