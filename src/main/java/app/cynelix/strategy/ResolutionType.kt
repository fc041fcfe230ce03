/*
 * Four video resolutions, each with a private rank 0 to 3 and a label such as "720p".
 */
package app.cynelix.strategy

enum class ResolutionType(private val level: Int, private val desc: String) {
    RES_360P(0, "360p"),
    RES_480P(1, "480p"),
    RES_720P(2, "720p"),
    RES_1080P(3, "1080p");

}
