/*
 * Holds monitoring settings items. Each is read by a settings key, defaults to an empty map, and
 * uses a Gson TypeToken to supply the map's full generic type when parsing.
 */
package com.bytedance.ugc.dockerview.monitor

import com.bytedance.ugc.glue.settings.UGCSettingsItem
import com.google.gson.reflect.TypeToken

interface UgcImageMonitorSettings {

    companion object {

        @JvmStatic
        var samplingConfig: UGCSettingsItem<Map<String, Long>> =
            UGCSettingsItem(
                "tt_ugc_image_bd_based.image_monitor_sampling_config",
                HashMap<String, Long>(),
                object : TypeToken<Map<String, Long>>() {}.type
            )

        val loadStatusSamplingConfig: UGCSettingsItem<Map<String, Long>> =
            UGCSettingsItem(
                "tt_ugc_image_bd_based.load_status_monitor_sampling_config",
                HashMap<String, Long>(),
                object : TypeToken<Map<String, Long>>() {}.type
            )

        /**
         * The map values are UGCCommonApplogConfig objects, so the TypeToken carries that value
         * type for deserialization.
         */
        val applogConfig: UGCSettingsItem<Map<String, UGCCommonApplogConfig>> =
            UGCSettingsItem(
                "tt_ugc_monitor_applog",
                HashMap<String, UGCCommonApplogConfig>(),
                object : TypeToken<Map<String, UGCCommonApplogConfig>>() {}.type
            )

    }

}
