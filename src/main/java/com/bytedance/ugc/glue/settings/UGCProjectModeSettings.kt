/*
 * On first initialization, looks up the ugc_project_mode_settings prefs, but only when
 * UGCTools.isTest() returns true.
 */
package com.bytedance.ugc.glue.settings

import com.bytedance.ugc.glue.UGCSharePrefs
import com.bytedance.ugc.glue.UGCTools

/**
 * 项目模式
 */
object UGCProjectModeSettings {

    init {
        if (UGCTools.isTest()) {
            UGCSharePrefs.get("ugc_project_mode_settings")
        }
    }
}
