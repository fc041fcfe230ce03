/*
 * Builds the phone-and-code login screen by stacking a header, a phone input, a code input and a
 * confirm panel into LoginContainer's column, and serves as the callback for the form and phone
 * panels. Each input change, entry or submit runs hideLoading, which sets the login button to
 * default or disabled. onCreate registers a global layout listener with KeyboardWatcher, and its
 * onProgress callbacks drive animateLayout. animateLayout lifts every panel and shrinks the logo
 * so the login button clears the keyboard, then reverses this when the keyboard hides. onDestroy
 * removes the same listener.
 */
package app.login.phone

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.cache.image.MainThreadPoster
import app.community.util.setNoDoubleClickListener
import app.keyboard.KeyboardLayoutListener
import app.keyboard.KeyboardListener
import app.keyboard.KeyboardWatcher
import app.login.header.LoginHeaderPanel
import app.login.phone.view.LoginFormView
import app.login.phoneinput.PhoneInputPanel
import app.login.tracking.BaseResultView
import app.nav.view.countdown.ResendButtonClick
import app.nav.view.countdown.VerifyCodeController
import account.login.LoginType
import account.login.UserService
import kotlin.math.max

@SuppressLint("ViewConstructor")
class LoginView(context: Context, canFinish: Boolean) : BaseResultView(context), LoginFormView.LoginFormCallback, PhoneInputPanel.PhoneCallback {
    private val layout = LoginContainer(context)
    private val header: LoginHeaderPanel = attach(LoginHeaderPanel(context, canFinish))
    private val phoneInput: PhoneInputPanel = attach(PhoneInputPanel(context, this))
    private val verifyInput: VerifyCodeController = attach(VerifyCodeController(context, this))
    private val confirmPanel: LoginFormView = attach(LoginFormView(context, this))
    init {
        // These must be assigned before toggleFocus runs, because it reads the inputs only through
        // the container's lateinit fields.
        layout.phoneInputView = phoneInput.phoneView
        layout.verifyInputView = verifyInput.inputView

        layout.container.addView(header.headerLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        layout.container.addView(phoneInput.phoneView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = Dimens.contentMargin
            rightMargin = Dimens.contentMargin
            topMargin = Dimens.phoneInputTopMargin
        })

        layout.container.addView(verifyInput.inputView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = Dimens.contentMargin
            rightMargin = Dimens.contentMargin
            topMargin = Dimens.verifyInputTopMargin
        })

        // Zero height with weight 1 lets the confirm panel take the height left in the column
        // after the other children.
        layout.container.addView(confirmPanel.loginLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            leftMargin = Dimens.contentMargin
            rightMargin = Dimens.contentMargin
            topMargin = Dimens.contentMargin
            weight = 1.0f
        })
    }
    /**
     * The host shows the LoginContainer, not this object.
     */
    override fun getView() : View{
        return layout
    }

    /**
     * The checkbox counts as ticked only while its check icon is VISIBLE. Both hideLoading and
     * showLoading read this.
     */
    override fun isReady(): Boolean {
        return confirmPanel.loginLayout.hasLearnCheckBox.checkIcon.visibility == View.VISIBLE
    }

    /**
     * getHint returns the phone text and getTitle returns the verification code. hideLoading
     * checks their lengths against 11 and 4.
     */
    override fun getHint(): String {
        return phoneInput.phoneView.getPhone()
    }

    override fun getTitle(): String {
        return verifyInput.inputView.getVerifyCode()
    }

    /**
     * With true, it waits 500 ms and then shows the keyboard on the first blank field, phone
     * before code. If both are filled, no keyboard opens. With false, it hides the keyboard from
     * whichever field has focus, and does nothing if neither does.
     */
    private fun toggleFocus(focus: Boolean) {
        if(focus) {
            MainThreadPoster.postFunctionDelayedAlt( {
                // The blank checks run when the posted block executes, not when toggleFocus is
                // called.
                if(layout.phoneInputView.getPhone().isBlank()){
                    KeyboardUtils.showKeyboard(layout.context, layout.phoneInputView.editText)
                }else if(layout.verifyInputView.getVerifyCode().isBlank()){
                    KeyboardUtils.showKeyboard(layout.context, layout.verifyInputView.editText)
                }
              }, 500)
        } else {
            if(layout.phoneInputView.editText.isFocused) {
                KeyboardUtils.hideKeyboard(layout.context, layout.phoneInputView.editText)
            } else if(layout.verifyInputView.editText.isFocused) {
                KeyboardUtils.hideKeyboard(layout.context, layout.verifyInputView.editText)
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        val content = activity.window.decorView.findViewById<View>(android.R.id.content)
        // The listener is stored under the content view so that onDestroy can remove the same
        // instance it added here.
        val layoutListener = KeyboardLayoutListener(keyboardHelper, content)
        content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        keyboardHelper.layoutListeners[content] = layoutListener
        keyboardHelper.listener = object : KeyboardListener{
            // snapshotH holds the height returned by the last snapshotKeyRootHeight call.
            // onProgress subtracts it from keyboardHeight. For example, with keyboardHeight 900
            // and snapshotH 100, animateLayout receives 800.
            private var snapshotH = 0
            override fun onKeyboardShow(keyboardHeight: Int) {}

            override fun onKeyboardHidden(keyboardHeight: Int) {}

            override fun onProgress(fraction: Float, keyboardHeight: Int, rootHeight: Int) {
                // Any fraction above 0.0001 counts as keyboard shown. Only a fraction at or near
                // zero triggers the move back down.
                animateLayout(this@LoginView, keyboardHeight - snapshotH,fraction > 0.0001)
            }

            override fun snapshotKeyRootHeight(mActivity: Activity): Int {
                snapshotH = super.snapshotKeyRootHeight(mActivity)
                return snapshotH
            }

        }
    }
    override fun onDestroy() {
        val content = activity.window.decorView.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.removeOnGlobalLayoutListener(keyboardHelper.layoutListeners[content])
        keyboardHelper.layoutListeners.remove(content)
        super.onDestroy()
    }
    /**
     * On entry, the keyboard opens on the first empty field and the login button state is
     * recomputed.
     */
    override fun onEnter() {
        super.onEnter()
        toggleFocus(true)
        hideLoading()
    }

    override fun onExit() {
        super.onExit()
        toggleFocus(false)
    }

    override fun onSubmit() {
        hideLoading()
    }

    override fun onLoginStarted() {
        toggleFocus(false)
    }

    /**
     * Sets the current login info to SMS login, calls onBack, clears the code and toggles the
     * checkbox only when isReady is true.
     */
    override fun showLoading() {
        val data = UserService.instance.currentLoginInfo()
        data.loginType = LoginType.SMS_LOGIN
        onBack()
        verifyInput.inputView.editText.setText("")
        if (isReady()) confirmPanel.loginLayout.hasLearnCheckBox.toggle()
    }

    override fun hideLoading() {
        // For example, an 11-character phone, a 4-character code and a visible check icon give
        // default. A 3-character code gives disabled.
        val ready = getHint().length == 11 && (getTitle().length == 4) && isReady()
        // While the confirm panel reports loading, the button is left as it is.
        if(!confirmPanel.loading) {
            if(ready) {
                confirmPanel.loginLayout.loginBtn.toDefault()
            } else {
                confirmPanel.loginLayout.loginBtn.toDisable()
            }
        }
    }

    override fun onPhoneChanged(phone: String) {
        hideLoading()
        // The code button is clickable only when the phone has 11 characters and its current text
        // does not end in "s". Every change that enables it sets a fresh ResendButtonClick
        // listener.
        val ableClick = phone.length == 11 && !verifyInput.inputView.getBtnText().endsWith( "s")
        verifyInput.inputView.getCodeBtn.isClickable = ableClick
        verifyInput.inputView.getCodeBtn.setTextColor(if(ableClick) Dimens.enabledTextColor else Dimens.disabledTextColor)
        if(ableClick) {
            verifyInput.inputView.getCodeBtn.setNoDoubleClickListener(false, listener = ResendButtonClick(verifyInput.inputView))
        }
    }

    /**
     * Records which keyboard state the layout was last animated to. It is set when an animation
     * starts, so repeated onProgress calls for the same state do nothing.
     */
    @JvmField var confirmShown = false
    /**
     * Computed only when the keyboard shows. The hide animation reuses the stored value, so panels
     * move back by exactly the distance they rose.
     */
    private var translateOffset = 0f

    // Moves the form up while the keyboard is shown so the login button stays above it, and back when it hides.
    private fun animateLayout(context: LoginView, keyboardH: Int, keyboardShow: Boolean){
        if(confirmShown != keyboardShow) {
            if(keyboardShow) {
                context.confirmPanel.loginLayout.let {
                   // locationY is the screen y of the login button's bottom edge.
                   val locationY = it.getLoginBtnLocationOnScreen()[1] + it.getLoginBtnHeight()
                    // The lift equals the keyboard height minus the space below the button,
                    // clamped at zero. With screen height 2000 and locationY 1500, 500 px are
                    // free. A keyboard of 800 gives 300, and one of 400 gives 0.
                    context.translateOffset = max(0.0f, (keyboardH - (Dimens.screenHeight - locationY)).toFloat())
                }
            }
            val anims = mutableListOf<Animator>()
            context.header.apply {
                val t = context.translateOffset
                offsetY = if(keyboardShow){
                    // The logo scale is (logoHeight − t) / logoHeight with a floor of 0.6. With a
                    // height of 200, t = 60 gives 0.7, while t = 100 gives 0.5, raised to 0.6.
                    val sY = (headerLayout.logo.height - t) / headerLayout.logo.height
                    if (sY > 0.6f) sY else 0.6f
                } else {
                    1.0f
                }
                offsetX = if(keyboardShow) {
                    // Scaling about the default centre pivot moves the logo's top edge down by
                    // yDelta. For example, scale 0.7 and height 200 give yDelta 30, so with t = 60
                    // the shift is −30. On hide, negating the stored offsetX undoes the earlier
                    // shift.
                    val yDelta = (0.5f - offsetY / 2) * headerLayout.logo.height
                    -(t - yDelta)
                } else {
                    -offsetX
                }
                anims.add(ObjectAnimator.ofFloat(headerLayout.logo, "scaleX", offsetY).apply { duration = 200 })
                anims.add(ObjectAnimator.ofFloat(headerLayout.logo, "scaleY", offsetY).apply { duration = 200 })
                anims.add(ObjectAnimator.ofFloat(headerLayout.logo, "translationY", headerLayout.logo.translationY, headerLayout.logo.translationY + offsetX).apply { duration = 200 })
                // The hint moves by the full lift, with no scale correction.
                anims.add(ObjectAnimator.ofFloat(headerLayout.hint, "translationY", headerLayout.hint.translationY, headerLayout.hint.translationY + if(keyboardShow) -t else t).apply { duration = 200 })
            }
            context.phoneInput.apply {
                anims.addAll(
                    listOf(
                        ObjectAnimator.ofFloat(phoneView, "translationY", phoneView.translationY, phoneView.translationY + if(keyboardShow) -context.translateOffset else context.translateOffset).apply {
                            duration = 200
                        }
                    )
                )
            }
            context.verifyInput.apply {
                inputView.let {
                    anims.addAll(
                        listOf(
                            ObjectAnimator.ofFloat(it, "translationY", it.translationY, it.translationY + if(keyboardShow) -context.translateOffset else context.translateOffset).apply {
                                duration = 200
                            }
                        )
                    )
                }
            }
            context.confirmPanel.apply {
                loginLayout.let{
                    anims.addAll(listOf(
                        ObjectAnimator.ofFloat(it, "translationY", it.translationY, it.translationY + if(keyboardShow) -context.translateOffset else context.translateOffset).apply {
                            duration = 200
                        }
                    ))
                }
            }

            // All animations run together for 200 ms. confirmShown is updated in onAnimationStart
            // so later progress calls for the same state are skipped.
            AnimatorSet().apply {
                playTogether(anims)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }
                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        context.confirmShown = keyboardShow
                    }
                })
            }.start()
        }
    }
    /**
     * Declared after the init block. Only onCreate and onDestroy use it, and both run after
     * construction.
     */
    private val keyboardHelper = KeyboardWatcher()
}

/** VerifyCodeController keeps its input view private; it is the controller's view. */
private val VerifyCodeController.inputView get() = view as app.nav.view.countdown.VerifyCodeInputView

