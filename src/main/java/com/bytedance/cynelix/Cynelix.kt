/*
 * Builds a process-wide singleton that holds one strategy or factor object per feature area and
 * broadcasts factor changes to the listeners kept in SituationRegistry. On first access the
 * property initializers create every holder, and Plugin registers its own strategies while it is
 * built. The init block then hooks situationLevel and factorProcess into the registry. It picks a
 * DeviceFactor from the device-score settings, or from total RAM when they fail, registers a
 * battery receiver and sends the starting factors. Every factor update goes through change, which
 * walks three registry lists in a fixed order.
 */
package com.bytedance.cynelix

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Calendar

import com.bytedance.cynelix.device.DeviceScoreSetting
import com.bytedance.cynelix.runtime.CynelixBatteryReceiver
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.app.common.context.api.AppCommonContext

import app.cynelix.runtime.AppContextHolder
import app.cynelix.strategy.ConfigHolder
import app.cynelix.strategy.DayBusyFactor
import app.cynelix.strategy.DeviceFactor
import app.cynelix.strategy.DefaultsHolder
import app.cynelix.strategy.DeviceLevelGroup
import app.cynelix.strategy.ExtraFactorGroup
import app.cynelix.strategy.FactorDispatcher
import app.cynelix.strategy.ReportFactorHolder
import app.cynelix.strategy.FeedHotSearchStrategyGroup
import app.cynelix.strategy.FactorHolder
import app.cynelix.strategy.FactorRegistry
import app.cynelix.strategy.FeedFactorGroup
import app.cynelix.strategy.InstanceFactorGroup
import app.cynelix.strategy.MainFactorGroup
import app.cynelix.strategy.MinimalismStrategyHolder
import app.cynelix.strategy.NetworkCategory
import app.cynelix.strategy.NetworkRttFactor
import app.cynelix.strategy.ReservedFactor
import app.cynelix.strategy.RuntimeFactorGroup
import app.cynelix.strategy.SettingsHolder
import app.cynelix.strategy.SituationInitializer
import app.cynelix.strategy.SituationRegistry
import app.cynelix.strategy.SplashAdStrategyHolder
import app.cynelix.strategy.StateHolder
import app.cynelix.strategy.ThresholdHolder
import app.cynelix.strategy.SituationListenerGroup
import app.cynelix.strategy.VideoStrategyGroup

object Cynelix {

  val image: StateHolder = StateHolder()
  val statistic: DefaultsHolder = DefaultsHolder()
  val video: InstanceFactorGroup = InstanceFactorGroup()
  val shortVideo: VideoStrategyGroup = VideoStrategyGroup()
  val preload: ThresholdHolder = ThresholdHolder()
  val adStrategy: ExtraFactorGroup = ExtraFactorGroup()
  val cloud: RuntimeFactorGroup = RuntimeFactorGroup()
  val feed: MainFactorGroup = MainFactorGroup()
  val minimalism: MinimalismStrategyHolder = MinimalismStrategyHolder()
  val search: FeedHotSearchStrategyGroup = FeedHotSearchStrategyGroup()
  val netTask: SituationListenerGroup = SituationListenerGroup()
  val splashAd: SplashAdStrategyHolder = SplashAdStrategyHolder()
  /**
   * Building Plugin here registers its five strategies with SituationRegistry before the init
   * block sends its first factors.
   */
  val plugin: Plugin = Plugin()
  val calidge: DeviceLevelGroup = DeviceLevelGroup()
  val tiktok: FeedFactorGroup = FeedFactorGroup()
  val startup: ConfigHolder = ConfigHolder()
  val videoScore: SettingsHolder = SettingsHolder()
  val report: ReportFactorHolder = ReportFactorHolder()
  val net: NetworkCategory = NetworkCategory()
  val situation: FactorRegistry = FactorRegistry()
  val situationLevel: ReservedFactor = ReservedFactor()
  val factorProcess: FactorDispatcher = FactorDispatcher()
  val factor: FactorHolder = FactorHolder()

  /**
   * Kotlin runs the property initializers above before this block because they are declared first,
   * so every holder exists before it is registered or receives a factor.
   */
  init {
    SituationRegistry.run {
      // factorProcess joins the factor listeners, so it gets onFactor for every change call from
      // here on, including the three starting calls below.
      situationHelper.list.add(situationLevel)
      factorListeners.add(factorProcess)
    }

    // Everything below needs an app context; when the service or its context is null, only a
    // warning is logged, so no receiver is registered and no starting factors are sent.
    ServiceManager.getService(AppCommonContext::class.java)?.context?.run {
      // The applicationContext is stored, not the service's context object itself.
      AppContextHolder.appContext = applicationContext
      val deviceFactor = SituationInitializer.run {
        val deviceScoreSetting = SettingsManager.obtain(DeviceScoreSetting::class.java)
        // Settings count as valid only when a config exists and its overallScore is above zero; a
        // score of 0 logs "settings not valid" and yields null, which sends control to the RAM
        // fallback.
        if (deviceScoreSetting.deviceScoreConfig != null &&
            deviceScoreSetting!!.deviceScoreConfig.overallScore > 0) {
          (deviceScoreSetting.deviceScoreConfig?.let {
            // The ten config scores are copied in order; if the config is null by this point, a
            // default DeviceFactor() is used instead.
            DeviceFactor(
                it.overallScore,
                it.cpuScore,
                it.decodeH264,
                it.encodeH264,
                it.decodeH265,
                it.decodeImage,
                it.faceBeauty,
                it.gpuScore,
                it.memoryScore,
                it.videoScore
            )
          } ?: DeviceFactor()).apply {
            CynelixLoggerHandler.i("DeviceScoreTransfer", "settings valid $this")
          }
        } else {
          CynelixLoggerHandler.i("DeviceScoreTransfer", "settings not valid")
          null
        }
      } ?: kotlin.run {
        // No usable settings: derive a score from the total RAM
        ActivityManager.MemoryInfo().also {
          (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }.run {
          totalMem.run {
            when {
              // totalMem is in bytes, so the limits are 2 GiB and 3 GiB: a 3 GiB device
              // (3221225472 bytes) fails the first test, passes the second and scores 6, while a 4
              // GiB device scores 9.
              this <= 2048 * 1048576L -> 4F
              this <= 3072 * 1048576L -> 6F
              this == -1L -> 0F
              else -> 9F
            }.also {
              CynelixLoggerHandler.i("DeviceFactor", "getDefault DeviceFactor ram[$this] -> score[$it]")
            }
          }
        }.run {
          // The RAM score becomes the first argument, and the nine scores after it are zero.
          DeviceFactor(this, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 1022)
        }
      }
      // ACTION_BATTERY_CHANGED reaches only a receiver registered in code.
      registerReceiver(CynelixBatteryReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      // The device factor goes out first, then a network RTT factor with 0 and null fields as the
      // starting value, then the hour, which the day-busy situation renews every five minutes.
      change(deviceFactor)
      change(NetworkRttFactor(0, null, null, null))
      // HOUR_OF_DAY is 0 to 23 in the default time zone, so a call at 14:30 sends
      // DayBusyFactor(14).
      change(DayBusyFactor(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)))
    } ?: kotlin.run {
      CynelixLoggerHandler.w("CynelixConstruct", "AppCommonContext context is null!")
    }
  }

  /**
   * Broadcasts synchronously on the calling thread: every situation handler gets onEvent, then
   * every factor listener gets onFactor, then every handler listener gets onCallback, and each
   * list finishes before the next starts. Nothing here catches exceptions, so a receiver that
   * throws stops the rest of the broadcast.
   */
  fun change(factor: Any) {
    CynelixLoggerHandler.d("Cynelix", "--------> begin factor change $factor)")
    for (handler in SituationRegistry.situationHandlers) {
      handler.onEvent(factor)
    }
    for (listener in SituationRegistry.factorListeners) {
      listener.onFactor(factor)
    }
    for (observer in SituationRegistry.situationHandlerListeners) {
      observer.onCallback(factor)
    }
    CynelixLoggerHandler.d("Cynelix", "<-------- end factor change $factor)")
  }

  /**
   * Has no body, but any call still triggers the object's first-access initialization, so a caller
   * can start the setup above at a chosen moment.
   */
  fun init() {}

}
