package app.belvorix.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.video.event.ResolutionConfig
import app.helper.AppHelper
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.ttvideoengine.Resolution

/**
 * Handles a tap on one resolution row. If it differs from the current clarity, the listener
 * switches the player and saves the new default. It then rebinds the list, hides the panel, and
 * shows a styled tip through FastPlayTipsPresenter, attaching that presenter on first use. The tip
 * is hidden again after 10 seconds.
 */
internal class ClarityClickListener(
    private val clarityAdapter: ClarityAdapter,
    private val resolution: Resolution
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val resolutionStr = resolution.toString()
        // Tapping the resolution that is already current does nothing.
        if (resolutionStr != clarityAdapter.adapter.getClarity()?.toString()) {
            // 这里设置了清晰度
            PlayerManager.inst().setClarity(resolution)
            ResolutionConfig.defaultResolution = resolution.toString()
            // Rebinding moves the selected icon and text style to the new resolution.
            clarityAdapter.notifyDataSetChanged()
            clarityAdapter.clarityViewHolder.hide()
            val adapter = clarityAdapter.clarityViewHolder.adapter
            var viewHolderPair = adapter.viewHolderMap[FastPlayTipsPresenter::class.java]

            // The Boolean in the pair records whether the view was already added. Marking it true
            // stops a second addView of the same view on later clicks.
            if (viewHolderPair != null && !viewHolderPair.first) {
                adapter.addViewHolder(viewHolderPair.second)
                viewHolderPair = Pair(true, viewHolderPair.second)
                adapter.viewHolderMap[FastPlayTipsPresenter::class.java] = viewHolderPair
            }
            (viewHolderPair?.second as? FastPlayTipsPresenter)?.let {
                val resolutionText = AppHelper.getResolutionText(resolution)
                it.shown = true
                val spuText = SpannableStringBuilder()
                val white = Color.parseColor("#CCFFFFFF")
                spuText.append(resolutionText).append(it.tipsString).append("画质切换中，请稍后...")
                // The whole text is set to 12sp in translucent white first. The resolution prefix
                // is then overridden to 14sp bold opaque white.
                spuText.setSpan(AbsoluteSizeSpan(12, true), 0, spuText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spuText.setSpan(ForegroundColorSpan(white), 0, spuText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spuText.setSpan(AbsoluteSizeSpan(14, true), 0, resolutionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spuText.setSpan(ForegroundColorSpan(Color.WHITE), 0, resolutionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spuText.setSpan(StyleSpan(Typeface.BOLD), 0, resolutionText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.tipsText.text = spuText
                it.showTips(true)
                // This clears every pending callback on that handler, including an earlier hide,
                // so the 10,000 ms timer restarts from now.
                it.handler.removeCallbacksAndMessages(null)
                it.handler.postDelayed(ResetHideRunnable(it), 10000)
            }
        }
    }
}
