package app.common.core.providers

import android.os.Build

/** Device facts for the shared services: model, maker and OS level. */
class DeviceInfoProvider {
    fun model(): String = Build.MODEL ?: ""
    fun manufacturer(): String = Build.MANUFACTURER ?: ""
    fun sdkInt(): Int = Build.VERSION.SDK_INT
}
