package app.webview.bridge2

/**
 * Runs JavaScript in a page; [callback] gets the script's result, when one is wanted.
 */
interface JsExecutor {
    fun execute(js: String, callback: ((String?) -> Unit)?)
}
