package app.common.io

import android.content.Context
import app.stats.util.LineHandler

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

    /** Hands each line to handler until it returns false; nothing when the file cannot be read. */
    @JvmStatic
    fun readLines(path: String, handler: LineHandler) {
        try {
            java.io.File(path).bufferedReader().use { r ->
                while (true) {
                    val line = r.readLine() ?: break
                    if (!handler.ok(line)) break
                }
            }
        } catch (e: Exception) {
        }
    }
}
