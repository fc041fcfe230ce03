package base.rom.util

import android.os.Build

/** What the phone's ROM is, from its brand and maker. */
object RomUtils {
    /** True when the device's brand or manufacturer is [brand] (case ignored). */
    @JvmStatic
    fun isBrandMatch(brand: String): Boolean =
        brand.equals(Build.BRAND, ignoreCase = true) || brand.equals(Build.MANUFACTURER, ignoreCase = true)
}
