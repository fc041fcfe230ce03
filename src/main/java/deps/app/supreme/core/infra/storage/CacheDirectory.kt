package deps.app.supreme.core.infra.storage

import com.android.community.supreme.base.SupremeApplication
import java.io.File

/** The app's cache directory. */
object CacheDirectory {
    /** The cache directory's path, ending with the separator so names can be appended. */
    @JvmStatic
    fun getCachePath(): String = SupremeApplication.getContext().cacheDir.absolutePath + File.separator
}
