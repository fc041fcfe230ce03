/*
 * Turns web page load events into a decoded document that loadPost can return. Loading ends once,
 * on page load, at 80% progress or after a 10 s timeout, and reports success to progressCallback
 * unless urlChanged is set. The InjectHelper result arrives through a "detail_scan_result" action
 * in showPost, and injectFinish records it. loadPost suspends in loadDocument until documentReady
 * and yields Success only for a document with non-empty "content".
 */
package app.article.inject

import android.content.Context
import androidx.annotation.CallSuper
import app.async.AsyncResult
import app.bridge.module.BridgeBusinessAction
import app.cache.image.MainThreadPoster
import app.detail.page2.ContentArgs
import app.detail.page2.PromoteWebView
import app.detail.readmode.VideoContent
import app.reader.callback.ToastCallback
import app.result3.ResultCode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

open class OriginalDecodePresenter(
    context: Context,
    contentDelegate: ToastCallback?
) : PromoteWebView(context, contentDelegate), PostLoader {

    override val tag: String = "OriginalDecodePresenter"
    private var document: JSONObject? = null
    private var documentCallback: ((JSONObject?) -> Unit)? = null
    var progressCallback: ((Boolean) -> Unit)? = null
    private val injectHelper = InjectHelper(context, webView)
    var finished = false
    private var documentReady = false
    /**
     * Set on load error or timeout; it makes finishLoading report false and onPageLoaded skip
     * injection.
     */
    var urlChanged = false
    private val timeoutTask = Runnable {
        if (!finished) {
            onTimeout()
        }
    }

    override fun showPost(action: BridgeBusinessAction) {
        super.showPost(action)
        if (action.clazz == "detail_scan_result") {
            // The action data is parsed as JSON, which throws on malformed text, and ends the
            // helper's pending injection.
            action.data?.let { injectHelper.onInjectFinished(JSONObject(it)) }
        }
    }

    override fun onPageLoaded(url: String) {
        injectHelper.injectOrigin { refreshPromoteCard() }
        finishLoading()
        if (urlChanged) {
            // A failed or timed-out page resolves waiters with no document at once.
            injectFinish(null)
        } else {
            injectHelper.inject(true, ::injectFinish)
        }
    }

    override fun onPageStarted(url: String) {
        // A page that neither finishes nor reaches 80% within 10 s times out.
        MainThreadPoster.postRunnableDelayed(timeoutTask, 10 * 1000)
    }

    override fun onProgress(url: String, newProgress: Int) {
        if (newProgress >= 80 && !finished) {
            finishLoading()
            // Runs only on the first progress of 80% or more, because finishLoading sets finished.
            // A null result is ignored, so onPageLoaded can still re-inject and deliver.
            injectHelper.inject(false) { doc -> if (doc != null) injectFinish(doc) }
        }
    }

    override fun onLoadError(url: String) {
        urlChanged = true
    }

    override fun onDestroy() {
        super.onDestroy()
        injectHelper.releaseInject()
        MainThreadPoster.removeCallbacks(timeoutTask)
    }

    /**
     * Idempotent: only the first call reports progress, cancels the timeout and calls onFinished.
     */
    fun finishLoading() {
        if (finished) {
            return
        }
        if (urlChanged) {
            progressCallback?.invoke(false)
        } else {
            progressCallback?.invoke(true)
        }
        progressCallback = null
        finished = true;
        MainThreadPoster.removeCallbacks(timeoutTask)
        onFinished()
    }

    fun injectFinish(doc: JSONObject?) {
        // A missing or empty "content" counts as no document; for example, {"content":""} becomes
        // null.
        this.document = doc?.takeIf { it.optString("content").isNotEmpty() }
        this.documentReady = true
        // Resumes a coroutine parked in loadDocument, if any, then drops the callback so it fires
        // once.
        this.documentCallback?.invoke(this.document)
        this.documentCallback = null
    }

    @CallSuper
    open fun onFinished() {

    }

    @CallSuper
    open fun onTimeout() {
        // Marks the load as failed before finishing, so progressCallback receives false and
        // waiters get null.
        urlChanged = true
        finishLoading()
        injectFinish(null)
    }

    /**
     * Resumes at once if injectFinish already ran. Otherwise it parks the continuation in
     * documentCallback, where a second call made before injectFinish replaces the first one's
     * callback.
     */
    private suspend fun loadDocument() = suspendCoroutine<AsyncResult<JSONObject>> { c ->
        if (documentReady) {
            document?.let {
                c.resume(AsyncResult.Success(it, null))
            } ?: c.resume(AsyncResult.Error(ResultCode.UNKNOWN))
        } else {
            documentCallback = { doc ->
                val v: AsyncResult<JSONObject> = doc?.let {
                    AsyncResult.Success(it, null)
                } ?: AsyncResult.Error(ResultCode.UNKNOWN)
                c.resume(v)
            }
        }
    }


    override suspend fun loadPost(contentArgBean: ContentArgs): AsyncResult<VideoContent>? {
        // The JSON document is wrapped as client-decoded VideoContent; errors keep their result,
        // error and extra.
        return when (val b1 = loadDocument()) {
            is AsyncResult.Success -> {
                AsyncResult.Success(VideoContent(b1.data, clientDecode = true, hasMidVideo = false), null)
            }
            is AsyncResult.Error -> AsyncResult.Error(b1.result, b1.error, b1.extra)
        }
    }
}
