/*
 * Runnable that downloads a link's page with a GET and resumes the waiting coroutine with a
 * WebPage holding its body and headers. If an exception is thrown, it still resumes, with a
 * WebPage carrying only the link.
 */
package app.publish.processor.link

import android.net.Uri

import app.net.response.NetworkParam
import app.net.response.executeGet

import com.bytedance.retrofit2.mime.TypedByteArray

import java.nio.charset.Charset

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class LinkFetchTask(val continuation: CancellableContinuation<WebPage>, val link: String) : Runnable {
    override fun run() {
        try {
            val linkUri = Uri.parse(link)
            val hostLink = "${linkUri.scheme}://${linkUri.authority}"
            val path = if (linkUri.path.orEmpty().isNotEmpty()) linkUri.path.orEmpty() else ""
            val resp = NetworkParam(hostLink, path).executeGet()

            val headers = resp.rawResponse?.headers()?.associate { it.name to it.value } ?: emptyMap()
            val body = resp.rawResponse?.body() as? TypedByteArray
            // Decodes with the platform default charset, and gives an empty string when the body
            // is not a TypedByteArray.
            val bodyString = body?.bytes?.let { String(it, Charset.defaultCharset()) } ?: ""
            continuation.resume(WebPage(link, bodyString, headers))
        } catch (e: Exception) {
            continuation.resume(WebPage(link))
        }
    }
}
