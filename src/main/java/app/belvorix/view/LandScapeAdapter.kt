/*
 * Runs the full-screen landscape overlay of the video player. It builds seven overlay holders,
 * reads and sets player state through PlayerManager, and logs events for entering and leaving full
 * screen. viewHolderMap pairs each holder class with a flag that says whether the holder is
 * attached, plus the holder itself. Each helper below first attaches a holder whose flag is false,
 * sets the flag to true, and then acts on that holder. setPlaying registers monitor with
 * PlayStateNotifier and setPaused removes it, so each setPlaying call should be matched by a
 * setPaused call.
 */
package app.belvorix.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.belvorix.state.BaseLandScapeAdapter
import app.detail.model.VideoInfoProvider
import app.detail.video.PlayStateNotifier
import app.helper.AppHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.widget.guide.FastPlayGuideLayout
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.ttvideoengine.Resolution
import org.json.JSONObject

/**
 * mParams holds extra event fields. onResult copies them into the params it receives but does not
 * overwrite keys that params already has.
 */
internal class LandScapeAdapter(
    videoData: VideoInfoProvider,
    val mParams: JSONObject
    ) : BaseLandScapeAdapter(videoData) {
    /**
     * In this class only setLoadingVisible writes this field, so it mirrors the visibility last
     * requested for the loading overlay.
     */
    var fullscreen = false
    /**
     * setAction sets this value, and setPaused(false) sends it as the exit event's action_type.
     */
    var lastAction = ""
    /**
     * setPlaying registers this listener and setPaused removes it.
     */
    val monitor = SpeedPlaybackListener(this)

    /**
     * The types run from 0 to 6, because getItemType returns the index unchanged and getCount is
     * 7. Type 6 therefore falls to the else branch.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> LandscapeGestureController(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_gesture, parent, false
            ), this
        )
        1 -> LandscapeToolbarHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_tiktok_toolbar, parent, false
            ), this
        )
        // Types 2 and 5 inflate the same speed-choose layout but wrap it in different holder
        // classes.
        2 -> SpeedListHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_speed_choose, parent, false
            ), this
        )
        3 -> {
            // Type 3 is the only type whose view is built in code rather than inflated.
            val view = FastPlayGuideLayout(parent.context)
            FastPlayGuidePresenter(view, this)
        }
        4 -> LoadingSpeedPresenter(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_loading, parent, false
            ), this
        )
        5 -> SpeedPanelPresenter(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_speed_choose, parent, false
            ), this
        )
        else -> FastPlayTipsPresenter(
            LayoutInflater.from(parent.context).inflate(
                R.layout.smallvideo_landscape_tips, parent, false
            ), this
        )
    }

    /**
     * Sends the exit event: action_type is "gravity" when paused is true, and otherwise it is
     * whatever setAction last stored.
     */
    override fun setPaused(paused: Boolean) {
        val data = JSONObject()
        if (paused) {
            data.put("action_type", "gravity")
        } else {
            data.put("action_type", lastAction)
        }
        sendEvent("exit_fullscreen", data)
        PlayStateNotifier.removeListener(monitor)
    }

    /**
     * Marks the video as having been shown in landscape and starts speed monitoring before sending
     * the enter event. A true argument is logged as "gravity" and false as "fullscreen_button".
     */
    override fun setPlaying(playing: Boolean) {
        videoData.setHasBeenLandScape(true)
        PlayStateNotifier.addListener(monitor)
        val data = JSONObject()
        if (playing) {
            data.put("action_type", "gravity")
        } else {
            data.put("action_type", "fullscreen_button")
        }
        sendEvent("enter_fullscreen", data)
    }

    override fun getItemType(index: Int) = index
    override fun getCount() = 7
    override fun onResult(params: JSONObject) {
        for (key in mParams.keys()) {
            if (!params.has(key)) {
                // params 中已有的键优先
                params.put(key, mParams.opt(key))
            }
        }
        // This runs after the merge, so is_follow always reflects the current follow state, even
        // if mParams or the caller supplied a value.
        params.put("is_follow", if (videoData.isFollowing) 1 else 0)
    }

    /**
     * Stores the action first, so the exit event logged later through setPaused(false) carries it.
     * The orientation request is skipped while the adapter reports itself locked.
     */
    fun setAction(action: String) {
        lastAction = action
        if (!landScapeContext.adapter.isLocked) {
            landScapeContext.helper.requestOrientation(1, false)
        }
    }

    fun getClarity(): Resolution? = PlayerManager.inst().currentClarity
    fun getPosition() = PlayerManager.inst().currentPosition.coerceAtLeast(0L)
    fun getSpeed() = PlayerManager.inst().getCurrentSpeed()
    /**
     * Falls back to the video metadata when the player reports no positive duration. For example,
     * a videoDuration of 12.5 gives 12500.
     */
    fun getDuration(): Long {
        val duration = PlayerManager.inst().getDuration()
        return if (duration > 0) duration else (videoData.videoDuration * 1000).toLong()
    }
    /**
     * Both values fall back to 0f while the player has no video engine.
     */
    fun getBufferProgress() = PlayerManager.inst().videoEngine?.P0() ?: 0f
    fun getLoadedRatio() = PlayerManager.inst().videoEngine?.T0() ?: 0f
    fun isPlaying() = PlayerManager.inst().isPlaying()
    fun setPlaybackSpeed(speed: Float) {
        PlayerManager.inst().setSpeed(speed)
    }
    /**
     * Only a holder already in viewHolderMap is attached, so if none was ever created, neither
     * branch runs. Showing delegates to show(). Hiding sets the view to GONE and drops queued
     * handler messages with code 1000.
     */
    fun setLoadingVisible(visible: Boolean) {
        fullscreen = visible
        var holder = viewHolderMap[LoadingSpeedPresenter::class.java]
        if (holder?.first == false) {
            holder.second.also {
                addViewHolder(it)
                viewHolderMap[LoadingSpeedPresenter::class.java] = Pair(true, it)
            }
        }
        holder?.second.let {
            val presenter = it as? LoadingSpeedPresenter
            if (visible) {
                presenter?.show()
            } else if (presenter != null) {
                presenter.rootView.visibility = View.GONE
                presenter.handler.removeMessages(1000)
            }
        }
    }
    fun updateSecondaryProgress(secondaryProgress: Int) {
        var holder = viewHolderMap[LandscapeToolbarHolder::class.java]
        if (holder?.first == false) {
            holder.second.also {
                addViewHolder(it)
                viewHolderMap[LandscapeToolbarHolder::class.java] = Pair(true, it)
            }
        }
        holder?.second.let {
            (it as? LandscapeToolbarHolder)?.apply {
                seekBar.setSecondaryProgress(secondaryProgress.toFloat())
            }
        }
    }
    /**
     * Refreshes the play icon and then the lock icon on the toolbar holder. Each step repeats the
     * attach check.
     */
    fun refreshToolbar() {
        var holder = viewHolderMap[LandscapeToolbarHolder::class.java]
        if (holder?.first == false) {
            holder.second.also {
                addViewHolder(it)
                viewHolderMap[LandscapeToolbarHolder::class.java] = Pair(true, it)
            }
        }
        holder?.second.let {
            (it as? LandscapeToolbarHolder)?.apply {
                updatePlayIcon()
            }
        }
        holder = viewHolderMap[LandscapeToolbarHolder::class.java]
        if (holder?.first == false) {
            holder.second.also {
                addViewHolder(it)
                viewHolderMap[LandscapeToolbarHolder::class.java] = Pair(true, it)
            }
        }
        holder?.second.let {
            (it as? LandscapeToolbarHolder)?.apply {
                updateLockIcon()
            }
        }
    }
    /**
     * Shows a clarity-switched tip only when the tips presenter has shown set and state is 0.
     */
    fun showClaritySwitched(state: Int) {
        var holder = viewHolderMap[FastPlayTipsPresenter::class.java]
        if (holder?.first == false) {
            holder.second.also {
                addViewHolder(it)
                viewHolderMap[FastPlayTipsPresenter::class.java] = Pair(true, it)
            }
        }
        val presenter = holder?.second as? FastPlayTipsPresenter
        if (presenter?.shown == true && state == 0) {
            // shown is cleared before the clarity lookup, so a call with no current clarity still
            // uses up the pending tip.
            presenter.shown = false
            presenter.adapter.getClarity()?.apply {
                val text = AppHelper.getResolutionText(this)
                val color = Color.parseColor("#CCFFFFFF")
                // The text is the resolution label, then tipsString, then the success suffix. The
                // whole string is styled at 12sp in translucent white. The later spans restyle
                // just the label: 14sp, opaque white and bold.
                presenter.tipsText.text = SpannableStringBuilder().apply {
                    append(text).append(presenter.tipsString).append("切换成功")
                    setSpan(AbsoluteSizeSpan(12, true),
                        0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(color),
                        0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(14, true),
                        0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(0xFFFFFFFF.toInt()),
                        0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD),
                        0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                presenter.showTips(true)
                // Clears earlier hide callbacks so that only the newest tip's 3000 ms timer hides
                // it.
                presenter.handler.removeCallbacksAndMessages(null)
                presenter.handler.postDelayed(HideRunnable(presenter), 3000)
            }
        }
    }
}
