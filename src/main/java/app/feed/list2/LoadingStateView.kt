/*
 * Shows a loading indicator above a fixed label, stacked in StateContainer's vertical container.
 * The indicator's animation is started and stopped from an override of setVisibility. Only direct
 * setVisibility calls on this view toggle it, not visibility changes of its parents.
 */
package app.feed.list2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.loading.ImageLoadingView
import app.util2.StringLogUtils

class LoadingStateView(context: Context) : StateContainer(context) {

    /**
     * 加载指示器
     */
    private val loadingIndicator = ImageLoadingView(context, 1)

    init {
        // 加载指示器
        container.addView(loadingIndicator, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 加载提示
        val loadingText = TextView(context).apply {
            text = "正在加载"
            textSize = 14f
        }
        // The text color and size are passed through the helper together with the label; the
        // margin and centering are then set on the returned params.
        container.addView(loadingText, StringLogUtils.createTextLayoutParams(loadingText, Dimens.textColor, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.textTopMargin
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Runs the animation only while this view is marked VISIBLE. INVISIBLE and GONE both
            // stop it.
            loadingIndicator.showLoading()
        } else {
            loadingIndicator.hideLoading()
        }
    }
}
