/*
 * Groups the plugin, push and mini-app launch strategies. The constructor builds five strategies
 * with fixed starting arguments and registers each one with SituationRegistry. The public
 * properties then read fields from those strategies. The getters hold no state of their own, so
 * each read returns whatever the strategy holds at that moment.
 */
package com.bytedance.cynelix

import com.bytedance.cynelix.component.miniapp.IMiniAppInitStrategy

import app.cynelix.miniapp.init.DefaultMiniAppInitStrategy
import app.cynelix.runtime.MainThreadTasks
import app.cynelix.strategy.DeviceLevelStrategy
import app.cynelix.strategy.DeviceScoreStrategy
import app.cynelix.strategy.LaunchDisableStrategy
import app.cynelix.strategy.MiniAppInitStrategyDisplay
import app.cynelix.strategy.PushLauncherStrategy
import app.cynelix.strategy.SituationRegistry

class Plugin {

  internal val launchLoadPluginTactics: LaunchDisableStrategy
  internal val miniAppStrategy: MiniAppInitStrategyDisplay
  internal val pluginLoadDelayStrategy: DeviceLevelStrategy
  internal val cynelixScheduleStrategy: DeviceScoreStrategy
  internal val pushLaunchDelayStrategy: PushLauncherStrategy

  /**
   * All five fields are assigned before any of them is passed to addSituationListener, so
   * registration never sees an unassigned property.
   */
  init {
    launchLoadPluginTactics = LaunchDisableStrategy(arrayListOf(), arrayListOf())
    cynelixScheduleStrategy = DeviceScoreStrategy(10)
    pluginLoadDelayStrategy = DeviceLevelStrategy(1)
    pushLaunchDelayStrategy = PushLauncherStrategy(0, MainThreadTasks(), false, 0L, 0L)
    miniAppStrategy = MiniAppInitStrategyDisplay(DefaultMiniAppInitStrategy())

    SituationRegistry.run {
      addSituationListener(launchLoadPluginTactics)
      addSituationListener(cynelixScheduleStrategy)
      addSituationListener(pluginLoadDelayStrategy)
      addSituationListener(pushLaunchDelayStrategy)
      addSituationListener(miniAppStrategy)
    }
  }

  val launchDisableList: List<String>
    get() = launchLoadPluginTactics.launchDisableList

  val firstLaunchDisableList: List<String>
    get() = launchLoadPluginTactics.firstLaunchDisableList

  /**
   * Reads the schedule strategy's level and pluginLoadDelayFactor reads the other strategy's
   * level; the getter names alone don't tell which strategy backs which value.
   */
  val cynelixSchedulerDelaySec: Int
    get() = cynelixScheduleStrategy.level

  val pluginLoadDelayFactor: Int
    get() = pluginLoadDelayStrategy.level

  val pushLauncher: MainThreadTasks
    get() = pushLaunchDelayStrategy.pushLauncher

  /**
   * This Int getter reads pushLevel, while the two Long limits at the end read the strategy's
   * delayMillis and intervalMillis.
   */
  val pushDelayMillis: Int
    get() = pushLaunchDelayStrategy.pushLevel

  val pushDelayOpt2: Boolean
    get() = pushLaunchDelayStrategy.enabled

  val miniAppInitStrategy: IMiniAppInitStrategy
    get() = miniAppStrategy.miniAppInitStrategy

  /**
   * Mirrors the display's initialized flag, so callers can check it together with
   * miniAppInitStrategy.
   */
  val hadGetConfig: Boolean
    get() = miniAppStrategy.initialized

  val mainProcessBgLaunchPushLimitTs: Long
    get() = pushLaunchDelayStrategy.delayMillis

  val mainProcessFgLaunchPushLimitTs: Long
    get() = pushLaunchDelayStrategy.intervalMillis

}
