/*
 * Loads a read-mode scanner script and an origin script, caches each string in GeckoScriptState,
 * and runs them through the JsExecutor on the main thread. inject posts readModeTask together with
 * a 10-second timeoutTask. Whichever comes first, an outside onInjectFinished call with a document
 * or the timeout with null, cancels both tasks, stores the result and hands it once to the pending
 * callback. The injected flag, set when readModeTask first runs, lets later inject calls answer
 * from injectedDocument or post without the 200 ms delay.
 */
package app.article.inject

import android.content.Context
import app.cache.image.MainThreadPoster
import app.detail.readmode.GeckoScriptState
import app.gecko.init.GeckoManager
import app.graphics.util.requestWithNullCallback
import app.toolkit.log.Logger2
import app.webview.bridge2.JsExecutor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONObject

class InjectHelper(private val context: Context, private val jsExecutor: JsExecutor) {

    /**
     * Callback of the latest inject call. A new call replaces it, and it is cleared after
     * onInjectFinished delivers to it, so it is invoked at most once.
     */
    private var pendingCallback: ((JSONObject?) -> Unit)? = null

    //是否已经注册
    private var injected = false

    /**
     * Last value passed to onInjectFinished; it is null after a timeout.
     */
    var injectedDocument: JSONObject? = null

    /**
     * This task only sends the script and never delivers a document itself; that is left to
     * onInjectFinished or the timeout.
     */
    val readModeTask = Runnable {
        injected = true
        // Empty means not loaded yet; once non-empty, the cached string is reused by every later
        // run.
        if (GeckoScriptState.scriptUrl.isEmpty()) {
            try {
                var bytes = GeckoManager.readCachedFile("web_scanner.js")
                if (bytes == null || bytes.isEmpty()) {
                    // No cached copy, fall back to the bundled asset
                    val input = context.resources.assets.open("article_webview_source/web_scanner.js")
                    val output = ByteArrayOutputStream()
                    try {
                        val buffer = ByteArray(4096)
                        while (true) {
                            val read = input.read(buffer)
                            // read returns -1 at end of stream; 0 is treated as the end too.
                            if (read <= 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            input.close()
                        } catch (e: Throwable) {
                        }
                        try {
                            output.close()
                        } catch (e: Throwable) {
                        }
                    }
                    // After a read error this holds whatever was copied before it, possibly
                    // nothing.
                    bytes = output.toByteArray()
                }
                // Decoded with the platform default charset; an empty result keeps scriptUrl
                // empty, so loading is retried next time.
                GeckoScriptState.scriptUrl = String(bytes, Charset.defaultCharset())
            } catch (e: Exception) {
                // A failure to open the asset lands here; the current, possibly empty, scriptUrl
                // is still sent below.
                Logger2.e("InjectScript", "loadReadModeScript# error, $e")
            }
        }
        val script = GeckoScriptState.scriptUrl
        Logger2.e("InjectHelper", "injectReadModeScript# content-length:${script.length}")
        requestWithNullCallback(jsExecutor, script)
    }

    /**
     * Ends the wait with null when no document arrives within the delay set by inject.
     */
    private val timeoutTask = Runnable {
        onInjectFinished(null)
    }

    /**
     * Cancels both tasks so that neither can fire after a result, whether the document came from
     * outside or null came from timeoutTask.
     */
    fun onInjectFinished(doc: JSONObject?) {
        MainThreadPoster.removeCallbacks(readModeTask)
        MainThreadPoster.removeCallbacks(timeoutTask)
        this.injectedDocument = doc
        pendingCallback?.invoke(doc)
        // Because it is cleared, a second onInjectFinished only updates injectedDocument.
        pendingCallback = null
    }

    fun inject(needInjectContent: Boolean, callback: (doc: JSONObject?) -> Unit) {
        // Skips a new injection once injected, if a document already arrived or no content is
        // needed; the callback then gets the stored document, which may be null.
        if (this.injected && (this.injectedDocument != null || !needInjectContent)) {
            Logger2.e("InjectHelper", "already inject#")
            callback.invoke(this.injectedDocument)
        } else {
            Logger2.e("InjectHelper", "inject# $needInjectContent")
            this.pendingCallback = callback
            // Removing first keeps one pending copy of each task, so calls at 0 s and 5 s end with
            // a single timeout at 15 s.
            MainThreadPoster.removeCallbacks(readModeTask)
            MainThreadPoster.removeCallbacks(timeoutTask)
            // The first injection waits 200 ms; once readModeTask has run, re-injection is
            // immediate.
            MainThreadPoster.postRunnableDelayed(readModeTask, if (this.injected) 0 else 200)
            MainThreadPoster.postRunnableDelayed(timeoutTask, 10 * 1000)
        }
    }

    /**
     * Loads origin_mode.js like the scanner script, but on the caller's thread, and an exception
     * from opening the asset propagates to the caller; only the script run and cb are posted.
     */
    fun injectOrigin(cb: () -> Unit) {
        if (GeckoScriptState.originScript.isEmpty()) {
            var bytes = GeckoManager.readCachedFile("origin_mode.js")
            if (bytes == null || bytes.isEmpty()) {
                // No cached copy, fall back to the bundled asset
                val input = context.resources.assets.open("article_webview_source/origin_mode.js")
                val output = ByteArrayOutputStream()
                try {
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        input.close()
                    } catch (e: Throwable) {
                    }
                    try {
                        output.close()
                    } catch (e: Throwable) {
                    }
                }
                bytes = output.toByteArray()
            }
            val script = String(bytes, Charset.defaultCharset())
            // Stored even when empty, so an empty script is reloaded on the next call.
            GeckoScriptState.originScript = script
            if (script.isEmpty()) {
                Logger2.warn("InjectScript", "origin web script is empty")
            }
        }
        val jsScript = GeckoScriptState.originScript
        MainThreadPoster.post {
            requestWithNullCallback(jsExecutor, jsScript)
            // cb runs on the main thread right after requestWithNullCallback returns.
            cb()
        }
    }

    /**
     * Unlike onInjectFinished, it neither stores a document nor clears or invokes pendingCallback.
     */
    fun releaseInject() {
        MainThreadPoster.removeCallbacks(readModeTask)
        MainThreadPoster.removeCallbacks(timeoutTask)
    }

}
