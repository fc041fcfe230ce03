/*
 * Builds a failure overlay on the same half-transparent black background: a hint line above a
 * retry label, all created once in init. The label sits inside a FrameLayout that carries the
 * background drawable, and the click handler is attached to that container, so the whole padded
 * background responds to taps, not only the text.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ss.android.ad.utils.UIUtils
import com.ss.android.ugc.detail.R

class SupremeVideoRetryView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * These dp-to-pixel values are property initializers declared above init, so they are already
     * computed when init uses them; moved below init, they would still be 0 at that point.
     */
    val verticalPadding = UIUtils.dip2Px(getContext(), 6f).toInt()

    val buttonTopMargin = UIUtils.dip2Px(getContext(), 8f).toInt()

    val horizontalPaddding = UIUtils.dip2Px(getContext(), 17f).toInt()

    lateinit var retryHint: TextView

    lateinit var retryBtnContainer: FrameLayout

    lateinit var retryBtn: TextView


    init {
        setBackgroundColor(Color.parseColor("#7f000000"))
        orientation = VERTICAL
        retryHint = TextView(getContext()).apply {
            textSize = 14f
            setTextColor(Color.parseColor("#B3FFFFFF"))
            text = "视频加载失败"
        }
        var params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        addView(retryHint, params)

        retryBtn = TextView(getContext()).apply {
            text = "点击重试"
            textSize = 14f
            setTextColor(Color.WHITE)
            setPadding(horizontalPaddding, verticalPadding, horizontalPaddding, verticalPadding)
        }

        retryBtnContainer = FrameLayout(getContext()).apply {
            background = ContextCompat.getDrawable(this.context, R.drawable.ic_smallvideo_retry_bg)
            addView(retryBtn)
        }

        params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Puts 8 dp of space between the hint and the button container.
        params.topMargin = buttonTopMargin
        params.gravity = Gravity.CENTER
        addView(retryBtnContainer, params)
    }

    /**
     * The lambda becomes the container's View.OnClickListener through SAM conversion, and a later
     * call replaces the earlier listener.
     */
    fun setRetryClickListener(l: (View) -> Unit) {
        retryBtnContainer.setOnClickListener(l)
    }

}
