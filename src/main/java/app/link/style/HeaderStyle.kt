/*
 * Two header levels, each carrying the string used as its message.
 */
package app.link.style

enum class HeaderStyle(val msg: String) {
    HEADER_ONE("header_one"),
    HEADER_TWO("header_two");

    companion object
}
