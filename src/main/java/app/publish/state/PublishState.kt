/*
 * Holds an integer publish code, where 1 means draft and 3 means published.
 */
package app.publish.state

class PublishState(val value: Int, val message: String? = null) {
    fun isPublished() = value == 3
    fun isDraft() = value == 1
}
