/*
 * Presenter that owns a PhoneInputView and registers itself as that view's listener. It forwards
 * each phone-number change unchanged to the PhoneCallback given at construction.
 */
package app.login.phoneinput

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class PhoneInputPanel(context: Context, callback: PhoneCallback) : BasePresenter(context), PhoneInputView.PhoneInputListener {

    interface PhoneCallback {
        fun onPhoneChanged(phone: String)
    }

    private val callback: PhoneCallback = callback
    val phoneView : PhoneInputView = PhoneInputView(context, this)

    override fun getView(): View {
        return phoneView
    }

    override fun onPhoneChanged(phone: String) {
        callback.onPhoneChanged(phone)
    }


}
