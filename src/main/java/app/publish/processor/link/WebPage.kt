/*
 * Mutable holder for a web page's link, HTML, headers and risk flag, each defaulting to empty or
 * false.
 */
package app.publish.processor.link

data class WebPage(
    var link: String = "",
    var html: String = "",
    var headers: Map<String, String> = emptyMap(),
    var isRiskLink: Boolean = false,
)
