/*
 * Decides whether the detail pager scrolls to the next item by itself after a pause, and counts
 * the slides that limit this. Each page change records the current fragment, cancels any pending
 * timer and updates the per-context and daily counters. For eligible presenters it then posts a
 * 5-second timer that calls tryPlayNext. tryPlayNext scrolls when a next item exists and no
 * refresh or load is running; otherwise it re-arms the timer. The daily counters live in the
 * companion object, so every instance in the process shares them. canAutoPlay joins the settings
 * flags, the local setting, the per-context cap, the daily flag and the validity period.
 */
package com.ss.android.ugc.detail.detail.widget.guide.pro

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.common.lib.AppLogNewUtils
import app.detail.guide.action.PlayNextAction
import app.detail.guide.action.PlayNextMode
import app.detail.guide2.FragmentRef
import app.detail.guide2.ScrollNextRunnable
import app.settings.SmallVideoSettings
import smallvideo.common.core.presenter.DetailPresenter2
import app.deeplink.AutoPlayGuideSettings
import d.c.d1.a.model.DetailHost
import java.util.Calendar
import kotlin.math.abs
import org.json.JSONObject

class TikTokAutoPlayProGuider(
  mCallback: PlayNextAction,
  lifecycleOwner: LifecycleOwner
) : AbsTikTokProGuider(mCallback) {

  /**
   * Kept as its concrete type. Every use casts it to FragmentRef to reach the fragment, so the
   * object passed in must also implement FragmentRef or the cast throws.
   */
  private val callback2 = mCallback

  /**
   * Read once at construction; canAutoPlay reads the settings again for its enable flags.
   */
  private val guideConfig: AutoPlayGuideSettings = SmallVideoSettings.instance.tikTokProGuideConfig

  init {
    // Lifecycle callbacks load the persisted counters on the first create in the process, cancel the timer on pause and
    // save the counters on stop.
    lifecycleOwner.lifecycle.addObserver(this)
  }

  companion object {
    private const val SLIDE_GUIDE_DELAY = 5000L
    private const val SP_NAME = "sp_name_tiktok_auto_play_guider"
    private const val SP_KEY_LAST_DAY = "sp_key_tiktok_auto_play_guider_last_day"
    private const val SP_KEY_FIRST_DAY = "sp_key_tiktok_auto_play_guider_first_day"
    private const val SP_KEY_DAILY_VIEW = "sp_key_tiktok_auto_play_guider_vv"
    private const val SP_KEY_SLIDE_COUNT_HAD_OVER = "sp_key_tiktok_slide_count_had_over"
    const val TITE = "no_auto_draw_reason"
    const val PER_CONTEXT_SLIDE_COUNT = "per_context_slide_count"
    const val AUTO_PLAY_COUNT_PER_CONTEXT = "auto_play_count_per_context"
    const val Is_HAD_OVER_DAY_VV = "is_had_over_day_vv"
    const val AUTO_PLAY_GUIDER_FIRST_DAY = "auto_play_guider_first_day"
    const val AUTO_PLAY_PERIOD_OF_ALIDITY = "auto_play_period_of_validity"

    /**
     * These are process-wide, so counts carry across guider instances; countersLoaded makes
     * onCreate read them from disk only once.
     */
    private var lastDayMillis: Long = 0
    private var firstDayMillis: Long = 0
    private var dailyViewCount = 0
    private var slideCountHadOver = false
    private var countersLoaded = false

  }

  private val handler = Handler(Looper.getMainLooper())
  /**
   * 当前是否处于自动滑动中，自动滑动触发的页面切换会把当前 media 标记为自动划动。
   */
  private var isAutoScrolling = false

  /**
   * Passes 0, so a timer-driven attempt scrolls at once instead of posting a further delayed
   * scroll.
   */
  private val autoPlayRunnable = object : Runnable {
    override fun run() {
      tryPlayNext(0)
    }
  }

  /**
   * Set when the current page qualifies for the timer and cleared on every page change. onResume
   * and a blocked tryPlayNext use it to re-arm the timer.
   */
  private var pendingAutoPlay = false

  // 当前页面的Fragment，在onPageChanged中更新
  private var currentFragment: DetailHost? = null

  // 当前上下文内的滑动次数
  private var slideCountPerContext: Int = 0

  // 当前详情类型配置的每个上下文自动播放次数
  private val autoPlayCountPerContext = guideConfig
      .detailTypeSet[(callback2 as FragmentRef).fragment.detailParams.detailType]
      ?: 0

  /**
   * A value of 0 or less disables the daily cap, because the range check 1..dailyViewCount can
   * then never hold.
   */
  private val dailyViewLimit = guideConfig
      .stopAutoPlaySlideCountPerDay

  /**
   * A negative value disables the validity-period check in canAutoPlay.
   */
  private val autoPlayValidityDays = guideConfig
      .autoPlayPeriodOfValidity

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  private fun onCreate() {
    if (countersLoaded) return
    countersLoaded = true
    val currentDayMillis = System.currentTimeMillis()
    val pref = getPreferences()
    // With no saved value, the default is now, so the first run counts as today.
    lastDayMillis = pref?.getLong(SP_KEY_LAST_DAY, currentDayMillis)
        ?: currentDayMillis
    firstDayMillis = pref?.getLong(SP_KEY_FIRST_DAY, 0) ?: 0
    slideCountHadOver = pref?.getBoolean(SP_KEY_SLIDE_COUNT_HAD_OVER, false) ?: false
    dailyViewCount = pref?.getInt(SP_KEY_DAILY_VIEW, 0) ?: 0
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private fun onPause() {
    // pendingAutoPlay stays set, so onResume can post the timer again.
    handler.removeCallbacks(autoPlayRunnable)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onResume() {
    if (pendingAutoPlay && canAutoPlay()) {
      // Checks again on resume, because the counters or settings may have changed while paused.
      handler.postDelayed(autoPlayRunnable, SLIDE_GUIDE_DELAY)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onStop() {
    // slideCountHadOver is not written here; onPageChanged saves it at the moment it becomes true.
    val editor = getPreferences()?.edit()

    editor?.putInt(SP_KEY_DAILY_VIEW, dailyViewCount)?.apply()
    editor?.putLong(SP_KEY_LAST_DAY, lastDayMillis)?.apply()
    editor?.putLong(SP_KEY_FIRST_DAY, firstDayMillis)?.apply()
  }

  override fun onPageChanged(canGuide: Boolean, currentFragment: DetailHost?) {
    this.currentFragment = currentFragment
    // isAutoScrolling is true only while tryPlayNext is issuing its scroll, so the media is marked
    // auto-drawn only if this change arrives in that window.
    if (isAutoScrolling) {
      currentFragment?.media?.setIsAutoDraw(true)
    } else {
      currentFragment?.media?.setIsAutoDraw(false)
    }
    // Cancels the previous page's timer so that at most one timer is pending.
    handler.removeCallbacks(autoPlayRunnable)
    pendingAutoPlay = false

    if (canGuide) {
      slideCountPerContext++

      val lastDayMillis = lastDayMillis
      val currentDayMillis = System.currentTimeMillis()
      val currentDayNum = Calendar.getInstance()
      currentDayNum.timeInMillis = currentDayMillis

      val lastDayNum = Calendar.getInstance()
      lastDayNum.timeInMillis = lastDayMillis

      // Compares year and day of year in the default time zone. For example, last Dec 31 and now
      // Jan 1 differ in YEAR, so lastDayMillis moves to now and the count restarts at 1.
      if (currentDayNum.get(Calendar.YEAR) == lastDayNum.get(Calendar.YEAR)
          && currentDayNum.get(Calendar.DAY_OF_YEAR) == lastDayNum.get(Calendar.DAY_OF_YEAR)
      ) {
        ++dailyViewCount
      } else {
        TikTokAutoPlayProGuider.lastDayMillis = currentDayMillis
        dailyViewCount = 1
      }

      // Example: with a limit of 50, the 50th slide of a day sets the flag. Only this code sets
      // it, and only to true, so once saved it blocks auto-play on later days as well.
      if (dailyViewLimit in 1 .. dailyViewCount
          && autoPlayCountPerContext > 0 && !slideCountHadOver
      ) {
        slideCountHadOver = true
        getPreferences()?.edit()?.putBoolean(SP_KEY_SLIDE_COUNT_HAD_OVER, slideCountHadOver)
            ?.apply()
      }
    }

    // Pages from these two presenters get no timer and leave pendingAutoPlay false.
    if (this.currentFragment?.detailPresenter != DetailPresenter2.SMALL_VIDEO_DETAIL &&
        this.currentFragment?.detailPresenter != DetailPresenter2.SMALL_VIDEO_AD_DETAIL) {
      pendingAutoPlay = true
      if (canAutoPlay()) {
        handler.postDelayed(autoPlayRunnable, SLIDE_GUIDE_DELAY)
      }
    }
  }

  /**
   * `only` is a delay in milliseconds before the scroll; 0 or less scrolls immediately.
   */
  override fun checkAutoPlay(only: Long): PlayNextMode {
    return tryPlayNext(only)
  }

  fun tryPlayNext(only: Long): PlayNextMode {
    val fragment = (callback2 as FragmentRef).fragment
    // True when the adapter holds an item after the current index.
    val hpr = fragment.feedAdapter.itemCount > fragment.currentIndex + 1

    val canPlayNext = !fragment.isRefreshing && !fragment.isLoadingMore && hpr &&
        fragment.slideGuideHelper.guideShown.value != false
    val autoPlayEnabled = canAutoPlay()
    if (canPlayNext && autoPlayEnabled) {
      isAutoScrolling = true
      fragment.viewPager?.apply {
        // With a delay, pager scrolling is locked and ScrollNextRunnable is posted; otherwise the
        // pager scrolls smoothly to the next item now.
        if (only > 0) {
          setCanScroll(false)
          postDelayed(ScrollNextRunnable(callback2), only)
        } else {
          scrollToItem(fragment.currentIndex + 1, true)
        }
      }
      isAutoScrolling = false
      // The first successful auto-play starts the validity period that canAutoPlay measures.
      if (firstDayMillis == 0L) {
        firstDayMillis = System.currentTimeMillis()
      }
      return PlayNextMode.PLAY_NEXT
    } else {
      // If only loading or a missing next item blocked the scroll, it retries every 5 seconds
      // while the page stays pending.
      if (pendingAutoPlay && autoPlayEnabled) {
        handler.postDelayed(autoPlayRunnable, SLIDE_GUIDE_DELAY)
      }
    }
    return PlayNextMode.NONE
  }

  fun getPreferences(): SharedPreferences? {
    // The `!!` throws when the fragment has no context, such as after it is detached.
    return (callback2 as FragmentRef).fragment.context!!.getSharedPreferences(
        SP_NAME,
        Context.MODE_PRIVATE
    )
  }

  fun canAutoPlay(): Boolean {
    val detailType = (callback2 as FragmentRef).fragment.detailParams.detailType
    val config = SmallVideoSettings.instance.tikTokProGuideConfig
    // The user-side guide needs a nonzero per-context count plus its flag; detail type 32 instead
    // needs the ad-side flag.
    val isOpenProGuide = (autoPlayCountPerContext != 0
        && config.userSideAutoPlayGuideEnable)
        || (detailType == 32
        && config.adSideAutoPlayGuideEnable)

    // Pages from the shop-live presenter also require their own flag.
    val curFragmentIsOpenProGuide = if (currentFragment?.detailPresenter ==
        DetailPresenter2.SMALL_VIDEO_AD_SHOP_LIVE) {
      isOpenProGuide && config.adShopLiveSideAutoPlayGuideEnable
    } else {
      isOpenProGuide
    }

    var canAutoPlay = if (curFragmentIsOpenProGuide) {
      // When the service is absent, the local setting defaults to true.
      ServiceManager.getService(ISmallVideoMainDepend::class.java)
          ?.getVideoFeedAutoPlayEnableByLocalSettings() ?: true
    } else {
      false
    }

    // The caps and the validity period apply only when a positive per-context count is configured.
    if (autoPlayCountPerContext > 0) {
      val slideCountOK = canAutoPlay && (slideCountPerContext < autoPlayCountPerContext) &&
          !slideCountHadOver

      val currentDayMillis = System.currentTimeMillis()
      val isPeriodOK = if (slideCountOK) {
        if (autoPlayValidityDays >= 0) {
          if (firstDayMillis != 0L) {
            // Integer division floors whole days. For example, a first day 73 hours ago gives 3,
            // and with 3 validity days 3 < 3 fails, so auto-play stops.
            val offsetDayCount =
                (abs(firstDayMillis - currentDayMillis) / (24 * 3600 * 1000L)).toInt()
            offsetDayCount < autoPlayValidityDays
          } else {
            true
          }
        } else {
          true
        }
      } else {
        false
      }
      canAutoPlay = slideCountOK && isPeriodOK
    }

    // Logs the counters when the guide is on but blocked, so the reason can be traced.
    if (isOpenProGuide && !canAutoPlay) {
      val json = JSONObject()
      json.put(PER_CONTEXT_SLIDE_COUNT, slideCountPerContext)
      json.put(Is_HAD_OVER_DAY_VV, slideCountHadOver)
      json.put(AUTO_PLAY_COUNT_PER_CONTEXT, autoPlayCountPerContext)
      json.put(AUTO_PLAY_GUIDER_FIRST_DAY, firstDayMillis)
      json.put(AUTO_PLAY_PERIOD_OF_ALIDITY, autoPlayValidityDays)
      AppLogNewUtils.onEventV3(TITE, json)
    }

    return canAutoPlay
  }
}
