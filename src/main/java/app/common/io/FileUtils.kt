package app.common.io

import android.content.Context

/** Whole-text reads of files and assets; null when they cannot be read. */
object FileUtils {
    @JvmStatic
    fun readFile(path: String): String? = try {
        java.io.File(path).takeIf { it.isFile }?.readText()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun readAsset(context: Context, name: String): String? = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
