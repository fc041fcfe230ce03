/*
 * Keyed setting under cynelix_immerse_play_early whose flag copies immersePlayEarly from each new
 * ImmersePlayEarlyInfo and logs it.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.KeyedSetting

class ImmersePlayEarlyStrategy(immersePlayEarly: Boolean = false) :
    KeyedSetting<ImmersePlayEarlyInfo>(
        "cynelix_immerse_play_early",
        ImmersePlayEarlyInfo()
    ) {
    /**
     * Keeps the constructor argument until the first onValueChanged replaces it.
     */
    var immersePlayEarly: Boolean = immersePlayEarly

    override fun onValueChanged(
        oldValue: ImmersePlayEarlyInfo,
        newValue: ImmersePlayEarlyInfo
    ) {
        this.immersePlayEarly = newValue.immersePlayEarly
        VideoHelper.logDebug("CynelixImmersePlayEarlyStrategy immersePlayEarly=$immersePlayEarly")
    }
}
