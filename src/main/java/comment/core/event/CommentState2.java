/*
 * Mutable state record for one comment item. The list type, item type, group id and message id are
 * fixed at construction. The other public fields are set after creation: expansion, offset, bury
 * change, positions and indexes, counts, subscription, participation, and the nullable comment and
 * reply. position starts at -1 from its initializer, and the constructor sets replyPosition,
 * cellIndex and itemIndex to -1. relevantPosition, offset and the counters start at 0.
 */
package comment.core.event;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;

import org.jetbrains.annotations.Nullable;

public final class CommentState2 {

    public final int itemType;
    public final long groupId;
    public final long msgId;

    public boolean expanded;
    public int offset;
    /** Change of the bury count: 1 buried, -1 bury taken back, 0 unchanged. */
    public int level;
    public int stateFlag;
    public int relevantPosition;
    public final int listType;

    @Nullable
    public CommentItem comment;
    @Nullable
    public ReplyItem reply;
    public int position =  -1;
    public int replyPosition;
    public int itemIndex;
    public int cellIndex;
    /** Snapshot of a comment's counts posted when its detail page pauses. */
    public int commentCount;
    public boolean isSubscribed;
    public int showParticipation;

    public CommentState2(int listType, int itemType, long groupId, long msgId) {
        this.listType = listType;
        this.itemType = itemType;
        this.groupId = groupId;
        this.msgId = msgId;
        replyPosition = -1;
        cellIndex = -1;
        itemIndex = -1;
    }
}
