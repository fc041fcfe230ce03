package app.common.util

import android.content.Context
import android.content.SharedPreferences

/** Where the install ids (device_id, bd_did, install_id, ssid) are kept once migrated. */
open class InstallConfig(private val prefsName: String = "install_ids") {
    open fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
}
