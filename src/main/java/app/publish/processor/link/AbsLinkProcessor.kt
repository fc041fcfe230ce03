package app.publish.processor.link

import app.async.AsyncResult
import app.publish.processor.LinkProcessor
import com.android.community.supreme.generated.Web

/**
 * A step of the link publish chain: loads the page's Renneria, itself or through [next].
 */
abstract class AbsLinkProcessor : LinkProcessor() {
    abstract suspend fun loadRenneRia(page: WebPage): AsyncResult<Web.Renneria>
}
