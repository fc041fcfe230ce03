/*
 * Holds image-loading configuration read from settings JSON. Gson maps each public field from the
 * key in its SerializedName annotation, and each field is also marked as a settings field. None of
 * the fields has an initializer, so when Gson builds an instance, a missing key leaves that field
 * at false or 0, not at the numbers FrescoConfigDefaultProvider sets. toString gives a readable
 * dump of most of the values.
 */
package app.settings.model;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class FrescoConfigModel {

    @SerializedName("producer_monitor_enable")
    @SettingsField
    public boolean enableProducerMonitor;

    /**
     * JSON keys are matched exactly as written, spelling included, so editing a key string stops
     * existing values under the old key from being read.
     */
    @SerializedName("max_mem_cacheentry_size")
    @SettingsField
    public int maxMemCacheEntrySize;

    @SerializedName("max_heapmem_cachsize_proportion")
    @SettingsField
    public int maxHeapMemCacheSizeProportion;

    @SerializedName("bitmap_copy_enable")
    @SettingsField
    public boolean enableBitmapCopy;

    @SerializedName("auto_resize_enable")
    @SettingsField
    public boolean enableAutoResize;

    @SerializedName("progressive_render_enable")
    @SettingsField
    public boolean enableProgressiveRender;

    @SerializedName("lowest_bg_thread_num")
    @SettingsField
    public int lowestBgThreadNum;

    /**
     * Key matching is case-sensitive, so the capital B in this key must stay as it is.
     */
    @SerializedName("lightBg_thread_num")
    @SettingsField
    public int lightBgThreadNum;

    @SerializedName("main_disk_cache_size")
    @SettingsField
    public int mainDiskCacheSize;

    @SerializedName("small_disk_cache_size")
    @SettingsField
    public int smallDiskCacheSize;

    /**
     * The low and very-low disk sizes come from two separate keys that differ only in their last
     * part.
     */
    @SerializedName("disk_cache_size_low")
    @SettingsField
    public int diskCacheSizeOnLowDiskSpace;

    @SerializedName("disk_cache_size_vlow")
    @SettingsField
    public int diskCacheSizeOnVeryLowDiskSpace;

    @SerializedName("heic_progressive_enable")
    @SettingsField
    public boolean enableHeicProgressive;

    @SerializedName("heif_progressive_enable")
    @SettingsField
    public boolean enableHeifProgressive;

    @SerializedName("save_heif_new_thread")
    @SettingsField
    public boolean saveHeifOnNewThread;

    @Override
    public String toString() {
        // The enableLibrarian and enableRGB565Mode entries print fixed literals rather than
        // fields, so they show the same value for every instance.
        return "TTFrescoConfigModel{" +
                "enableProducerMonitor=" + enableProducerMonitor +
                ", maxMemCacheEntrySize=" + maxMemCacheEntrySize +
                ", maxHeapMemCacheSizeProportion=" + maxHeapMemCacheSizeProportion +
                ", enableBitmapCopy=" + enableBitmapCopy +
                ", enableAutoResize=" + enableAutoResize +
                ", enableProgressiveRender=" + enableProgressiveRender +
                ", enableLibrarian=" + true +
                ", lowestBgThreadNum=" + lowestBgThreadNum +
                ", lightBgThreadNum=" + lightBgThreadNum +
                ", mainDiskCacheSize=" + mainDiskCacheSize +
                ", smallDiskCacheSize=" + smallDiskCacheSize +
                ", diskCacheSizeOnLowDiskSpace=" + diskCacheSizeOnLowDiskSpace +
                ", diskCacheSizeOnVeryLowDiskSpace=" + diskCacheSizeOnVeryLowDiskSpace +
                ", enableRGB565Mode=" + false +
                '}';
    }
}
