package app.common.crash.upload

import com.bytedance.crash.IUploadCallback
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads crash files: one multipart POST to [url] with [headers], one part per entry of
 * [fileHeaders] (form field name to file path). Tells [callback] whether the server took it.
 */
class UploadTask(
    @JvmField val startTime: Long,
    private val url: String?,
    private val headers: Map<String, String>?,
    private val fileHeaders: Map<String, String>?,
    private val callback: IUploadCallback?
) : Runnable {
    override fun run() {
        val ok = try {
            val boundary = "----crash$startTime"
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            headers?.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            conn.outputStream.use { out ->
                fileHeaders?.forEach { (field, path) ->
                    val file = File(path)
                    out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$field\"; filename=\"${file.name}\"\r\n\r\n".toByteArray())
                    if (file.exists()) out.write(file.readBytes())
                    out.write("\r\n".toByteArray())
                }
                out.write("--$boundary--\r\n".toByteArray())
            }
            conn.responseCode in 200..299
        } catch (e: Exception) {
            false
        }
        callback?.onUploadResult(ok, System.currentTimeMillis() - startTime)
    }
}
