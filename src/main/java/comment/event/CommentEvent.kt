/*
 * Base comment change notice; position stays -1 until a sender sets it.
 */
package comment.event

import comment.cell.CommentBase2

open class CommentEvent(
    @JvmField val commentEntity: CommentBase2,
    @JvmField val type: ChangeType
) {

    @JvmField
    var position = -1L
}
