/*
 * Fetches the page on the IO pool only when the page is flagged as a risk link, suspending until
 * the fetch task resumes the coroutine, then hands the page to the next processor.
 */
package app.publish.processor.link

import com.android.community.supreme.generated.Web

import app.async.AsyncResult
import app.threadpool.ThreadPool

import kotlinx.coroutines.suspendCancellableCoroutine

class ContentFetchProcessor : AbsLinkProcessor() {
    override suspend fun loadRenneRia(page: WebPage): AsyncResult<Web.Renneria> {
        // 仅对风险链接在本地抓取页面内容
        val webPage = if (!page.isRiskLink) {
            page
        } else {
            suspendCancellableCoroutine<WebPage> { continuation ->
                val linkFetchTask = LinkFetchTask(continuation, page.link)
                ThreadPool.IO_EXECUTOR.submit(linkFetchTask)
            }
        }
        // Requires next to be set and to be an AbsLinkProcessor, or this cast throws.
        return (next as AbsLinkProcessor).loadRenneRia(webPage)
    }
}
