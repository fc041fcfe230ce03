package app.invite.code.input

import android.view.View

/**
 * 输入框点击事件
 *
 */
internal class InputClickListener(
    private val inviteCodeView: InviteCodeInputView,
    private val charInput: CharInputView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Focuses the tapped box and shows the soft keyboard.
        charInput.focusInput()
        charInput.showKeyboard(inviteCodeView.context)
    }
}
