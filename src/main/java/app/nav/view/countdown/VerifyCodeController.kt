/*
 * Presenter behind the verification code input: it owns the VerifyCodeInputView, acts as its
 * InputListener, and gets send results back through a CallbackRef that holds it weakly. A resend
 * request first checks verifyCallback.isReady(), then puts the button in a sending state with a
 * loading animation, waits for AccountInitTask off the main thread and sends the code to the
 * number from getHint(). Success enables input, opens the keyboard and starts a 60 s countdown
 * ticking every second; failure restores the resend button and shows the error text. The countdown
 * is reached through a lazy value and cancelled in onDestroy.
 */
package app.nav.view.countdown

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.cache.image.toast as notifyToast
import com.android.community.supreme.business.mix.work.startup.task.main.AccountInitTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login.phone.EditorView
import app.mvp.base.BasePresenter

/**
 *
 * 获取验证码的输入控制器：
 *
 * 1. 提供输入框view
 * 2. 响应用户输入点击获取验证码之类
 * 3. 验证码网络请求
 * 4. 验证码倒计时
 *
 */
class VerifyCodeController(context: Context, private val verifyCallback: EditorView) :
    BasePresenter(context), VerifyCodeInputView.InputListener, CallbackRef.SendCallback {
    private val inputView = VerifyCodeInputView(context, this)
    private val callbackHolder = CallbackRef(this)
    /**
     * Created on first access; ResendCountdown gets this controller with a 60000 ms total and a
     * 1000 ms tick.
     */
    private val countdownTimer = lazy { ResendCountdown(this, COUNTDOWN_TIME, INTERVAL_TIME) }

    override fun getView(): View = inputView

    override fun onInputChanged() {
        // 文本改变以后
        verifyCallback.onSubmit()
    }

    override fun onResendRequested() {
        // 重新获取验证码
        if (!verifyCallback.isReady()) {
            "请先阅读并同意相关协议".notifyToast()
            return
        }
        // The button is unclickable while a send is pending; only onError turns it back into a
        // clickable resend button through showResendButton.
        inputView.getCodeBtn.apply {
            text = "发送中"
            setTextColor(Dimens.hintColor)
            isClickable = false
        }
        // While sending, the button uses codeButtonRightMargin instead of horizontalMargin so the
        // loading view has room; hideLoading puts horizontalMargin back.
        inputView.getCodeBtn.layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.rightMargin = Dimens.codeButtonRightMargin
            }
        inputView.loadingView.visibility = View.VISIBLE
        inputView.loadingView.startLoading()
        // The request runs in the lifecycle scope once the account init task has finished (waited for
        // off the main thread), with getHint() as the phone argument.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) { AccountInitTask.ensureFinish() }
            // 重发验证码
            callbackHolder.sendVerifyCode(verifyCallback.getHint())
        }
    }

    override fun onSuccess() {
        inputView.hideLoading()
        "验证码已发送".notifyToast()
        inputView.getCodeBtn.apply {
            setTextColor(Dimens.hintColor)
            isClickable = false
        }
        inputView.setInputEnabled(true)
        inputView.setInputEnabled(true)
        KeyboardUtils.showKeyboard(context, inputView.editText)
        countdownTimer.value.start()
    }

    override fun onError(errorMsg: String) {
        inputView.hideLoading()
        inputView.showResendButton()
        errorMsg.notifyToast()
    }

    override fun onDestroy() {
        countdownTimer.value.cancel()
        super.onDestroy()
    }
}

private const val COUNTDOWN_TIME = 60 * 1000L
private const val INTERVAL_TIME = 1000L
