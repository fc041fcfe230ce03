/*
 * Click handler for one speed row. It applies the speed, logs an "adjust_playspeed" event with
 * values such as "2.0X", refreshes the list and slides the chooser out. It then shows a styled tip
 * through the FastPlayTipsPresenter, which hides itself after 3 seconds.
 */
package app.belvorix.view

import app.helper.sendNodeEvent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

internal class SpeedClickListener(private val adapter: SpeedItemAdapter, private val speed: Float) :
        View.OnClickListener {
    override fun onClick(view: View) {
        // Picking the speed that is already active does nothing: no event is logged, nothing is
        // refreshed and the chooser stays open.
        if (adapter.controller.getSpeed() == speed) {
            return
        }
        adapter.controller.setPlaybackSpeed(speed)
        adapter.sendNodeEvent("adjust_playspeed") {
            put("speed", "${speed}X")
        }
        adapter.notifyDataSetChanged()
        adapter.chooser.slideOut()
        adapter.chooser.adapter.findHolder<FastPlayTipsPresenter> {
            // The speed is formatted to two decimals, then one trailing zero is dropped. So 1.5
            // gives "1.50" then "1.5", 2 gives "2.0", and 1.25 and 0.75 stay as they are.
            var speedText = String.format("%.2f", speed)
            // 去掉末尾的一个0
            if (speedText.endsWith("0")) {
                speedText = speedText.substring(0, speedText.length - 1)
            }
            val string = SpannableString("已为你开启${speedText}X倍速播放")
            it.tipsText.typeface = Typeface.DEFAULT
            // The fixed 5-character prefix and 4-character suffix are gray 12sp. The speed and the
            // "X" between them are white, bold and 14sp.
            string.setSpan(ForegroundColorSpan(Color.WHITE), 5, string.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(AbsoluteSizeSpan(14, true), 5, string.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(StyleSpan(Typeface.BOLD), 5, string.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val grayColor = Color.parseColor("#CCFFFFFF")
            string.setSpan(ForegroundColorSpan(grayColor), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(AbsoluteSizeSpan(12, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(ForegroundColorSpan(grayColor), string.length - 4, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(AbsoluteSizeSpan(12, true), string.length - 4, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.tipsText.text = string
            it.showTips(true)
            // Clearing the handler first cancels a hide left over from an earlier click, so the
            // new tip stays up for the full 3000 ms.
            it.handler.removeCallbacksAndMessages(null)
            it.handler.postDelayed({
                it.showTips(false)
            }, 3000)
        }
    }
}
