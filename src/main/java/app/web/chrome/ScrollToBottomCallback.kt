/*
 * Scrolls so the view's bottom meets the given height: 3000 in a 1000-high view gives y 2000.
 */
package app.web.chrome

class ScrollToBottomCallback(private val webView: ScrollWebView) : (Any?) -> Unit {

    override fun invoke(contentHeight: Any?) {
        val scrollY = (contentHeight as Number).toInt()
        webView.scrollTo(0, scrollY - webView.height)
    }
}
