/*
 * Row of four single-character boxes that together form an invite code. Typing a character moves
 * focus to the next box if that box is empty, and a delete in an empty box moves focus back. The
 * code is reported once all four boxes hold text.
 */
package app.invite.code.input

import android.content.Context
import android.widget.LinearLayout
import app.anim.config.Dimens

/**
 * 邀请码输入框列表
 *
 */
class InviteCodeInputView(context: Context, val onFinishListener: (code: String) -> Unit) :
    LinearLayout(context) {

    internal val inputs = ArrayList<CharInputView>()

    init {
        orientation = HORIZONTAL
        for (i in 0 until 4) {
            CharInputView(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    if (i != 0) {
                        leftMargin = Dimens.inputSpacing
                    }
                }
                setKeyListener(AlphanumericKeyListener())
                setOnClickListener(InputClickListener(this@InviteCodeInputView, this))
            }.also {
                inputs.add(it)
                addView(it)
            }
        }

        inputs.forEachIndexed { index, input ->
            if (index != 0)
                // The first box has no previous box, so it gets no delete handler.
                input.keyBackListener = { text ->
                    if (text.isBlank())
                        inputs[index - 1].focusInput()
                }
        }

        inputs.forEachIndexed { index, charInputView ->
            charInputView.onTextChangeListener = { text ->
                // 只有全部输入框都有内容时才回调完成
                run {
                    val builder = StringBuilder()
                    for (inputView in inputs) {
                        if (inputView.text.isNotBlank()) {
                            builder.append(inputView.text)
                        } else {
                            // A blank box aborts only the run block: the callback is skipped, but
                            // the focus step below still runs.
                            return@run
                        }
                    }

                    // Fires on each change that leaves all four boxes filled, so replacing a
                    // character reports the code again.
                    onFinishListener(builder.toString())
                }

                if (text.isNotBlank())
                    if (index < inputs.size - 1 && inputs[index + 1].text.isBlank()) {
                        inputs[index + 1].focusInput()
                    }
            }
        }
    }

}
