/*
 * Rebuilds the link's query and writes the result back into the page. It then returns the server's
 * Renneria response directly, without calling next.
 */
package app.publish.processor.link

import android.net.Uri

import com.android.community.supreme.generated.Web

import app.async.AsyncResult
import app.core.model.SupremeRemote
import app.toolkit.Logger2

class LinkMetaProcessor : AbsLinkProcessor() {
    override suspend fun loadRenneRia(page: WebPage): AsyncResult<Web.Renneria> {
        val url = Uri.parse(page.link)
        val cleanUrl = url.buildUpon().run {
            // Query names form a set and getQueryParameter gives the first value, so a=1&a=2
            // becomes a=1, and values are re-encoded.
            clearQuery()
            url.queryParameterNames.forEach {
                appendQueryParameter(it, url.getQueryParameter(it))
            }
            build()
        }.toString()
        page.link = cleanUrl
        val renneRiaRsp = SupremeRemote.fetchRenneria(page)
        Logger2.a(tag, "get renneRia rsp from server: $renneRiaRsp")
        return renneRiaRsp
    }
}
