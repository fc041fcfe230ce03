/*
 * Tells scroll listeners, newest first, that both edges are reached when an unscrolled page fits
 * its view: content 500 at scale 2 gives 1000, and a 1000-high view leaves gap 0.
 */
package app.web.chrome

class BottomReachedTask(private val host: BasePage) : () -> Unit {

    override fun invoke() {
        val webView = host.webView
        val contentHeight: Float = (webView.contentHeight * webView.scale)
        val scrollToY: Int = webView.height + webView.scrollY
        if (contentHeight > 0 && contentHeight - scrollToY < 1 && host.webView.scrollY == 0 && !host.webView.hasScrolled) {
            webView.run {
                for (index in scrollListeners.size - 1 downTo 0) {
                    scrollListeners[index].onStateChanged(scrollX, scrollY, true, true)
                }
            }
        }
    }
}
