/*
 * Shared helpers for template downloads: a stream-to-bytes reader used by both network callbacks,
 * one lenient Gson converter for the Retrofit clients that TemplateProvider builds, and two
 * concurrent URL-keyed maps that TemplateProvider consults to spot requests already in progress.
 */
package app.template.loader.cache

import app.net.gson.GsonConverter2
import com.google.gson.GsonBuilder
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

internal object TemplateCache {
    @JvmStatic
    fun readAllBytes(inputStream: BufferedInputStream): ByteArray {
        // Reads in 4 KB chunks until the end of the stream. Any exception is printed and an empty
        // array is returned, and the input stream is closed in every case.
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val buff = ByteArray(4096)
            var read = inputStream.read(buff)
            while (read != -1) {
                byteArrayOutputStream.write(buff, 0, read)
                read = inputStream.read(buff)
            }
            return byteArrayOutputStream.toByteArray()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            inputStream.close()
            byteArrayOutputStream.close()
        }
        return ByteArray(0)
    }

    val gsonConverter: GsonConverter2 = GsonConverter2(
        GsonBuilder().setLenient().create()
    )

    /**
     * TemplateProvider stores a CallbackHolder here, keyed by URL, when its contains check on urls
     * succeeds.
     */
    val callbacks: ConcurrentHashMap<String, Any?> = ConcurrentHashMap<String, Any?>()
    val urls: ConcurrentHashMap<String, Any?> = ConcurrentHashMap<String, Any?>()
}
