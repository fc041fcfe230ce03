/*
 * Runs listener when the span is clicked, throttled per widget through ClickThrottle.isRapidClick
 * unless ignoreContextDebounce is true. The underline flag chooses between the default link
 * styling and plain text.
 */
package app.anim.listener

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util.ClickThrottle

/**
 * 可点击的字符串
 */
class LinkSpan(
    private val listener: () -> Unit,
    private val underline: Boolean,
    // true 表示这个点击事件 不添加防抖 不受上下文防抖影响
    private val ignoreContextDebounce: Boolean?,
    // 支持每个点击事件设置防抖事件
    private val debounceRapidInterval: Long?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A null ignoreContextDebounce counts as false, so the click falls through to throttling.
        if (ignoreContextDebounce == true) {
            listener()
        } else {
            // A non-null debounceRapidInterval is passed as the throttle interval. The branch
            // below runs only when it is null.
            debounceRapidInterval?.let {
                // 同一个事件 同样的间隔时间 只触发一次
                if (!ClickThrottle.isRapidClick(
                        widget,
                        interval = it
                    )
                ) {
                    listener()
                }
            } ?: let {
                // 默认按 1200 毫秒间隔防抖
                if (!ClickThrottle.isRapidClick(
                        widget,
                        interval = 1200
                    )
                ) {
                    listener()
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        if (underline) {
            // 默认，一般是蓝色有下划线。
            super.updateDrawState(ds)
        } else {
            // 没有下划线，颜色跟文本一致
            ds.isUnderlineText = underline
        }
    }
}
