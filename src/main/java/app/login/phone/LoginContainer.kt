/*
 * Holds the login screen's content: a full-width, horizontally centred vertical column inside a
 * frame. LoginView fills the column and must set both lateinit input views before it reads them.
 */
package app.login.phone

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.login.phoneinput.PhoneInputView
import app.nav.view.countdown.VerifyCodeInputView

@SuppressLint("ViewConstructor")
class LoginContainer(context: Context) : FrameLayout(context) {
    val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    lateinit var phoneInputView: PhoneInputView
    lateinit var verifyInputView: VerifyCodeInputView
    init {
        // The column fills the frame's width but wraps its height, so its children decide how tall
        // it is.
        addView(container, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
