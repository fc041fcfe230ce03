/*
 * Three load states, each carrying a lowercase string form of its name.
 */
package app.post.view

enum class LoadStatus(val status: String) {
    LOADING("loading"),
    SUCCESS("success"),
    FAIL("fail")
}
