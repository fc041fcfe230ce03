/*
 * Reads three boolean switches from UGC settings once, when the object is first used. Assigning to
 * a property afterwards changes only the in-memory value.
 */
package com.bytedance.ugc.dockerview.monitor.animate

import com.bytedance.ugc.glue.settings.UGCSettingsItem

object UgcAnimatedImageMonitorSettings {

    /**
     * Defaults to false. The cast throws if the stored value is not a Boolean.
     */
    var picGifProgressiveEnabled = UGCSettingsItem("tt_ugc_image_bd_based.pic_gif_progressive_load_enabled",false).value as Boolean


    var listGifProgressiveEnabled = UGCSettingsItem("tt_ugc_image_bd_based.list_gif_progressive_load_enabled",false).value as Boolean


    /**
     * Unlike the two load switches, this one defaults to true.
     */
    var progressiveMonitorEnable = UGCSettingsItem("tt_ugc_image_bd_based.progressive_monitor_enable",true).value as Boolean


}
