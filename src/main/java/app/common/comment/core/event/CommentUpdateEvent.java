package app.common.comment.core.event;

import com.bytedance.components.comment.model.basemodel.CommentItem;

/**
 * Message-bus event telling comment lists that a comment or reply changed.
 * actionType: 1 deleted, 6 disliked, 13 new absolute counts (-1 means unchanged), 14 count deltas,
 * 2 a reply added, 3 a forward added, others as the lists read them. itemType: 1 group,
 * 2 comment, 3 reply. msgId is the comment or reply id and groupId its parent's id.
 */
public class CommentUpdateEvent {
    public int actionType;
    public int itemType;
    public long msgId;
    public long groupId;

    public int forwardCount = -1;
    public int replyCount = -1;
    public int diggCount = -1;
    public boolean userDigg;
    public int buryCount = -1;
    /** 1 buried, -1 bury taken back, 0 unchanged. */
    public int buryState;

    public int diggDelta;
    public int buryDelta;

    public CommentItem comment;

    public CommentUpdateEvent(int actionType, int itemType, long msgId, long groupId) {
        this.actionType = actionType;
        this.itemType = itemType;
        this.msgId = msgId;
        this.groupId = groupId;
    }
}
