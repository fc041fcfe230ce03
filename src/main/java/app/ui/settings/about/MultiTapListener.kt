/*
 * Click listener that fires only after five taps within three seconds. It keeps the last five tap
 * times and fires when the oldest is at most 3000 ms before the newest, e.g. taps at 0, 500, 1000,
 * 1500 and 2000 ms.
 */
package app.ui.settings.about

import android.os.SystemClock
import android.view.View

class MultiTapListener(
    private val listener: () -> Unit
) : View.OnClickListener {
    private val times = 5
    private val duration = 3000L
    private var tapTimes: LongArray? = null
    override fun onClick(v: View?) {
        tapTimes = tapTimes ?: LongArray(times)
        tapTimes?.run {
            // 将数组向前移动一个位置，同时去除掉第一个值
            System.arraycopy(this, 1, this, 0, size - 1)
            // 更新最后一个适合赋予当前的点击时间
            this[size - 1] = SystemClock.uptimeMillis()
            // 判断前 times 个点击是否在 duration 毫秒内
            if (SystemClock.uptimeMillis() - this[0] <= duration) {
                listener()
                // Clearing the history means five new taps are needed to fire again.
                tapTimes = null
            }
        }
    }
}
