package app.cache.image

/** Light feedback of the debug scheme handlers: a short toast on the main thread. */
object SchemeHandlerHelper {
    fun showLiteToast(text: String) = text.toast()
}
