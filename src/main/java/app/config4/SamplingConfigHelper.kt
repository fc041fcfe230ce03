/*
 * Holds the active quality-stat sampling config and decides whether reporting is on. `init` swaps
 * in a new config and compares its enable switch with the one persisted from the previous run. It
 * then sets `PullContext.samplingType`, and when the switch changed it adds to the persisted
 * change history and reports a `switch_change` event. Finally it fills the `PullContext` timing
 * fields and persists or clears the local config. `isSamplingEnabled` and `getConfigForScene` read
 * the shared `config`, so before `init` they see `TitleBar.DEFAULT_CONFIG`.
 */
package app.config4

import android.content.Context
import app.context.ContextHolder
import app.context.EventReporter
import app.context.StatLogger
import app.event.model2.MonitorEvent
import app.event.model2.ReportSceneParams
import app.scene.BasicScene
import app.util.getSceneKey
import com.tt.android.qualitystat.constants.IUserScene
import org.json.JSONObject
import java.lang.ref.WeakReference

/** 质量统计上报的采样配置管理 */
internal object SamplingConfigHelper {
    /**
     * Shared state replaced on every `init` call, even when context is null.
     */
    var config: TitleBar = TitleBar.DEFAULT_CONFIG

    fun isSamplingEnabled(): Boolean {
        // Mode 1 passes the raw switch through `PullContext.resolveEnabled`; mode 2 and every
        // other value return the switch unchanged.
        return when (config.getSamplingEffectMode()) {
            1 -> PullContext.resolveEnabled(config.isEnabled())
            2 -> config.isEnabled()
            else -> {
                config.isEnabled()
            }
        }
    }

    fun getConfigForScene(scene: IUserScene): QualityConfig {
        // Read once, so every fallback in one lookup comes from the same config even if `init`
        // reassigns the field meanwhile.
        val fullConfigs = config
        // Without per-scene configs the whole config applies, as it does when no scene key
        // matches.
        val sceneMap = fullConfigs.sceneConfigs ?: return fullConfigs

        // 优先级：完整 scene > 场景 key > mainScene > 全局
        return sceneMap[scene.scene]
            ?: sceneMap[scene.getSceneKey()]
            ?: sceneMap[scene.getMainScene()]
            ?: fullConfigs
    }

    fun init(localConfig: TitleBar?, context: Context?) {
        config = localConfig ?: TitleBar.DEFAULT_CONFIG
        if (context != null) {
            ContextHolder.contextRef.clear()
            // Only the application context is kept, and weakly.
            ContextHolder.contextRef = WeakReference(context.applicationContext)
            val newConfig = config.isEnabled()
            // On first run no earlier config is stored, so the old switch value becomes the
            // default config's switch.
            val firstInit = !SpDelegate.contains("local_stat_config")
            val oldConfig = if (firstInit) {
                StatLogger.debug("loadQualityStatConfigLocal, sp do not has key: local_stat_config")
                null
            } else {
                val content = PullLifecycleObserver.configJson as JSONObject?
                if (content != null) {
                    StatLogger.info("loadQualityStatConfigLocal, content= $content")
                    TitleBar(content)
                } else {
                    null
                }
            }
            // Example: stored config absent and default enabled gives `oldValue` true; a new
            // config disabled then yields `samplingType` 2.
            val oldValue = oldConfig?.isEnabled() ?: TitleBar.DEFAULT_CONFIG.isEnabled()

            // 按新旧开关组合记录采样类型
            if (oldValue && newConfig) {
                PullContext.samplingType = 3
            } else if (!oldValue && newConfig) {
                PullContext.samplingType = 1
            } else if (oldValue && !newConfig) {
                PullContext.samplingType = 2
            } else if (!oldValue && !newConfig) {
                PullContext.samplingType = 0
            }

            StatLogger.debug(
                "SamplingConfigHelper init, oldConfig=$oldValue, newConfig=$newConfig, samplingType=${PullContext.samplingType}, samplingEffectMode=${config.getSamplingEffectMode()}"
            )

            // 开关状态发生变化时，记录并上报事件
            if (oldValue != newConfig) {
                var list = PullLifecycleObserver.changeHistory
                        as ArrayList<Triple<Long, Boolean, Boolean>>?
                if (list == null) {
                    list = ArrayList()
                }
                val now = System.currentTimeMillis()
                // 记录当前开关状态变化
                list.add(0, Triple(now, oldValue, newConfig))
                // 超过 20 条且最早一条已超过 7 天时，移除最早一条
                if (list.size > 20 && (System.currentTimeMillis() - list.last().first) > 7 * 24 * 60 * 60 * 1000L) {
                    // At most one entry is dropped per call, so the list can stay above 20
                    // entries.
                    list.remove(list.lastOrNull())
                }
                PullLifecycleObserver.changeHistory = list

                StatLogger.info(
                    "onEnableStatusChanged($oldValue -> $newConfig)",
                    "size= ${list.size}, list=$list",
                )

                // `config` already holds the new value here, so `isSamplingEnabled` and the flags
                // below describe the new switch; `samplingType` appears both in the message and as
                // priority.
                val record = MonitorEvent().apply {
                    scene = ReportSceneParams("System", BasicScene.Event.subScene, "switch_change", null)
                    type = "internal_event"
                    code = -11
                    message = "switch_change:${PullContext.samplingType}"
                    category = "switch_change"
                    priority = PullContext.samplingType
                    putBoolean(
                        "report_enable",
                        isSamplingEnabled()
                    )
                    putBoolean(
                        "report_enable_config",
                        config.isEnabled()
                    )
                    putBoolean(
                        "report_enable_now",
                        PullContext.resolveEnabled(config.isEnabled())
                    )
                    putInt("match_mode", config.getEventLimit())
                    putInt("effect_mode", config.getSamplingEffectMode())
                }
                StatLogger.debug("** reportMonitorSwitch", " content = $record")
                EventReporter.report(record)
            }

            // `nowTs` must be set before the history search below, which compares against it.
            PullContext.nowTs = PullContext.now()
            // 取第一条时间晚于当前判定时间的变化记录，没有则取最新一条
            val lastChangedInfo = (PullLifecycleObserver.changeHistory as ArrayList<Triple<Long, Boolean, Boolean>>?)?.let {
                if (it.size > 0) {
                    it.firstOrNull { it.first > PullContext.nowTs } ?: it[0]
                } else null
            }
            // With no history, `lastChangeTs` and `lastEnableStatus` keep whatever values
            // `PullContext` already had.
            if (lastChangedInfo != null) {
                PullContext.lastChangeTs = lastChangedInfo.first
                PullContext.lastEnableStatus = lastChangedInfo.second
            }
            PullContext.currentEnableStatus = newConfig
            // The next judgement time is derived from the last change timestamp, so it depends on
            // the history lookup above.
            PullContext.nextJudgeTs = PullContext.calcNextJudgeTs(PullContext.lastChangeTs)
            StatLogger.debug("last enable status change = $lastChangedInfo, nextJudgeTs=${PullContext.nextJudgeTs}, ${(PullContext.nextJudgeTs - System.currentTimeMillis()) / 3600_000} hour later, should report now = ${isSamplingEnabled()}")

            // 未传入配置且本地已有缓存时，清除本地缓存；否则写入本次配置
            if (localConfig == null && SpDelegate.contains("local_stat_config")) {
                SpDelegate.remove("local_stat_config")
            } else {
                // Prefers the JSON the config was built from; otherwise it serializes the config.
                // A null `localConfig` with no stored key stores null.
                val data = if (localConfig?.jsonObject != null) {
                    localConfig.jsonObject!!
                } else {
                    localConfig?.toJson()
                }
                PullLifecycleObserver.configJson = data
            }

            StatLogger.debug("saveQualityStatConfigLocal, config= $localConfig")
        } else {
            // Without context only the `config` field changes; sampling type, history and timing
            // are left as they were.
            StatLogger.error("param context is null in ReportConfig.init")
        }
    }
}
