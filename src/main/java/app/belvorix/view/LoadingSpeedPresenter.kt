/*
 * Centered buffering indicator that shows the current download speed in fullscreen and refreshes
 * it every 600 ms. It does this by posting message 1000 to a main-thread handler whose callback is
 * this class. show() starts the loop, handleMessage keeps it going, and onDetach or a
 * non-fullscreen attach stops it by removing that message. The loop only starts when the landscape
 * dependency service is present.
 */
package app.belvorix.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.belvorix.state.LandScapeViewHolder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend
import com.ss.android.ugc.detail.R

internal class LoadingSpeedPresenter(rootView: View, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter), Handler.Callback {

    private val loadingText = rootView.findViewById<TextView>(R.id.loading_speed)
    val handler = Handler(Looper.getMainLooper(), this)
    private val landScapeDepend = ServiceManager.getService(ILandScapeDepend::class.java)

    override val isEnabled: Boolean get() {
        return true
    }

    override fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(-1, -1).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    override fun onAttach() {
        if (adapter.fullscreen) {
            show()
        } else {
            rootView.visibility = View.GONE
            handler.removeMessages(1000)
        }
    }

    override fun onDetach() {
        handler.removeMessages(1000)
    }


    fun show() {
        rootView.visibility = View.VISIBLE
        landScapeDepend?.let {
            updateSpeedText()
            // Removing the message first keeps a repeated show() from starting a second, parallel
            // refresh loop.
            handler.removeMessages(1000)
            handler.sendEmptyMessageDelayed(1000, 600)
        }
    }

    private fun updateSpeedText() {
        val speed = landScapeDepend?.getKbSpeed() ?: 0L
        // Negative readings are clamped to 0, and a missing service also yields 0.
        var newSpeed = if (speed < 0) 0L else speed
        // Below 1024 the value is shown as whole KB/s, so 500 gives "500KB/s". Otherwise it is
        // divided by 1024 and shown to two decimals, so 1536 gives "1.50MB/s".
        var string = if (newSpeed < 1024) {
            SpannableString("正在缓冲... " + newSpeed + "KB/s")
        } else {
            SpannableString("正在缓冲... " + java.lang.String.format("%.2f", newSpeed.toFloat() / 1024) + "MB/s")
        }
        // The first 7 characters get gray 12sp text, and index 7 is a plain space. The speed from
        // index 8 onward is white, bold and 14sp.
        string.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        string.setSpan(AbsoluteSizeSpan(12, true), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.WHITE), 8, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        string.setSpan(StyleSpan(Typeface.BOLD), 8, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        string.setSpan(AbsoluteSizeSpan(14, true), 8, string.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        loadingText.text = string
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1000) {
            updateSpeedText()
            // Reposting from inside the handler keeps the loop running until message 1000 is
            // removed.
            handler.sendEmptyMessageDelayed(1000, 600)
        }
        return false
    }
}
