package app.publish.webdraft

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.cache.image.GsonProvider
import app.community.util.toJsonString
import app.link.info.LinkInfo
import app.toolkit.log.Logger2
import app.util2.StringLogUtils.createJsonWithString
import app.renneria.model.toRenneRiaJSONObject
import com.android.community.supreme.generated.Web
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

/**
 * Bridge between native code and the web-based editor.
 *
 * Handles evaluating scripts in the WebView, inserting and updating links,
 * sending toolbar events, and retrieving content.
 *
 * Subclasses may override updateLink with type-specific behavior
 * (e.g. LinkEditorBridge).
 */
open class EditorBridge(private val webViewSupplier: () -> WebView) {

    /**
     * Companion init runs once, when the class is first initialized, so these event names are
     * registered before any instance exists.
     */
    companion object {
        const val INITIAL_STATE = 0

        // Register various JSbridge events to communicate with the web-based editor
        init {
            JsBridgeManager.registerJsEvent("editor.onKeyboardDidShow", "protected")
            JsBridgeManager.registerJsEvent("editor.onKeyboardDidHide", "protected")
            JsBridgeManager.registerJsEvent("editor.onMentionResponse", "protected")
            JsBridgeManager.registerJsEvent("editor.onDeleteCard", "protected")
            // video upload status
            JsBridgeManager.registerJsEvent("media.onVideoStatusUpload", "protected")
            JsBridgeManager.registerJsEvent("editor.onClickToolbar", "protected")
            JsBridgeManager.registerJsEvent("editor.onSetContentFromNative", "protected")
        }
    }

    /**
     * WebView hands cb the script result JSON-encoded, so a JS string arrives quoted. The default
     * callback discards it.
     */
    fun evaluateScript(script: String, cb: (String) -> Unit = {}) {
        getWebView().evaluateJavascript(script) {
            cb(it)
        }
    }

    /**
     * The supplier is invoked on every call, so each script targets the current WebView rather
     * than one captured at construction.
     */
    fun getWebView(): WebView {
        return webViewSupplier.invoke()
    }

    fun sendClickToolbarEvent(action: String, data: Any?) {
        JsbridgeEventHelper.sendEvent("editor.onClickToolbar",
            createJsonWithString("action", action).also {
                // Only String or Int data is attached. Any other type, or null, sends the event
                // with just "action".
                if (data is String || data is Int) {
                    it.put("data", data)
                }
            }, getWebView())
    }

    /**
     * Retrieves the editor content from the WebView.
     */
    suspend fun getContent(): String = suspendCoroutine { coroutine ->
        this@EditorBridge.evaluateScript("window.getContent()") { webContent ->
            try {
                // The value is passed on still JSON-encoded, exactly as evaluateJavascript
                // returned it.
                coroutine.resume(webContent)
            } catch (err: Exception) {
                Logger2.error("PublishBaseWebViewHelper", "get web content fail with err: $err")
                coroutine.resume("")
            }

        }
    }

    var content = ""

    var title = ""

    /**
     * Inserts a link into the editor via JS bridge.
     */
    fun insertLink(linkUrl: String, onComplete: (() -> Unit)? = null) {
        // id falls back to a generated view id when absent
        val id: Number? = null
        val linkId = id ?: View.generateViewId()
        // A URL without an authority leaves domain as an empty string.
        val url = Uri.parse(linkUrl)
        val placeHolderRenneRia = Web.Renneria.newBuilder().also {
            it.link = linkUrl
            it.domain = url.authority.orEmpty()
        }.build()
        val linkMetaJsonObj = placeHolderRenneRia.toRenneRiaJSONObject()
        val linkJson = JSONObject().also {
            it.put("id", linkId.toLong())
            it.put("link", linkUrl)
            // meta is re-parsed from the Gson output so that it nests as a JSON object rather than
            // as an escaped string.
            it.put("meta", JSONObject(GsonProvider.gson.toJson(linkMetaJsonObj)))
        }.toString()
        // onComplete fires once the script has been evaluated, whatever its result.
        evaluateScript("window.insertLink(${linkJson.toJsonString()})") {
            onComplete?.invoke()
        }
    }

    fun focusTitle() {
        evaluateScript("window.focusTitle()")
    }

    fun focusEditor() {
        evaluateScript("window.focusEditor()")
    }

    fun setPlaceholder(text: String) {
        evaluateScript("window.setPlaceholder(${text.toJsonString()})")
    }

    /**
     * Hands a saved draft's source content back to the editor page.
     */
    fun setContent(content: JSONObject) {
        JsbridgeEventHelper.sendEvent("editor.onSetContentFromNative", content, getWebView())
    }

    open fun updateLink(linkInfo: LinkInfo, onComplete: (() -> Unit)?) {
        evaluateScript("window.updateLink(${linkInfo.toJson3()})") {
            onComplete?.invoke()
        }
    }

}
