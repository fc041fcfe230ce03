/*
 * Shows an error icon and message that can adapt to connectivity. When res is -1 the icon, and
 * when the message is blank the text, are chosen by NetworkUtils.isNetworkAvailable at the moment
 * they are computed. The icon is resolved at construction, but the text starts as the raw
 * errorMessage. Both are recomputed each time onVisibilityChanged reports VISIBLE. A click
 * anywhere on the view runs retryCallBack, except when the shown text equals the fallback used
 * while the network is available.
 */
package app.feed.list2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.lorrarex.android.community.supreme.R
import com.ss.android.common.util.NetworkUtils
import app.anim.config.Dimens
import app.cache.image.ResourceUris

/**
 * 错误态View
 */
open class ErrorStateView(
    context: Context,
    val res: Int = -1,  // 错误图标的image ID
    errorText: String = "",  // 错误文本
    private val retryCallBack: (() -> Unit)? = null  // 重试回调函数
) : StateContainer(context) {

    /**
     * 错误文本
     */
    var errorMessage: String = errorText

    /**
     * 错误图标
     */
    var errorImg = AsyncImageView(context).apply {
        // Connectivity is checked once here at construction. The result is only refreshed when the
        // view next becomes visible.
        val image = ResourceUris.resourceUri(getErrorResId())
        setImageURI(image)
    }

    /**
     * 错误信息TextView
     */
    var errorTextView: TextView = TextView(context).apply {
        // Shows errorMessage as given, even if blank. The network-based fallback text only appears
        // after setText or a visibility change.
        text = errorMessage  // 初始化时显示错误信息
        textSize = 14f  // 设置文本大小
        gravity = Gravity.CENTER_HORIZONTAL  // 文本水平居中
        setTextColor(Dimens.textColor)  // 设置文本颜色
    }

    init {
        // 错误图标
        container.addView(errorImg, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 错误文本
        container.addView(errorTextView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // 点击事件
        setOnClickListener {
            val errorText = errorTextView.text
            // Clicks do nothing when no callback was passed or when the label shows the fallback
            // text for the network-available case.
            if (!errorText.equals("页面出错") && retryCallBack != null) {
                retryCallBack.invoke()  // 回调自定义的点击操作
            }
        }
    }

    // 获取错误图标的资源ID
    private fun getErrorResId(): Int {
        // -1 is the "no custom icon" value, selecting between the offline icon and the
        // unknown-error icon.
        return if (res == -1) {
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
            if (!isNetworkAvailable) {
                R.drawable.no_network_error
            } else {
                R.drawable.unknown_error
            }
        } else {
            // 否则使用指定的错误图标
            res
        }
    }

    // 获取错误文本
    private fun getErrorText(): String {
        // A whitespace-only message such as "  " counts as absent and falls through to the
        // network-based text.
        return if (errorMessage.isNotBlank()) {
            errorMessage
        } else {
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
            if (!isNetworkAvailable) {
                "当前网络不可用，点击重试"
            } else {
                "页面出错"  // 默认错误文本
            }
        }
    }

    // 监听可见性变化，动态更新错误图标和文本
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Re-resolving on each show keeps the icon and text in step with current connectivity.
        // This also replaces any icon set earlier through setImage or setImageUri.
        if (visibility == View.VISIBLE) {
            // 当view变为可见时，更新错误图标和文本
            val errorResId = getErrorResId()
            val errorText = getErrorText()
            errorImg.setImageURI(ResourceUris.resourceUri(errorResId))
            errorTextView.text = errorText
        }
    }

    // 外部调用时动态更新错误图标
    fun setImage(image: Image) {
        // Stays only until the next visibility change to VISIBLE, which resets the icon from
        // getErrorResId.
        errorImg.setImage(image)  // 更新错误图标
    }

    // 外部调用时动态更新错误图标
    fun setImageUri(res: Int) {
        // The same reset applies here, because onVisibilityChanged does not read this res
        // argument.
        val image = ResourceUris.resourceUri(res)
        errorImg.setImageURI(image)  // 更新错误图标
    }

    // 外部调用时动态更新错误信息
    fun setText(text: String) {
        // Routing through getErrorText means a blank argument shows the network-dependent
        // fallback, not an empty label.
        this.errorMessage = text
        errorTextView?.text = getErrorText()  // 更新错误文本
    }
}
