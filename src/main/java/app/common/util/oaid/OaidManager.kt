package app.common.util.oaid

import android.content.Context

/**
 * Finds the OAID of the device. [oaidImpl] is the vendor implementation that serves it; this
 * build has none, so it stays null and no OAID is read.
 */
class OaidManager private constructor(@JvmField val context: Context?) {
    /** The vendor service class that supplies the OAID, when the device has one. */
    @JvmField
    var oaidImpl: Class<*>? = null

    companion object {
        @Volatile
        private var instance: OaidManager? = null

        @JvmStatic
        fun getInstance(context: Context?): OaidManager =
            instance ?: synchronized(this) { instance ?: OaidManager(context?.applicationContext).also { instance = it } }
    }
}
