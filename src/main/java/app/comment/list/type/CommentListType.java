/*
 * Lists five comment list variants, from top-level lists to reply and dialogue lists.
 */
package app.comment.list.type;

public enum CommentListType {
    COMMENT_LIST,
    V2_COMMENT_LIST,
    REPLY_LIST,
    COMMENT_DETAIL,
    COMPLETE_DIALOGUE_LIST,
}
