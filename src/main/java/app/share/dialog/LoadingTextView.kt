/*
 * Button-style frame that centers a 16sp text label and a Lottie loading animation on the same
 * spot; setText and setTextColor change only the label.
 */
package app.share.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.loading.LottieLoadingView

class LoadingTextView(context: Context) : FrameLayout(context) {
    lateinit var textView: TextView
    lateinit var loadingView: LottieLoadingView

    init {
        textView = TextView(context)
        textView.textSize = 16f
        textView.setTextColor(Dimens.textColor)
        textView.gravity = Gravity.CENTER
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        // The animation starts GONE and nothing in this class makes it visible; callers reach it
        // through the public loadingView field.
        loadingView = LottieLoadingView(context).apply {
            setAnimRes("buttonGoldenLoading.json")
            visibility = GONE
        }
        addView(loadingView, LayoutParams(Dimens.loadingSize, Dimens.loadingSize).apply {
            gravity = Gravity.CENTER
        })
    }

    fun setText(btnStr: String) {
        textView.text = btnStr
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }
}
