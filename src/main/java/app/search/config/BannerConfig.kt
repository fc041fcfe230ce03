/*
 * Carries three banner strings read from JSON; each defaults to empty and is exposed through a
 * plain getter.
 */
package app.search.config

import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

class BannerConfig {
    @SerializedName("big_banner_bg")
    @SettingsField
    private var bigBannerBg = ""

    fun getBigBannerBg() = bigBannerBg

    @SerializedName("reward_banner")
    @SettingsField
    private var rewardBanner = ""

    fun getRewardBanner() = rewardBanner

    @SerializedName("check_banner")
    @SettingsField
    private var checkBanner = ""

    fun getCheckBanner() = checkBanner


    /**
     * Prints the raw values without quoting, so the empty defaults give
     * {big_banner:,reward_banner:,check_banner:}.
     */
    override fun toString(): String {
        return "{big_banner:$bigBannerBg,reward_banner:$rewardBanner,check_banner:$checkBanner}"
    }
}
