/*
 * Builds the default FrescoConfigModel, filling most of its fields with fixed numbers and flags.
 */
package app.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class FrescoConfigDefaultProvider implements IDefaultValueProvider<FrescoConfigModel> {

    @Override
    public FrescoConfigModel create() {
        FrescoConfigModel config = new FrescoConfigModel();
        config.enableProducerMonitor = false;
        // This is the largest int value, 2147483647.
        config.maxMemCacheEntrySize = Integer.MAX_VALUE;
        config.maxHeapMemCacheSizeProportion = 6;
        config.enableBitmapCopy = true;
        config.enableAutoResize = false;
        config.enableProgressiveRender = false;
        config.lowestBgThreadNum = 6;
        config.lightBgThreadNum = 2;
        config.mainDiskCacheSize = 60;
        config.smallDiskCacheSize = 60;
        config.diskCacheSizeOnLowDiskSpace = 35;
        config.diskCacheSizeOnVeryLowDiskSpace = 20;

        // The heic, heif and save-on-new-thread flags are not set, so they keep Java's default of
        // false.
        return config;
    }
}
