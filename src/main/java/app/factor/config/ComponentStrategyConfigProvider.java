/*
 * Builds the default ComponentStrategyConfig by calling its constructor and then assigning a fixed
 * set of fields. Most assignments repeat what the constructor already gives; only
 * stableNetworkJudgeTimeMills and firstDockerCount end up different.
 */
package app.factor.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

/**
 * 组件策略配置默认值提供者，用于初始化ComponentStrategyConfig的默认配置。
 * 配置项包括设备分级、预加载、网络、开关等。
 */
public class ComponentStrategyConfigProvider implements IDefaultValueProvider<ComponentStrategyConfig> {
    @Override
    public ComponentStrategyConfig create() {
        // Starting from a fresh instance means every field not assigned below, such as launchMode,
        // keeps its initializer or Java default.
        ComponentStrategyConfig model = new ComponentStrategyConfig();
        model.enableLowDeviceVideoPreload = false;
        model.enableSlowNetworkVideoPreload = false;
        model.enableLowDeviceRgb565 = false;
        model.enableMiddleDeviceRgb565 = false;
        model.preloadRecoverTimeMills = 60000;
        model.tiktokUseMultiDefinitionUrl = false;
        model.tiktokLowExpectDefinitionList = null;
        model.tiktokMiddleExpectDefinitionList = null;
        model.tiktokHighExpectDefinitionList = null;
        model.geckoDeleteList = null;
        model.geckoDeleteAllZip = false;
        model.disableLowDeviceSplashAd = false;
        // Sets 500 where the field would otherwise start at 0.
        model.stableNetworkJudgeTimeMills = 500;
        // Replaces the field default 0, so a provider-built model and a bare new instance differ
        // in firstDockerCount.
        model.firstDockerCount = -1;
        model.enableNetFake = false;
        model.backPressMoveStackToBack = false;

        model.enableTTNetOfflineCheck = false;
        model.disablePreloadMiniAppProcess = false;

        model.enableReportStartupType = false;
        model.enableStartTypeFpsTracer = false;

        model.miniAppDelayCheckTime = 0L;
        model.enableMiniAppExempt = false;
        model.enableMonitorFactor = false;
        return model;
    }
}
