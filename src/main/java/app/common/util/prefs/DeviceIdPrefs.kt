package app.common.util.prefs

import android.content.Context
import android.content.SharedPreferences

/** The preferences file where device registration keeps its ids and flags. */
object DeviceIdPrefs {
    const val NAME = "device_register_prefs"

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
