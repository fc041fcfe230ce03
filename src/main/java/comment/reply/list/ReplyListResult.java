/*
 * Holds one page of parsed replies, together with their counts and load outcome.
 */
package comment.reply.list;

import com.bytedance.components.comment.model.basemodel.ReplyCell;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReplyListResult {
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_SYNC = 18;
    /**
     * Stays -1 until a successful parse sets it; a reply without total_count gives 0.
     */
    public int totalCount = -1;
    public boolean hasMore = true;
    public int errorCode;
    public CopyOnWriteArrayList<ReplyCell> hotReplies = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ReplyCell> replies = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ReplyCell> stickReplies = new CopyOnWriteArrayList<>();
}
