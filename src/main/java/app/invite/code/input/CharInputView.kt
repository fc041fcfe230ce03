/*
 * Single-character input box: a FrameLayout holding one BackspaceEditText that is limited to one
 * uppercase character. Edits and delete presses are forwarded to the two optional callbacks, which
 * the owner may set after construction because they are read only when events arrive. The focus
 * and keyboard helpers all act on the inner edit text.
 */
package app.invite.code.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.Gravity
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import com.lorrarex.android.community.supreme.R

/**
 * 字符输入框控件
 *
 */
@SuppressLint("ViewConstructor")
internal class CharInputView(
    context: Context,
    var keyBackListener: ((text: String) -> Unit)? = null,
    var onTextChangeListener: ((text: String) -> Unit)? = null
) : FrameLayout(context) {

    lateinit var charEditText: BackspaceEditText

    init {
        background = context.getDrawable(R.drawable.invite_code_input_bg)
        charEditText = BackspaceEditText(context) { text ->
            keyBackListener?.invoke(text)
        }.apply {
            isSingleLine = true
            setTextColor(Color.BLACK)
            // LengthFilter caps the box at one character and AllCaps turns accepted lowercase
            // input into uppercase, so typing a shows A.
            filters = arrayOf(InputFilter.LengthFilter(1), InputFilter.AllCaps())
            textSize = 16f
            layoutParams = LayoutParams(Dimens.inputWidth, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            // 白色圆角矩形背景
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Color.WHITE)
                setCornerRadius(Dimens.inputCornerRadius)
            }
        }
        charEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Called after every change, including deletions, so an emptied box reports an
                // empty string.
                onTextChangeListener?.invoke(charEditText.text.toString())
            }
        })
        addView(charEditText)
    }

    /**
     * Replaces the key listener on the inner edit text, which decides which characters can be
     * typed.
     */
    fun setKeyListener(keyListener: KeyListener) {
        charEditText.setKeyListener(keyListener)
    }

    fun focusInput() {
        charEditText.requestFocus()
    }

    fun showKeyboard(context: Context) {
        KeyboardUtils.showKeyboard(context, charEditText)
    }

    fun hideKeyboard(context: Context) {
        KeyboardUtils.hideKeyboard(context, charEditText)

    }

    /**
     * Current content of the box: empty or a single character.
     */
    val text get() = charEditText.text.toString()

}
