package app.meta

import android.app.Application
import android.content.pm.PackageManager

/**
 * The apk's meta info: values[0] is the "meta_info" JSON of the manifest's application
 * meta-data (e.g. {"meta_umeng_channel":"local_test"}), values[1] the "meta_info_default" one;
 * either stays "" when absent.
 */
object MetaConfig {
    @JvmField
    var inited = false

    @JvmField
    val values = arrayOf("", "")

    @JvmStatic
    fun init(app: Application) {
        val meta = try {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: Exception) {
            null
        }
        values[0] = meta?.getString("meta_info") ?: ""
        values[1] = meta?.getString("meta_info_default") ?: ""
    }
}
