/*
 * Turns a JavaScript result into a height and passes block the larger of it and the cached native
 * height; null or non-numeric text counts as 0, so "abc" with 900 cached gives 900.
 */
package app.web.chrome

class ContentHeightCallback(private val webView: ScrollWebView, private val block: (Int) -> Unit) : (Any?) -> Unit {

    override fun invoke(h: Any?) {
        val value: Any? = h as String?
        val height = try {
            value.run {
                when (this) {
                    is Number -> toInt()
                    is String -> toInt()
                    is Boolean -> if (this) 1 else 0
                    else -> 0
                }
            }
        } catch (t: Throwable) {
            0
        }
        block(Math.max(height, webView.webViewContentHeight))
    }
}
