/*
 * Builds the vertical one-tap login layout in code. It holds a logo loading view, a hidden phone
 * number, the login button, and a weighted bottom area with the agreement checkbox, its hint text
 * and the other-number link. The carrier string picks the hint text and an optional carrier
 * agreement link, and the user and privacy terms are linked in every case. User actions go to
 * FastLoginListener, while the owning page reads the fields directly and calls setPhone.
 */
package app.invite.dialog.listeners

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.community.util.setSubStringClickable
import app.debug.flags.AppInfoHolder
import app.login.agreement.AgreementType
import app.ui.animation.item.LoadingView
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame
import app.ui.settings.about.MultiTapListener
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R
import d.c.x0.a.l.p.d_2
import d.c.x0.a.l.q.AuthorizeFramework
import router.NavigationHelper

/**
 * 一键登录
 */
class PhoneLoginLayout(context: Context, val callback: FastLoginListener) :
    LinearLayout(context) {
    lateinit internal var phoneTextView: TextView
    lateinit internal var fastLoginButton: SolidButton
    lateinit internal var bottomContainer: FrameLayout
    lateinit internal var hintContainer: LinearLayout
    lateinit internal var agreeCheckBox: CheckableFrame
    lateinit internal var loginOtherView: TextView

    init {
        // Orientation 1 is LinearLayout.VERTICAL; -2 in the params below is WRAP_CONTENT, and
        // gravity 1 centers horizontally.
        orientation = 1
        val linearLayout = LoadingView(context)
        val linearLayoutParams = LinearLayout.LayoutParams(-2, -2)
        linearLayoutParams.topMargin = Dimens.logoTopMargin
        linearLayoutParams.rightMargin = Dimens.logoRightMargin
        linearLayoutParams.gravity = 1
        // only test and debug builds can open the developer options
        val devMode =
            AppInfoHolder.appInfo.channel == "local_test" || AppInfoHolder.appInfo.channel == "debug"
        if (devMode) {
            // Only the two listed channels get a MultiTapListener wrapping DevModeToggleAction on
            // the logo view.
            linearLayout.setOnClickListener(MultiTapListener(DevModeToggleAction(this)))
        }
        addView(linearLayout, linearLayoutParams)

        phoneTextView = TextView(context)
        phoneTextView.setTextSize(18f)
        phoneTextView.paint.isFakeBoldText = true
        phoneTextView.letterSpacing = 0.05f
        // -0x1000000 is the ARGB value 0xFF000000, opaque black; the view stays GONE until
        // setPhone reveals it.
        phoneTextView.setTextColor(-0x1000000)
        phoneTextView.setVisibility(View.GONE)
        val phoneTextLayoutParams = LinearLayout.LayoutParams(-2, -2)
        phoneTextLayoutParams.topMargin = Dimens.phoneTopMargin
        phoneTextLayoutParams.gravity = 1
        addView(phoneTextView, phoneTextLayoutParams)

        fastLoginButton = SolidButton(context)
        fastLoginButton.setText("本机号码一键登录")
        fastLoginButton.setNotDoubleClickListener(ShowLoadingAction(this))
        fastLoginButton.onUnClickListener = HideLoadingAction(this)
        // The button starts unclickable; its click and unclick handlers are ShowLoadingAction and
        // HideLoadingAction, each built with this layout.
        fastLoginButton.isClickable = false
        val fastLoginButtonLayoutParams = LinearLayout.LayoutParams(Dimens.loginButtonWidth, Dimens.loginButtonHeight)
        fastLoginButtonLayoutParams.topMargin = Dimens.loginButtonTopMargin
        fastLoginButtonLayoutParams.gravity = 1
        addView(fastLoginButton, fastLoginButtonLayoutParams)

        bottomContainer = FrameLayout(context)
        // Width -1 is MATCH_PARENT; height 0 with weight 1 makes this container take all vertical
        // space left below the button.
        val bottomLayoutParams = LinearLayout.LayoutParams(-1, 0)
        bottomLayoutParams.weight = 1f
        addView(bottomContainer, bottomLayoutParams)

        hintContainer = LinearLayout(context)
        hintContainer.setOrientation(HORIZONTAL)
        val linearLayoutParams2 = FrameLayout.LayoutParams(-2, -2)
        // 49 is Gravity.TOP combined with CENTER_HORIZONTAL, pinning the hint row at the top
        // center of the bottom area.
        linearLayoutParams2.gravity = 49
        linearLayoutParams2.topMargin = Dimens.hintTopMargin
        linearLayoutParams2.leftMargin = Dimens.hintHorizontalMargin
        linearLayoutParams2.rightMargin = Dimens.hintHorizontalMargin
        bottomContainer.addView(hintContainer, linearLayoutParams2)

        agreeCheckBox = CheckableFrame(context)
        val agreeCheckBoxLayoutParams = LinearLayout.LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize)
        agreeCheckBoxLayoutParams.topMargin = Dimens.checkBoxTopMargin
        // FastLoginPage allows login only when this checkbox's checkIcon is visible, so this
        // listener governs whether login can proceed.
        agreeCheckBox.setOnClickListener(LearnCheckClickListener(this))
        hintContainer.addView(agreeCheckBox, agreeCheckBoxLayoutParams)

        val hintTextView = TextView(context)
        hintTextView.setTextSize(14f)
        hintTextView.gravity = 1
        val layoutParams: LinearLayout.LayoutParams =
            StringLogUtils.createTextLayoutParams(hintTextView, Dimens.hintTextColor, -2, -2)
        layoutParams.topMargin = Dimens.hintTextTopMargin

        // Every branch below assigns all three vals. For example, "unicom" yields the China Unicom
        // terms title, TYPE_CU_ONE_KEY_LOGIN, and a sentence containing that title. An unknown
        // carrier gets only the app terms, a null type and an empty title.
        val subString: String
        val subStringTitle: String
        val subStringType: AgreementType?
        when (AuthorizeFramework.a(d_2::class.java).carrier) {
            "mobile" -> {
                subStringTitle = "《中国移动认证服务协议》"
                subStringType = AgreementType.TYPE_CM_ONE_KEY_LOGIN
                subString = "我已阅读并同意《中国移动认证服务协议》及\"用户协议\"和\"隐私政策\""
            }
            "telecom" -> {
                subString = "我已阅读并同意《天翼账号服务协议及隐私政策》及\"用户协议\"和\"隐私政策\""
                subStringType = AgreementType.TYPE_CT_ONE_KEY_LOGIN
                subStringTitle = "《天翼账号服务协议及隐私政策》"
            }
            "unicom" -> {
                subStringTitle = "《中国联通认证服务条款》"
                subStringType = AgreementType.TYPE_CU_ONE_KEY_LOGIN
                subString = "我已阅读并同意《中国联通认证服务条款》及\"用户协议\"和\"隐私政策\""
            }
            else -> {
                subString = "我已阅读并同意\"用户协议\"和\"隐私政策\""
                subStringType = null
                subStringTitle = ""
            }
        }

        hintTextView.text = subString
        // The search strings below include the straight double quotes, so they match the quoted
        // terms in every variant of subString.
        val color = Dimens.linkColor

        // The app agreement links open the TYPE_USER_WHITE and TYPE_PRIVACY_WHITE pages.
        setSubStringClickable(
            hintTextView,
            hintTextView,
            "\"用户协议\"",
            color,
        ) {
            NavigationHelper.openAgreement(
                context, AgreementType.TYPE_USER_WHITE, false, "white"
            )
        }
        setSubStringClickable(
            hintTextView,
            hintTextView,
            "\"隐私政策\"",
            color,
        ) {
            NavigationHelper.openAgreement(
                context, AgreementType.TYPE_PRIVACY_WHITE, false, "white"
            )
        }
        // The carrier link is added only when a carrier matched; it captures this non-null type
        // and passes true where the app terms pass false.
        val agreement = subStringType
        if (agreement != null) {
            setSubStringClickable(
                hintTextView,
                hintTextView,
                subStringTitle,
                color,
            ) {
                NavigationHelper.openAgreement(
                    context, agreement, true, "white"
                )
            }
        }
        hintContainer.addView(hintTextView, layoutParams)
        loginOtherView = TextView(context)
        loginOtherView.setText("其他手机号登录")
        loginOtherView.setTextColor(Dimens.loginOtherTextColor)
        loginOtherView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.rectangle_right_gray, 0
        )
        val loginOtherViewLayoutParams = FrameLayout.LayoutParams(-2, -2)
        loginOtherViewLayoutParams.bottomMargin = Dimens.loginOtherBottomMargin
        // 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL, keeping the link at the bottom
        // center of the weighted area.
        loginOtherViewLayoutParams.gravity = 81
        setNoDoubleClickListener(
            loginOtherView,
            false,
            null,
            CloseClickAction(this),
        )
        bottomContainer.addView(loginOtherView, loginOtherViewLayoutParams)
    }

    /**
     * Reveals the phone text with the given value; FastLoginPage calls it from onCreate.
     */
    fun setPhone(phone: String) {
        phoneTextView.setVisibility(View.VISIBLE)
        phoneTextView.text = phone
    }

    /**
     * 一键登录操作回调
     */
    interface FastLoginListener {

        /**
         * FastLoginPage answers ready false with a prompt to wait for the phone number, before it
         * checks the agreement.
         */
        fun onLoginClick(ready: Boolean);

        /**
         * FastLoginPage implements this by starting LoginActivity with can_login_back set to true.
         */
        fun openOtherLogin();

    }
}
