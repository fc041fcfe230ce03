/*
 * Links toolbar seek-bar drags to player seeking, the progress-adjust overlay and analytics.
 * onDragStart records the start point and hides the toolbar icons. onProgressChanged turns each
 * percent into a target time and stores it in toolbar.hideDelayCount. onDragStop seeks to that
 * stored value and then logs the move.
 */
package app.belvorix.view

import android.view.View
import com.ss.android.ugc.detail.detail.widget.DraggingAnimatorSeekBar
import com.ss.android.ugc.detail.video.PlayerManager
import org.json.JSONObject

internal class SeekBarController(val toolbar: LandscapeToolbarHolder) : DraggingAnimatorSeekBar.OnDraggingAnimatorSeekBarChangeListener {
    /**
     * This holds the seek-bar progress at drag start. It is compared with the final progress to
     * choose "go_ahead" or "back".
     */
    var startProgress = 0
    /**
     * Only updated while seeking, so it gives the direction of the latest drag step.
     */
    var lastProgress = 0f

    override fun onDragStop(seekBar: DraggingAnimatorSeekBar) {
        toolbar.seeking = false
        toolbar.scheduleAutoHide()
        // The seek target is the time that onProgressChanged last stored in hideDelayCount.
        PlayerManager.inst().seekWithMsec(toolbar.hideDelayCount)
        // 确保引导层已添加
        var holder = toolbar.adapter.viewHolderMap[FastPlayGuidePresenter::class.java]
        if (holder?.first == false) {
            holder.second.also {
                toolbar.adapter.addViewHolder(it)
                toolbar.adapter.viewHolderMap[FastPlayGuidePresenter::class.java] = Pair(true, it)
            }
        }
        // 隐藏进度调节框
        holder = toolbar.adapter.viewHolderMap[LandscapeGestureController::class.java]
        if (holder?.first == false) {
            holder.second.also {
                toolbar.adapter.addViewHolder(it)
                toolbar.adapter.viewHolderMap[LandscapeGestureController::class.java] = Pair(true, it)
            }
        }
        (holder?.second as? LandscapeGestureController)?.hideProgressAdjust()
        // 埋点
        toolbar.sendEvent("adjust_progress", JSONObject().apply {
            val duration = toolbar.adapter.getDuration()
            val progress = seekBar.getProgress()
            // The percents are logged only when the duration is positive. A drag that ends where
            // it started is logged as "back".
            if (duration > 0L) {
                put("from_percent", startProgress)
                put("to_percent", progress)
            }
            put("section", "player_slidebar")
            if (progress > startProgress) {
                put("action_type", "go_ahead")
            } else {
                put("action_type", "back")
            }
        })
    }

    override fun onDragStart(seekBar: DraggingAnimatorSeekBar) {
        toolbar.seeking = true
        startProgress = seekBar.getProgress()
        toolbar.cancelAutoHide()
        // 拖动时隐藏图标
        toolbar.playIcon.visibility = View.GONE
        toolbar.lockIcon.visibility = View.GONE
    }

    override fun onProgressChanged(seekBar: DraggingAnimatorSeekBar, progress: Float) {
        val duration = toolbar.adapter.getDuration()
        // 更新当前进度
        val target: Long = (progress / 100 * duration).toInt().toLong()
        // This is stored even when no drag is in progress.
        toolbar.hideDelayCount = target.toInt()
        if (toolbar.seeking) {
            toolbar.updateCurrentTime(target)
            // 显示进度调节框
            var holder = toolbar.adapter.viewHolderMap[LandscapeGestureController::class.java]
            if (holder?.first == false) {
                holder.second.also {
                    toolbar.adapter.addViewHolder(it)
                    toolbar.adapter.viewHolderMap[LandscapeGestureController::class.java] = Pair(true, it)
                }
            }
            (holder?.second as? LandscapeGestureController)?.apply {
                // The direction is forward when the progress did not decrease since the last drag
                // step.
                LandscapeGestureController.showProgressAdjust(this, lastProgress <= progress, target, duration)
            }
            lastProgress = progress
        }
    }
}
