package app.gecko.init

import com.android.community.supreme.base.SupremeApplication
import java.io.File

/**
 * The app's offline-package (Gecko) front: [initGecko] runs once a device id is known and makes the
 * package root; [readCachedFile] reads a file of the web-source channel from it, or null when the
 * package holds no copy (callers then fall back to the bundled asset).
 */
object GeckoManager {
    private const val CHANNEL = "article_webview_source"

    @Volatile
    var initialized = false
        private set

    val rootDir: File get() = File(SupremeApplication.appContext.filesDir, "gecko_offline")

    @JvmStatic
    @Synchronized
    fun initGecko() {
        if (initialized) return
        rootDir.mkdirs()
        initialized = true
    }

    @JvmStatic
    fun readCachedFile(name: String): ByteArray? {
        if (!initialized) return null
        val file = File(File(rootDir, CHANNEL), name)
        return try {
            if (file.isFile) file.readBytes() else null
        } catch (e: Exception) {
            null
        }
    }
}
