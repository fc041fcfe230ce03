/*
 * Runs the landscape full-screen video toolbar overlay, filling its title, status, play, lock,
 * speed, clarity and progress views from the adapter when attached. One main-looper handler
 * carries both the delayed auto-hide message and the 300 ms progress polling runnable, and
 * onDetach clears both together. Clicks come through onClick. The speed list, clarity panel and
 * follow tip are added to the adapter lazily through viewHolderMap, where the Boolean in each pair
 * marks whether that holder has already been added. The adapter's lock flag decides which controls
 * showToolbar reveals.
 */
package app.belvorix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.belvorix.state.LandScapeViewHolder
import app.detail.model.VideoInfoProvider
import app.detail.video.PlayStateNotifier
import app.helper.callNodeEventDefault
import app.preload.TimeFormatUtils
import app.settings.SmallVideoSettings
import app.util2.StringLogUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.ss.android.landscape.video.StatusBroadLiveData
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.widget.DraggingAnimatorSeekBar
import com.ss.android.ugc.detail.detail.widget.MarqueeTextView
import com.ss.android.ugc.detail.video.PlayerManager
import org.json.JSONObject

/**
 * Landscape mode toolbar
 */
internal class LandscapeToolbarHolder(rootView: View, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter), View.OnClickListener, Handler.Callback {

    /**
     * Read once at construction, so the title and follow state used in onAttach come from the
     * entity the adapter held at that moment.
     */
    val videoEntity: VideoInfoProvider = adapter.videoEntity
    val mAdapter: LandScapeAdapter
        get() = adapter

    /**
     * This holder is the callback, so MSG_HIDE lands in handleMessage. updateProgressLoop posts
     * plain runnables on the same handler.
     */
    val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Cleared by hideToolbar.
     */
    var visible = true
    /**
     * While true, updateProgressLoop leaves the time text and seek bar alone. hideToolbar resets
     * it to false.
     */
    var seeking = false
    var hideDelayCount = 0

    val marginView: View = rootView.findViewById(R.id.margin_view)
    val topMask: View = rootView.findViewById(R.id.top_tool_bar_mask)
    val bottomMask: View = rootView.findViewById(R.id.bottom_tool_bar_mask)

    val topStatusLayout: ViewGroup = rootView.findViewById(R.id.top_tool_bar_status_layout)
    @JvmField val currentPhoneTime: TextView = rootView.findViewById(R.id.current_phone_time)
    @JvmField val networkText: TextView = rootView.findViewById(R.id.network_phone_desc)
    @JvmField val batteryIcon: ImageView = rootView.findViewById(R.id.battery_level)

    val topContentLayout: ViewGroup = rootView.findViewById(R.id.top_tool_bar_content_layout)
    /**
     * findClickableView registers this holder as the click listener, so the exit, title, play,
     * lock, speed and clarity views all dispatch to onClick.
     */
    val exitLandscapeButton: ImageView = findClickableView(R.id.top_tool_bar_exit_landscape)
    val titleText: MarqueeTextView = findClickableView(R.id.top_tool_bar_title)

    val playIcon: ImageView = findClickableView(R.id.landscape_play_icon)
    val lockIcon: ImageView = findClickableView(R.id.landscape_lock_icon)

    val bottomContentLayout: ViewGroup = rootView.findViewById(R.id.bottom_tool_bar_content_layout)
    val bottomExitButton: ImageView = findClickableView(R.id.bottom_bar_exit_landscape)
    val speedText: TextView = findClickableView(R.id.adjust_video_speed)
    val clarityText: TextView = findClickableView(R.id.adjust_video_clarity)
    val currentTimeText: TextView = rootView.findViewById(R.id.current_time)
    val totalTimeText: TextView = rootView.findViewById(R.id.total_time)
    val seekBar: DraggingAnimatorSeekBar = rootView.findViewById(R.id.video_seek_bar)

    /**
     * Set in onAttach from the player's clarity list. It decides whether the clarity button is
     * shown.
     */
    var hasClarity: Boolean = false


    /**
     * -1 is MATCH_PARENT, so the toolbar fills the parent in both directions.
     */
    override fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(-1, -1)
    }


    override fun onAttach() {
        // Insets marginView by the status bar height so the toolbar content does not sit under the
        // status bar.
        val statusBarHeight = UIUtils.getStatusBarHeight(mAdapter.getContext())
        UIUtils.updateLayoutMargin(
            marginView, statusBarHeight, -3,
            statusBarHeight, -3
        )
        // The observer is bound to landScapeContext as lifecycle owner and receives this holder so
        // it can update the time, network and battery views.
        StatusBroadLiveData(mAdapter.getContext()).statusLiveData.observe((mAdapter as LandScapeAdapter).landScapeContext, BatteryNetworkObserver<Any>(this))


        // Newlines are stripped because the title is drawn as a single-line marquee.
        titleText.text = videoEntity.videoTitle?.replace("\n", "")
        titleText.setMarqueeEnable(true)
        titleText.setSingleLine(true)
        titleText.paint.color = Color.WHITE

        showFollowTip(this, videoEntity.isFollowing)
        updatePlayIcon()
        updateLockIcon()

        val showSpeedSwitch = SmallVideoSettings.AppSettings.getInstance().mLandscapeShowSpeedSwitch

        // The speed label is only rewritten when playback is not at normal speed; at 1.0 the view
        // keeps whatever text it already has.
        if (mAdapter.getSpeed() != 1.0f) {
            updateSpeedText()
        }
        updateClarityText()
        // Starts the self-reposting progress loop. It must run once per attach, because every call
        // posts its own next tick.
        updateProgressLoop()

        updateTotalTime(mAdapter.getDuration())

        seekBar.setOnDraggingAnimatorSeekBarChangeListener(SeekBarController(this))

        // Starts the 3000 ms countdown after which the toolbar fades out unless something
        // reschedules it.
        scheduleAutoHide()

        val clarityList = PlayerManager.inst().clarityList
        // The clarity button is visible only for a non-null, non-empty clarity list; otherwise it
        // is GONE and takes no space.
        hasClarity = clarityList != null && !clarityList.isEmpty()
        if (hasClarity) {
            clarityText.visibility = View.VISIBLE
        } else {
            clarityText.visibility = View.GONE
        }
    }

    override fun onDetach() {
        // A null token removes every pending message and runnable, which stops both the auto-hide
        // and the progress loop.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Fades from the view's current alpha to the target over 150 ms, so a fade interrupted midway
     * continues from where it is.
     */
    fun animateAlpha(view: View, alpha: Float) {
        view.clearAnimation()
        val ANIM_DURATION = 150
        val animator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, alpha)
        animator.duration = ANIM_DURATION.toLong()
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Cancelling first keeps at most one hide pending, so each call restarts the full 3 s
     * countdown rather than adding a second one.
     */
    fun scheduleAutoHide() {
        cancelAutoHide()
        handler.sendEmptyMessageDelayed(MSG_HIDE, ACTION_AUTO_HIDE_DELAY.toLong())

    }

     companion object {
        private const val MSG_HIDE = 1000

        private const val ACTION_AUTO_HIDE_DELAY = 3000

        private const val ANIMATE_DURATION = 200

        /**
         * Does nothing unless following is true and fastPlayHasShow is false. On first use it adds
         * the FastPlayTipsPresenter to the adapter and flips the map flag to true so later calls
         * skip re-adding it. The tip text is white at CC alpha (204/255, about 80 %) and 12 dp,
         * since the span's dip flag is true. Pending callbacks on the tip's handler are cleared
         * before the 3000 ms hide is posted, so repeated calls restart the timer instead of
         * stacking hides.
         */
        internal fun showFollowTip(holder: LandscapeToolbarHolder, following: Boolean, fastPlayHasShow: Boolean =  false) {
            if (!fastPlayHasShow) {
                if (following) {
                    val adapter = holder.mAdapter
                    val viewHolderPair = adapter.viewHolderMap[FastPlayTipsPresenter::class.java]
                    if (viewHolderPair != null && !viewHolderPair.first) {
                        val viewHolder = viewHolderPair.second
                        adapter.addViewHolder(viewHolder)
                        adapter.viewHolderMap[FastPlayTipsPresenter::class.java] = Pair(true, viewHolder)
                    }
                    val target = viewHolderPair?.second as? FastPlayTipsPresenter
                    if (target != null) {
                        val spannable = SpannableString("关注成功")
                        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 0,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(AbsoluteSizeSpan(12, true), 0,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        target.tipsText.text = spannable
                        target.showTips(true)
                        target.handler.removeCallbacksAndMessages(null)
                        target.handler.postDelayed(PendingHideRunnable(target), 3000)
                    }
                }
            }
        }
    }

    /**
     * Returning false for any other message lets the handler fall back to its default handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_HIDE) {
            hideToolbar(true)
            return true
        }
        return false
    }

    /**
     * Every event result built through this holder is tagged with is_fullscreen = 1.
     */
    override fun onResult(params: JSONObject) {
        params.put("is_fullscreen", 1)
    }

    /**
     * change the state of the lock button
     */
    internal fun updateLockIcon() {
        if (mAdapter.isLocked) {
            lockIcon.setImageResource(R.drawable.xigua_video_icon_locked)
        } else {
            lockIcon.setImageResource(R.drawable.xigua_video_icon_lock)
        }
    }

    /**
     * change the state of the play button
     */
    internal fun updatePlayIcon() {
        if (mAdapter.isPlaying()) {
            playIcon.setImageResource(R.drawable.landscape_pause_icon)
        } else {
            playIcon.setImageResource(R.drawable.landscape_play_icon)
        }
    }

    /**
     * T comes from the caller's declared type and is not checked, so a mismatched id and type
     * fails at the assignment.
     */
    fun <T : View> findClickableView(id: Int): T {
        val view = rootView.findViewById<T>(id)
        view.setOnClickListener(this)
        return view
    }

    /**
     * Both the visible and seeking flags are cleared at once, not when the fade ends.
     */
    fun hideToolbar(animated: Boolean) {

        if (animated) {
            rootView.clearAnimation()
            // Fades the whole toolbar from 1 to 0 over 200 ms. It ends as GONE whether the
            // animation finishes or is cancelled, and the seek bar thumb only shrinks on a normal
            // finish.
            val animator = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0f)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = ANIMATE_DURATION.toLong()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    rootView.visibility = View.GONE
                }
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    rootView.visibility = View.GONE
                    seekBar.animateThumbRadius(false)
                }
            })
            animator.start()
        } else {
            rootView.visibility = View.GONE
        }
        seeking = false
        visible = false
    }

    /**
     * The lock icon is deliberately left out, so it stays reachable to unlock while everything
     * else is hidden.
     */
    fun hideControls() {
        topStatusLayout.visibility = View.GONE
        topContentLayout.visibility = View.GONE
        playIcon.visibility = View.GONE
        bottomContentLayout.visibility = View.GONE
        topMask.visibility = View.GONE
        bottomMask.visibility = View.GONE
    }

    /**
     * Both exit buttons only report an action name to the adapter and return, without touching the
     * auto-hide timer.
     */
    override fun onClick(v: View?) {
        if (v == exitLandscapeButton) {
            (mAdapter as LandScapeAdapter).setAction("exit_button")
            return
        } else if (v == bottomExitButton) {
            (mAdapter as LandScapeAdapter).setAction("fullscreen_button")
            return
        }
        // A null view is treated as a tap on the toolbar itself: nothing toggles, and the hide
        // countdown restarts.
        if (v == null) {
            scheduleAutoHide()
        } else if (v == playIcon) {
            // The icon shows the action the next tap will take: the play icon after pausing and
            // the pause icon after starting.
            if (mAdapter.isPlaying()) {
                PlayerManager.inst().pause()
                playIcon.setImageResource(R.drawable.landscape_play_icon)
                PlayStateNotifier.OrientationHelper2.onPlayPaused()
            } else {
                PlayerManager.inst().start()
                playIcon.setImageResource(R.drawable.landscape_pause_icon)
                PlayStateNotifier.OrientationHelper2.onPlayStarted()
            }
            scheduleAutoHide()
        } else if (v == speedText) {

            // Lazily adds the speed list holder, then slides its list in from target.offset to 0
            // over 500 ms. The toolbar hides instantly so the panel is not covered.
            val adapter = mAdapter
            val viewHolderPair = adapter.viewHolderMap[SpeedListHolder::class.java]
            if (viewHolderPair != null && !viewHolderPair.first) {
                val viewHolder = viewHolderPair.second
                adapter.addViewHolder(viewHolder)
                adapter.viewHolderMap[SpeedListHolder::class.java] = Pair(true, viewHolder)
            }
            val target = viewHolderPair?.second as? SpeedListHolder
            if (target != null) {
                target.rootView.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(target.speedList, "translationX",
                        target.offset, 0f)
                animator.duration = (500L)
                animator.interpolator = DecelerateInterpolator(1.75f)
                animator.addListener(TrackAnimatorListener(target))
                animator.start() //执行动画
            }

            hideToolbar(false)
            callNodeEventDefault("playspeed_switch")

        } else if (v == clarityText) {

            // The same lazy-add and slide-in sequence as the speed list, but for the
            // SpeedPanelPresenter starting at slideDistance. No click event is reported here.
            val adapter = mAdapter
            val viewHolderPair = adapter.viewHolderMap[SpeedPanelPresenter::class.java]
            if (viewHolderPair != null && !viewHolderPair.first) {
                val viewHolder = viewHolderPair.second
                adapter.addViewHolder(viewHolder)
                adapter.viewHolderMap[SpeedPanelPresenter::class.java] = Pair(true, viewHolder)
            }

            val target = viewHolderPair?.second as? SpeedPanelPresenter
            if (target != null) {
                target.rootView.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(target.speedList, "translationX",
                        target.slideDistance, 0f)
                animator.duration = (500L)
                animator.interpolator = DecelerateInterpolator(1.75f)
                animator.addListener(ProgressAnimatorListener(target))
                animator.start() //执行动画
            }

            hideToolbar(false)
        } else if (v == lockIcon) {

            // Locking sets the landscape config to not visible and hides every control but the
            // lock. Unlocking reverses both. The auto-hide timer is left as it is.
            val landScapeAdapter = mAdapter as LandScapeAdapter
            if (landScapeAdapter.isLocked) {
                landScapeAdapter.isLocked = false
                landScapeAdapter.landScapeContext.landScapeConfig.setVisible(true)
                lockIcon.setImageResource(R.drawable.xigua_video_icon_lock)
                showControls()
            } else {
                landScapeAdapter.isLocked = true
                landScapeAdapter.landScapeContext.landScapeConfig.setVisible(false)
                lockIcon.setImageResource(R.drawable.xigua_video_icon_locked)
                hideControls()

            }
        }
    }

    /**
     * Only MSG_HIDE is removed, so the progress loop keeps running.
     */
    fun cancelAutoHide() {
        handler.removeMessages(MSG_HIDE)
    }



    /**
     * The lock icon is always shown. The other controls follow the lock state. This does not start
     * an auto-hide countdown.
     */
    fun showToolbar() {
        rootView.visibility = View.VISIBLE
        lockIcon.visibility = View.VISIBLE
        if (!(mAdapter as LandScapeAdapter).isLocked) {
            showControls()
        } else {
            hideControls()
        }
    }

    /**
     * duration in mills seconds
     */
    fun updateCurrentTime(duration: Long) {
        // The format is chosen from the total duration, not the position passed in, so both labels
        // match. For example, minute 5 of a 90-minute video (duration at least 3600000 ms, one
        // hour) still uses the hour format.
        if (mAdapter.getDuration() >= 3600000) {
            currentTimeText.text = TimeFormatUtils.formatGmtTime(duration)

        } else {
            currentTimeText.text = TimeFormatUtils.formatDuration(duration)
        }
    }

    fun updateTotalTime(totalTime: Long) {
        if (totalTime >= 3600000) {
            // The " / " prefix lets this label sit directly after the current time, for example
            // "01:02:03 / 01:30:00".
            totalTimeText.text = StringLogUtils.createBuilderWithString(" / ").append(TimeFormatUtils.formatGmtTime(totalTime)).toString()

        } else {
            totalTimeText.text = StringLogUtils.createBuilderWithString(" / ").append(TimeFormatUtils.formatDuration(totalTime)).toString()
        }
    }

    fun showControls() {

        topStatusLayout.visibility = View.VISIBLE
        topContentLayout.visibility = View.VISIBLE
        playIcon.visibility = View.VISIBLE
        bottomContentLayout.visibility = View.VISIBLE
        topMask.visibility = View.VISIBLE
        bottomMask.visibility = View.VISIBLE
    }

    /**
     * Only the four listed resolution strings get their own label. A null or unlisted clarity
     * keeps the default label text.
     */
    fun updateClarityText() {
        val resolution = mAdapter.getClarity()
        var text = "清晰度"
        if (resolution != null) {
            when (resolution.toString()) {
                "360p" -> text = "流畅"
                "480p" -> text = "高清"
                "720p" -> text = "超清"
                "1080p" -> text = "蓝光"
                else -> {
                }
            }
        }
        clarityText.text = text
    }

    /**
     * Formats to two decimals and drops one trailing zero: 1.5 becomes "1.50" and then "1.5",
     * while 2.0 becomes "2.00" and then "2.0". The result is then joined with 'X' through
     * StringLogUtils.
     */
    fun updateSpeedText() {
        val speed = mAdapter.getSpeed()
        var text = String.format("%.2f", speed)
        if (text.endsWith("0")) {
            text = text.substring(0, text.length - 1)
        }
        text = StringLogUtils.buildStringChar(StringBuilder(), text, 'X').toString()
        speedText.text = text
    }

    /**
     * Progress is a percentage. For example, position 45000 of 180000 ms gives 45000 / 180000 ×
     * 100 = 25. A total of 0 or less skips the division and leaves the seek bar unchanged.
     */
    fun updateProgressLoop() {
        if (!seeking) {
            val currentDuration = mAdapter.getPosition()
            updateCurrentTime(currentDuration)
            val totalDuration = mAdapter.getDuration()
            if (totalDuration > 0) {
                seekBar.setProgress(currentDuration.toFloat() / totalDuration * 100)
                updateTotalTime(totalDuration)
            }
        }
        // It reposts every 300 ms even while seeking, and only onDetach stops it.
        handler.postDelayed({ updateProgressLoop() }, 300)
    }
}
