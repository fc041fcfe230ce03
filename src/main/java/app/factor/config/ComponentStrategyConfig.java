/*
 * Mutable settings model whose public fields hold feature switches, thresholds and nested config
 * groups, each tagged @SettingsField and either @JsonField or @JsonIgnore. Fields with an
 * initializer start at that value; the rest start false, 0 or null, so nested groups, lists and
 * strings must be null-checked before use. ComponentStrategyConfigProvider builds the default
 * instance from the constructor and changes only two values. The nested static types are the
 * groups those fields hold; some define their own toString, and the outer toString prints a chosen
 * subset of fields.
 */
package app.factor.config;

import com.bytedance.component.bdjson.annotation.JsonField;
import com.bytedance.component.bdjson.annotation.JsonIgnore;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.List;

/**
 * 组件策略配置模型，用于存储各类功能开关、阈值等策略参数。
 * 采用JSON和Settings注解实现配置化。
 */
@JsonType
public class ComponentStrategyConfig {
    // ===== 基础配置 =====
    @JsonField
    @SettingsField
    public long preloadRecoverTimeMills = 60000L;
    /**
     * Not set by the provider, so default instances keep 0 here.
     */
    @JsonField
    @SettingsField
    public int pushLaunchDelayMillisecond = 0;
    /**
     * Starts at 1 rather than 0, is not set by the provider and is left out of toString, so logged
     * configs do not show it.
     */
    @JsonField
    @SettingsField
    public int launchMode = 1;

    // ===== 监控与上报 =====
    @JsonField
    @SettingsField
    public boolean enableFpsReport = false;
    /**
     * Printed by toString and reset to false by the provider, the same value it starts with.
     */
    @JsonField
    @SettingsField
    public boolean disablePreloadMiniAppProcess;

    /**
     * Null until populated, as the provider does not create one, so reads of configCircle and the
     * other values need a null check; toString leaves it out.
     */
    @JsonField
    @SettingsField
    public NetworkScoreParamsConfig networkScoreParams;


    @JsonField
    @SettingsField
    public boolean disableLowDeviceSplashAd;

    @JsonField
    @SettingsField
    public boolean enableReportStartupType;

    @JsonField
    @SettingsField
    public boolean enableStartTypeFpsTracer;

    /**
     * Long starting at 0; the provider assigns 0L, leaving it unchanged.
     */
    @JsonField
    @SettingsField
    public long miniAppDelayCheckTime;

    @JsonField
    @SettingsField
    public boolean enableMiniAppExempt;

    @JsonIgnore
    @SettingsField
    public String cynelixStrategyData;

    @JsonIgnore
    @SettingsField
    public String cynelixFactorConfig;

    @JsonIgnore
    @SettingsField
    public String cynelixReportConfig;

    @JsonField
    @SettingsField
    public boolean enableMonitorFactor;

    // ===== 播放器相关 =====

    @JsonField
    @SettingsField
    public boolean tiktokUseMultiDefinitionUrl;
    /**
     * Not assigned by the provider, so it keeps false in the default model; toString prints it.
     */
    @JsonField
    @SettingsField
    public boolean feedViewCreateByNeed;
    /**
     * The low, middle and high definition lists start null and the provider assigns null again, so
     * an unconfigured list is null, not empty.
     */
    @JsonField
    @SettingsField
    public List<String> tiktokLowExpectDefinitionList;
    @JsonField
    @SettingsField
    public List<String> tiktokMiddleExpectDefinitionList;
    @JsonField
    @SettingsField
    public List<String> tiktokHighExpectDefinitionList;

    // ===== 网络策略 =====
    @JsonField
    @SettingsField
    public long stableNetworkJudgeTimeMills;
    @JsonField
    @SettingsField
    public boolean enableHuoshanVideoDockerNonVerify;

    // ===== 搜索相关 =====
    @JsonField
    @SettingsField
    public SearchHistoryPredictInfo searchHistoryConfig;

    // ===== Gecko 相关 =====
    @JsonField
    @SettingsField
    public List<GeckoDeleteItem> geckoDeleteList;
    /**
     * geckoDeleteList above holds GeckoDeleteItem entries and starts null; the provider sets it to
     * null and this flag to false.
     */
    @JsonField
    @SettingsField
    public boolean geckoDeleteAllZip;

    // ===== 启动与后台 =====
    @JsonField
    @SettingsField
    public boolean pushLaunchWhenInBackground;
    /**
     * This and the two limits after it are longs that start at 0; the provider sets none of them.
     */
    @JsonField
    @SettingsField
    public long mainProcessBgLaunchPushLimitTs;
    @JsonField
    @SettingsField
    public long mainProcessFgLaunchPushLimitTs;
    @JsonField
    @SettingsField
    public long pushLaunchDurationLimitTs;

    /**
     * Starts at 0 while firstDockerCount, a separate field, is set to -1 by the provider; toString
     * prints both.
     */
    @JsonField
    @SettingsField
    public int newFirstDockerCount;
    @JsonField
    @SettingsField
    public boolean enableNetFake;
    @JsonField
    @SettingsField
    public boolean backPressMoveStackToBack;
    @JsonField
    @SettingsField
    public boolean enableTTNetOfflineCheck;
    @JsonField
    @SettingsField
    public boolean clearViewStatusBeforeQuit;
    /**
     * Raw string, null unless set; toString wraps it in single quotes, so an unset value prints as
     * calidgeConfig='null'.
     */
    @JsonField
    @SettingsField
    public String calidgeConfig;
    @JsonField
    @SettingsField
    public boolean disableTiktokDetailCommentListLeakOpt;
    @JsonField
    @SettingsField
    public boolean disableTiktokCommentListRedrawOpt;

    // ===== 自动上滑feed流 =====
    @JsonField
    @SettingsField
    public boolean autoScrollUpFeedEnable;
    /**
     * This interval and the counts and smooth flag after it default to 0 or false; the provider
     * sets none of the auto-scroll fields.
     */
    @JsonField
    @SettingsField
    public long autoScrollUpFeedLimitInterval;
    @JsonField
    @SettingsField
    public int autoScrollUpFeedNotShownLimitCount;
    @JsonField
    @SettingsField
    public int autoScrollUpFeedScrollBackLimit;
    @JsonField
    @SettingsField
    public boolean autoScrollUpFeedSmooth;

    // ===== 弱网上报 =====
    @JsonField
    @SettingsField
    public boolean enableWeakNetworkReport;


    /**
     * Printed by toString; the provider does not set it.
     */
    @JsonField
    @SettingsField
    public boolean enableAdEventAsync;

    /**
     * This field and those below it through enableCardPrefetch are not in toString, so their
     * values do not show in its output.
     */
    @JsonField
    @SettingsField
    public boolean enableExtraPreload;

    @JsonField
    @SettingsField
    public boolean enableLegacyPreload;

    @JsonField
    @SettingsField
    public boolean enableStartUpV1;

    @JsonField
    @SettingsField
    public boolean enableFirstScreenOpt;

    /**
     * Starts at 100 and, like preloadTimeoutMillis below at 60000, is not overridden by the
     * provider.
     */
    @JsonField
    @SettingsField
    public int maxPreloadCount = 100;
    @JsonField
    @SettingsField
    public int preloadTimeoutMillis=60000;

    /**
     * The explicit false here and on the next three flags matches what a boolean field gets with
     * no initializer.
     */
    @JsonField
    @SettingsField
    public boolean enableExtraCache = false;

    @JsonField
    @SettingsField
    public boolean enableAdPreloadCheck = false;

    @JsonField
    @SettingsField
    public boolean enableNetworkAdaptive = false;

    @JsonField
    @SettingsField
    public boolean enableCardPrefetch =false;



    // ===== 其他配置结构 =====
    @JsonType
    public static class ReportCommonConfig {
        /**
         * ReportCommonConfig starts disabled with maxCount and reportLimit at 100; it is the type
         * of both factorReportConfig and reportCommonConfig.
         */
        @JsonField
        @SettingsField
        public boolean enabled = false;
        @JsonField
        @SettingsField
        public int maxCount = 100;
        @JsonField
        @SettingsField
        public int reportLimit =100;

        @Override
        public String toString() {
            // Quotes the flag, labels it enable and omits reportLimit, e.g.
            // ReportCommonConfig{enable='false', maxCount=100} for a fresh instance.
            return "ReportCommonConfig{" +
                    "enable='" + enabled + '\'' +
                    ", maxCount=" + maxCount +
                    '}';
        }
    }

    @JsonType
    public static class NetworkScoreParamsConfig {
        /**
         * These defaults only apply once an instance exists, since the outer networkScoreParams
         * field itself starts null.
         */
        @JsonField
        @SettingsField
        public boolean enabled = false;
        @JsonField
        @SettingsField
        public int configCircle = 6;
        @JsonField
        @SettingsField
        public int configSize = 27;
        @JsonField
        @SettingsField
        public int configGoodSpeed = 60000;
        @JsonField
        @SettingsField
        public int configTimeFeed = 3000;
        @JsonField
        @SettingsField
        public int configTimeImg = 300;
        @JsonField
        @SettingsField
        public int configTimeNormal = 310;

        @Override
        public String toString() {
            // Prints every field, labelling enabled as enable, e.g.
            // NetworkScoreParamsConfig{enable=false, configCircle=6, configSize=27,
            // configGoodSpeed=60000, configTimeFeed=3000, configTimeImg=300, configTimeNormal=310}
            // when fresh.
            return "NetworkScoreParamsConfig{" +
                    "enable=" + enabled +
                    ", configCircle=" + configCircle +
                    ", configSize=" + configSize +
                    ", configGoodSpeed=" + configGoodSpeed +
                    ", configTimeFeed=" + configTimeFeed +
                    ", configTimeImg=" + configTimeImg +
                    ", configTimeNormal=" + configTimeNormal +
                    '}';
        }
    }
    @JsonType
    public static class LaunchLimitConfig {
        /**
         * LaunchLimitConfig, QualityScoreConfig and ScoreSwitchConfig define no toString, so they
         * print in Object's class-name-and-hash form.
         */
        @JsonField
        @SettingsField
        public int minCount = 0;
        @JsonField
        @SettingsField
        public int maxLaunchCount = 0;
    }
    @JsonType
    public static class QualityScoreConfig {
        @JsonField
        @SettingsField
        public int level = 0;
        @JsonField
        @SettingsField
        public boolean enabled = false;
        /**
         * The cpu, memory and gpu defaults 0.3, 0.3 and 0.4 add to 1, as do decode, encode and
         * face at 0.1, 0.3 and 0.6; blurWeight starts at 4.5.
         */
        @JsonField
        @SettingsField
        public float cpuWeight = 0.3f;
        @JsonField
        @SettingsField
        public float memoryWeight = 0.3f;
        @JsonField
        @SettingsField
        public float gpuWeight = 0.4f;
        @JsonField
        @SettingsField
        public float decodeWeight = 0.1f;
        @JsonField
        @SettingsField
        public float encodeWeight = 0.3f;
        @JsonField
        @SettingsField
        public float faceWeight = 0.6f;
        @JsonField
        @SettingsField
        public float blurWeight = 4.5f;
    }

    @JsonType
    public static class ScoreSwitchConfig {
        @JsonField
        @SettingsField
        public boolean enableSwitch = false;
        @JsonField
        @SettingsField
        public boolean enableFallback = false;
        /**
         * Starts null, not empty, even when a ScoreSwitchConfig exists.
         */
        @JsonField
        @SettingsField
        public List<Integer> levels = null;
    }

    @JsonType
    public static class FactorConfig {
        /**
         * Type of both cpuFactorSetting and memoryFactorSetting, each null until set; a fresh
         * instance is disabled with timeLimit 3000.
         */
        @JsonField
        @SettingsField
        public boolean enabled = false;
        @JsonField
        @SettingsField
        public int timeLimit = 3000;

        @Override
        public String toString() {
            // Labels the flag FactorEnable in quotes and the limit FactorTime, e.g.
            // FactorConfig{FactorEnable='false', FactorTime=3000}.
            return "FactorConfig{" +
                    "FactorEnable='" + enabled + '\'' +
                    ", FactorTime=" + timeLimit +
                    '}';
        }
    }

    @JsonType
    public static class SearchHistoryPredictInfo {
        /**
         * No field has an initializer, so a fresh instance is all false and 0; the outer
         * searchHistoryConfig field starts null.
         */
        @JsonField
        @SettingsField
        public boolean enableHistoryPredict;
        @JsonField
        @SettingsField
        public boolean enableReport;
        @JsonField
        @SettingsField
        public int requestCTR;
        @JsonField
        @SettingsField
        public boolean onlyFrequentWord;
        @JsonField
        @SettingsField
        public int maxPosition;
        @Override
        public String toString() {
            // Prints all five fields unquoted, e.g.
            // SearchHistoryPredictInfo{enableHistoryPredict=false, enableReport=false,
            // requestCTR=0, onlyFrequentWord=false, maxPosition=0} when fresh.
            return "SearchHistoryPredictInfo{" +
                    "enableHistoryPredict=" + enableHistoryPredict +
                    ", enableReport=" + enableReport +
                    ", requestCTR=" + requestCTR +
                    ", onlyFrequentWord=" + onlyFrequentWord +
                    ", maxPosition=" + maxPosition +
                    '}';
        }
    }

    @JsonType
    public static class GeckoDeleteItem {
        @JsonField
        @SettingsField
        public int index;
        /**
         * deleteFile starts null, so a fresh item prints GeckoDeleteItem{index=0,
         * deleteFile=null}.
         */
        @JsonField
        @SettingsField
        public List<String> deleteFile;
        @Override
        public String toString() {
            return "GeckoDeleteItem{" +
                    "index=" + index +
                    ", deleteFile=" + deleteFile +
                    '}';
        }
    }

    /**
     * Default false and left out of toString, as are the feed, detail and comment preload flags
     * below; enableHuoshanVideoDockerAsyncPreloadOpt is printed.
     */
    @JsonField
    @SettingsField
    public boolean enableCardPreloadOpt;

    @JsonField
    @SettingsField
    public boolean enableHuoshanVideoDockerAsyncPreloadOpt;

    @JsonField
    @SettingsField
    public boolean enableFeedPreloadOpt;

    @JsonField
    @SettingsField
    public boolean enableDetailPreloadOpt;

    @JsonField
    @SettingsField
    public boolean enableCommentPreloadOpt;

    /**
     * Null until configured, so the QualityScoreConfig weight defaults take effect only once an
     * instance is created; not printed by toString.
     */
    @JsonField
    @SettingsField
    public QualityScoreConfig qualityScoreConfig;

    @JsonField
    @SettingsField
    public ScoreSwitchConfig scoreSwitchConfig;

    /**
     * Printed by toString through FactorConfig's own toString, or as null; memoryFactorSetting
     * shares the type but is not printed.
     */
    @JsonField
    @SettingsField
    public FactorConfig cpuFactorSetting;
    @JsonField
    @SettingsField
    public FactorConfig memoryFactorSetting;

    /**
     * factorReportConfig and reportCommonConfig below are separate ReportCommonConfig fields, each
     * null by default and neither printed by toString.
     */
    @JsonField
    @SettingsField
    public ReportCommonConfig factorReportConfig;
    @JsonField
    @SettingsField
    public LaunchLimitConfig launchLimitConfig;
    @JsonField
    @SettingsField
    public ReportCommonConfig reportCommonConfig;
    /**
     * List of SceneFpsInfo entries, null by default and not printed by toString.
     */
    @JsonField
    @SettingsField
    public List<SceneFpsInfo> sceneFpsInfos;

    // ===== Startup OPT =====
    @JsonField
    @SettingsField
    public int startUpOptV1Flag;
    /**
     * V2 and V3 are separate flags, both false by default and printed by toString alongside
     * startUpOptV1Flag.
     */
    @JsonField
    @SettingsField
    public boolean enableMiddleLowStartUpOptV2;
    @JsonField
    @SettingsField
    public boolean enableMiddleLowStartUpOptV3;

    /**
     * This and the three flags after it are printed by toString and set to false by the provider.
     */
    @JsonField
    @SettingsField
    public boolean enableSlowNetworkVideoPreload;
    @JsonField
    @SettingsField
    public boolean enableLowDeviceVideoPreload;
    @JsonField
    @SettingsField
    public boolean enableMiddleDeviceRgb565;
    @JsonField
    @SettingsField
    public boolean enableLowDeviceRgb565;
    /**
     * Left out of toString, unlike firstDockerCount below.
     */
    @JsonField
    @SettingsField
    public boolean enableDockerReuse;
    /**
     * Holds 0 on a bare instance; the default model from the provider carries -1 instead.
     */
    @JsonField
    @SettingsField
    public int firstDockerCount;

    @JsonType
    public static class SceneFpsInfo {
        @JsonField
        @SettingsField
        public String scene;

        @JsonField
        @SettingsField
        public int badFps;

        @JsonField
        @SettingsField
        public int goodFps;

        @Override
        public String toString() {
            // Quotes scene, so a fresh entry prints SceneFpsInfo{scene='null', badFps=0,
            // goodFps=0}.
            return "SceneFpsInfo{" +
                    "scene='" + scene + '\'' +
                    ", badFps=" + badFps +
                    ", goodFps=" + goodFps +
                    '}';
        }
    }

    // ===== 工具方法 =====
    @Override
    public String toString() {
        // Labels the output ComponentStrategyConfigModel and prints cynelixStrategyData as
        // cynelix_strategy_data. Only the fields listed here appear in logs.
        return "ComponentStrategyConfigModel{" +
                "enableLowDeviceVideoPreload=" + enableLowDeviceVideoPreload +
                ", searchHistoryConfig=" + searchHistoryConfig +
                ", enableSlowNetworkVideoPreload=" + enableSlowNetworkVideoPreload +
                ", enableMiddleDeviceRgb565=" + enableMiddleDeviceRgb565 +
                ", enableLowDeviceRgb565=" + enableLowDeviceRgb565 +
                ", preloadRecoverTimeMills=" + preloadRecoverTimeMills +
                ", tiktokUseMultiDefinitionUrl=" + tiktokUseMultiDefinitionUrl +
                ", feedViewCreateByNeed=" + feedViewCreateByNeed +
                ", tiktokLowExpectDefinitionList=" + tiktokLowExpectDefinitionList +
                ", tiktokMiddleExpectDefinitionList=" + tiktokMiddleExpectDefinitionList +
                ", tiktokHighExpectDefinitionList=" + tiktokHighExpectDefinitionList +
                ", pushLaunchDelayMillisecond=" + pushLaunchDelayMillisecond +
                ", pushLaunchWhenInBackground=" + pushLaunchWhenInBackground +
                ", mainProcessBgLaunchPushLimitTs=" + mainProcessBgLaunchPushLimitTs +
                ", mainProcessFgLaunchPushLimitTs=" + mainProcessFgLaunchPushLimitTs +
                ", pushLaunchDurationLimitTs=" + pushLaunchDurationLimitTs +
                ", geckoDeleteList=" + geckoDeleteList +
                ", geckoDeleteAllZip=" + geckoDeleteAllZip +
                ", disableLowDeviceSplashAd=" + disableLowDeviceSplashAd +
                ", stableNetworkJudgeTimeMills=" + stableNetworkJudgeTimeMills +
                ", startUpOptV1Flag=" + startUpOptV1Flag +
                ", enableMiddleLowStartUpOptV2=" + enableMiddleLowStartUpOptV2 +
                ", enableMiddleLowStartUpOptV3=" + enableMiddleLowStartUpOptV3 +
                ", firstDockerCount=" + firstDockerCount +
                ", newFirstDockerCount=" + newFirstDockerCount +
                ", enableNetFake=" + enableNetFake +
                ", backPressMoveStackToBack=" + backPressMoveStackToBack +
                ", enableReportStartupType=" + enableReportStartupType +
                ", enableTTNetOfflineCheck=" + enableTTNetOfflineCheck +
                ", disablePreloadMiniAppProcess=" + disablePreloadMiniAppProcess +
                ", enableMiniAppExempt=" + enableMiniAppExempt +
                ", miniAppDelayCheckTime=" + miniAppDelayCheckTime +
                ", enableStartTypeFpsTracer=" + enableStartTypeFpsTracer +
                ", clearViewStatusBeforeQuit=" + clearViewStatusBeforeQuit +
                ", calidgeConfig='" + calidgeConfig + '\'' +
                ", disableTiktokDetailCommentListLeakOpt=" + disableTiktokDetailCommentListLeakOpt +
                ", disableTiktokCommentListRedrawOpt=" + disableTiktokCommentListRedrawOpt +
                ", autoScrollUpFeedEnable=" + autoScrollUpFeedEnable +
                ", autoScrollUpFeedLimitInterval=" + autoScrollUpFeedLimitInterval +
                ", autoScrollUpFeedNotShownLimitCount=" + autoScrollUpFeedNotShownLimitCount +
                ", autoScrollUpFeedScrollBackLimit=" + autoScrollUpFeedScrollBackLimit +
                ", autoScrollUpFeedSmooth=" + autoScrollUpFeedSmooth +
                ", enableWeakNetworkReport=" + enableWeakNetworkReport +
                ", enableAdEventAsync=" + enableAdEventAsync +
                ", cynelix_strategy_data=" + cynelixStrategyData +
                ", enableMonitorFactor=" + enableMonitorFactor +
                ", enableHuoshanVideoDockerAsyncPreloadOpt=" + enableHuoshanVideoDockerAsyncPreloadOpt +
                ", enableHuoshanVideoDockerNonVerify=" + enableHuoshanVideoDockerNonVerify +
                ", cynelixFactorConfig=" + cynelixFactorConfig +
                ", cynelixReportConfig=" + cynelixReportConfig +
                ", cpuFactorSetting=" + cpuFactorSetting +
                '}';
    }

}
