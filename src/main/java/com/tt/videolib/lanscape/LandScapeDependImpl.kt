/*
 * Supplies the landscape player with fixed values and dialog factories. Speed reports 0, and the
 * fast-play guide and icon come from raw resources. Volume and brightness popups are built by
 * pairing a dialog with a holder object. getScreenBrightness reads the system brightness setting
 * as a 0..1 fraction, first rescaling it on one brand's devices from Android P when the power
 * manager reports a maximum above 255.
 */
package com.tt.videolib.lanscape

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.ui.overlay.BrightnessDialog
import app.ui.overlay.VolumeDialog
import app.detail.control.PagePopup
import app.detail.control.VolumePopup
import app.brightness.BrightnessController
import app.brightness.ProgressToastPresenter
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend
import com.ss.android.ugc.detail.R
import com.tt.videolib.R as VideoLibR

class LandScapeDependImpl : ILandScapeDepend {
    override fun getKbSpeed(): Long {
        return 0
    }

    override fun getFastPlayGuideResId(): Int {
        return VideoLibR.raw.xigua_video_fast_layer_guide
    }

    override fun getFastPlayIconResId(): Int {
        return VideoLibR.raw.xigua_video_fast_play_icon
    }

    override fun buildVolumeDialog(
        activity: Activity,
        currentVolume: Float,
        mMaxSystemMusicVolume: Int
    ): VolumePopup {
        // The returned object is a BrightnessController even for volume; its toast is the
        // VolumeDialog carrying the current and maximum volume.
        val volumeController = BrightnessController()
        val volumeDialog = VolumeDialog(activity, R.style.commonui_volume_dialog)
        volumeDialog.currentVolume = currentVolume
        volumeDialog.maxVolume = mMaxSystemMusicVolume
        volumeController.toast = volumeDialog
        return volumeController
    }

    override fun buildBrightnessDialog(
        activity: Activity,
        currentBrightness: Int,
        mMaxSystemBrightness: Int
    ): PagePopup {
        // Same pattern for brightness: a ProgressToastPresenter holds a BrightnessDialog set to
        // the current and maximum brightness.
        val brightnessPresenter = ProgressToastPresenter()
        val volumeDialog = BrightnessDialog(activity, R.style.commonui_volume_dialog)
        volumeDialog.brightness = currentBrightness
        volumeDialog.maxBrightness = mMaxSystemBrightness
        brightnessPresenter.toast = volumeDialog
        return brightnessPresenter
    }

    override fun getScreenBrightness(activity: Activity): Float {
        var result = 0
        val contentResolver = activity.contentResolver
        try {
            // Raw setting value; if it cannot be read, result is still 0 and 0.0 is returned.
            result = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            e.printStackTrace()
            return result / 255.0f
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if ("xiaomi".equals(
                        Build.BRAND,
                        ignoreCase = true
                    ) || "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
                ) {
                    val manager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
                    if (manager != null) {
                        // The maximum is read by reflection on PowerManager; any failure is caught
                        // below and the unscaled value is kept.
                        val maxBrightness = manager.javaClass.getMethod("getMaximumScreenBrightnessSetting").invoke(manager) as Int?
                        if (maxBrightness!! > 255) {
                            // Square-root rescaling onto 0..255: a value of 1024 with maximum 4095
                            // gives 32*255/63.99 ≈ 127.5, truncated to 127.
                            result = (Math.sqrt(result.toDouble()) * 255 / Math.sqrt(maxBrightness.toDouble())).toInt()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clamped to 0..255 so the fraction stays in 0..1; an unscaled 300 becomes 255, giving
        // 1.0.
        if (result < 0) {
            result = 0
        } else if (result > 255) {
            result = 255
        }
        return result / 255.0f
    }
}
