/*
 * Builds a vertical form: a horizontal row with a checkbox and a hint containing two tappable
 * agreement links, then a centred login button. Every user action goes to the AgreementListener
 * passed in: checkbox toggles with the new state, link taps with their AgreementType, and button
 * taps with whether the button counted as enabled. The layout keeps no agreement or login state of
 * its own; the listener decides what each event means. The button's height and screen position are
 * exposed so callers can place things relative to it.
 */
package app.login.phone.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setSubStringClickable
import app.login.agreement.AgreementType
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame

/**
 * 协议勾选 + 登录按钮布局。
 *
 * 包含：协议勾选复选框 + 提示文字 + 登录按钮。
 */
@SuppressLint("ViewConstructor")
class AgreementLoginLayout(
    context: Context,
    val callback: AgreementListener
) : LinearLayout(context) {

    lateinit var hintContainer: LinearLayout
    lateinit var hasLearnCheckBox: CheckableFrame
    lateinit var hint: TextView
    /**
     * Internal visibility; LoginFormView drives the button's loading state directly through
     * startLoading and cancelLoading.
     */
    internal lateinit var loginBtn: SolidButton

    /**
     * 协议和登录状态回调
     * 由 LoginFormView 实现。
     */
    interface AgreementListener {
        fun onAgreementChecked(checked: Boolean)
        fun onLoginClick(enabled: Boolean)
        fun onAgreementLinkClick(type: AgreementType)
    }

    init {
        orientation = VERTICAL

        // === 协议勾选行 ===
        hintContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
        }

        // 负的左边距，使复选框与文字整体左移
        val hintParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        hintParams.leftMargin = -Dimens.hintLeftMargin
        hintContainer.layoutParams = hintParams
        addView(hintContainer)

        // 复选框
        hasLearnCheckBox = CheckableFrame(context).apply {
            layoutParams = LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        hasLearnCheckBox.setOnClickListener {
            hasLearnCheckBox.toggle()
            // The state is read from the check icon's visibility after toggle, so the listener
            // gets the new value, e.g. unchecked, tap, icon becomes VISIBLE, true is sent.
            callback.onAgreementChecked(hasLearnCheckBox.checkIcon.visibility == VISIBLE)
        }
        hintContainer.addView(hasLearnCheckBox)

        // 提示文字 — 带超链接点击处理
        hint = TextView(context).apply {
            textSize = 14f
            text = "我已阅读并同意\"用户协议\"和\"隐私政策\""
            setTextColor(Dimens.hintTextColor)
            val linkColor = Dimens.hintLinkColor
            // The match string includes the quote characters, so only the quoted words become the
            // link; both calls configure the same TextView and each link reports its own
            // AgreementType.
            setSubStringClickable(
                originTextView = this,
                destTextView = this,
                subString = "\"用户协议\"",
                linkColor = linkColor,
                isBold = false,
                endPadding = null,
                ellipsize = null,
                clickCallback = {
                    callback.onAgreementLinkClick(AgreementType.TYPE_USER_WHITE)
                }
            )
            setSubStringClickable(
                originTextView = this,
                destTextView = this,
                subString = "\"隐私政策\"",
                linkColor = linkColor,
                isBold = false,
                endPadding = null,
                ellipsize = null,
                clickCallback = {
                    callback.onAgreementLinkClick(AgreementType.TYPE_PRIVACY_WHITE)
                }
            )
        }
        hintContainer.addView(
            hint,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also { it.gravity = Gravity.CENTER_VERTICAL }
        )

        // === 登录按钮 ===
        loginBtn = SolidButton(context).apply {
            setText("登录")

            // Taps while the button is disabled report false so the listener can explain the unmet
            // requirement; enabled taps pass through the double-click guard and report true.
            onUnClickListener = { callback.onLoginClick(false) }
            setNotDoubleClickListener({ callback.onLoginClick(true) })

            // 默认禁用
            toDisable()
        }
        loginBtn.layoutParams = LayoutParams(
            Dimens.loginButtonWidth,
            Dimens.loginButtonHeight
        ).also {
            it.topMargin = Dimens.loginButtonTopMargin
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(loginBtn)
    }

    /**
     * 获取登录按钮的高度。
     */
    fun getLoginBtnHeight(): Int = loginBtn.height

    /**
     * 获取登录按钮的屏幕坐标。
     */
    fun getLoginBtnLocationOnScreen(): IntArray {
        // A fresh array is returned on each call, filled as [x, y] by getLocationOnScreen; like
        // the height above, it only has meaning once the button has been laid out, since
        // View.height is 0 before the first layout pass.
        val location = IntArray(2)
        loginBtn.getLocationOnScreen(location)
        return location
    }
}
