/*
 * Value holder for eight public fields: comment, digg and forward counts, group and message ids,
 * an author flag, and detail and scene types. The mask constructor may zero sceneType first and
 * then assigns the fields like the plain constructor. equals compares all eight fields, and
 * hashCode folds the same eight with the 31 multiplier, so equal objects hash equal. toString
 * prints them under the name CommentDiggForwardData.
 */
package comment.digg.header;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiggForwardData {
    public int commentCount;
    public int diggCount;
    public int forwardCount;
    public long groupId;
    public long msgId;
    public boolean isAuthor;
    public int detailType;
    public int sceneType;

    @JvmOverloads
    public DiggForwardData(
            int commentCount, int diggCount, int forwardCount, long groupId,
            long msgId, boolean isAuthor, int detailType, int sceneType
    ) {
        this.commentCount = commentCount;
        this.diggCount = diggCount;
        this.forwardCount = forwardCount;
        this.groupId = groupId;
        this.msgId = msgId;
        this.isAuthor = isAuthor;
        this.detailType = detailType;
        this.sceneType = sceneType;
    }

    // bit 0x80 of the mask resets sceneType to its default value
    public DiggForwardData(
            int commentCount,
            int diggCount,
            int forwardCount,
            long groupId,
            long msgId,
            boolean isAuthor,
            int detailType,
            int sceneType,
            int defaultMask
    ) {
        // Only bit 0x80 is tested and every other bit is ignored. For example, mask 0x81 sets
        // sceneType to 0 whatever was passed, while mask 0x7F keeps the given sceneType.
        if ((defaultMask & 128) != 0) {
            sceneType = 0;
        }

        this.commentCount = commentCount;
        this.diggCount = diggCount;
        this.forwardCount = forwardCount;
        this.groupId = groupId;
        this.msgId = msgId;
        this.isAuthor = isAuthor;
        this.detailType = detailType;
        this.sceneType = sceneType;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        DiggForwardData that;
        // The same reference goes straight to true. A matching object breaks out of the labeled
        // block to true. A null, another type or any differing field falls through to false.
        if (this != other) {
            compare:
            {
                if (other instanceof DiggForwardData) {
                    that = (DiggForwardData) other;
                    if (this.commentCount == that.commentCount && this.diggCount == that.diggCount && this.forwardCount == that.forwardCount && this.groupId == that.groupId && this.msgId == that.msgId && this.isAuthor == that.isAuthor && this.detailType == that.detailType && this.sceneType == that.sceneType) {
                        break compare;
                    }
                }

                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.commentCount;
        result = result * 31 + this.diggCount;
        result = result * 31 + this.forwardCount;
        long bits = this.groupId;
        // Each long is folded by XOR-ing its high and low halves. For example, groupId (1L << 32)
        // | 5 contributes 1 ^ 5 = 4.
        result = (result * 31 + (int) (bits ^ bits >>> 32));
        bits = this.msgId;
        result = (result * 31 + (int) (bits ^ bits >>> 32));
        // isAuthor contributes 1 when true and 0 when false.
        int authorHash = this.isAuthor ? 1 : 0;
        if (authorHash != 0) {
            authorHash = 1;
        }

        result = (result * 31 + authorHash);
        result = result * 31 + this.detailType;
        return result * 31 + this.sceneType;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed name is CommentDiggForwardData, not the class name, so log searches must use
        // that name.
        return "CommentDiggForwardData(commentCount=" + this.commentCount + ", diggCount=" + this.diggCount + ", forwardCount=" + this.forwardCount + ", groupId=" + this.groupId + ", msgId=" + this.msgId + ", isAuthor=" + this.isAuthor + ", detailType=" + this.detailType + ", sceneType=" + this.sceneType + ')';
    }
}
