/*
 * Holds one page of comment-list state: server flags, counts, the stick and regular comment lists,
 * and mergedComments, which is the stick list followed by the regular one. CommentListPresenter
 * fills a fresh instance on each load. addNewComment keeps mergedComments in step with the two
 * source lists, and reset clears all three. The removal helpers edit only the list they are given
 * and leave the others untouched.
 */
package app.comment.query2;

import com.bytedance.components.comment.model.MediaCommentListData;

import org.json.JSONObject;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.GroupInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentListState {

    // 评论区是否关闭
    public boolean banComment = false;
    // 是否关闭发评论评论时的@表情功能
    public boolean banFace = false;
    // 是否禁止发带图评论
    public boolean banPicComment = true;
    // 是否关闭 GIF 表情推荐
    public boolean banGifSuggest = true;
    // 评论区分享时的附加参数
    public String repostParams;
    /**
     * Copied into every parsed comment's group field.
     */
    public GroupInfo groupInfo;

    // 评论数
    public int postCount = 0;
    // 下一次请求的评论数
    public int nextRequestCount = 20;

    // 评论列表
    public final List<CommentCell> commentList = new ArrayList<>();
    // 评论总数
    public int totalNumber = 0;
    // 评论列表是否还有更多
    public boolean hasMore = true;

    // 置顶评论
    public final List<CommentCell> stickComments = new ArrayList<>();
    // 置顶评论总数
    public int stickTotalNumber = -1;
    // 置顶评论是否还有更多
    public boolean stickHasMore = true;
    public int stickToast = 0;

    // 置顶评论与评论列表拼接之后的列表
    public final List<CommentCell> mergedComments = new ArrayList<>();

    /**
     * reset sets this back to false.
     */
    public boolean fromCache;

    // 是否加载第一屏
    public boolean isFirstPage = true;

    /**
     * -1 before any load, 0 after a successful load, and otherwise the code the failure reported.
     */
    public int errorCode = -1;

    /**
     * Milliseconds at which a successful response began to be parsed; it is left at 0 on failure.
     */
    public long updateTime;

    /**
     * Null unless a load got as far as the media parse.
     */
    public MediaCommentListData mediaCommentListData;
    /** The first page's response, kept for the list helper. */
    public JSONObject firstPageData;
    public boolean banForward = false;
    public String commentTips;
    /** Whether the server folded some comments away, and how many. */
    public boolean hasFold = false;
    public int foldCount = 0;
    public int sortType = 0;

    /**
     * Puts a newly posted cell at the top of stickComments, rebuilds mergedComments, and adds one
     * to both stickTotalNumber and totalNumber. With stickTotalNumber still at its default of -1,
     * a single add brings it to 0.
     */
    public void addNewComment(CommentCell cellData) {
        // 保证置顶的数据中没有之前发送的任务
        if (cellData.comment != null && cellData.comment.taskId != 0) {
            // When the new cell has a non-zero taskId, any stick cell with the same taskId is
            // removed first, so no two stick cells share it. Cells with taskId 0 are added without
            // this check.
            Iterator<CommentCell> iterator = stickComments.iterator();
            while (iterator.hasNext()) {
                CommentCell cell = iterator.next();
                if (cell.comment != null && (cell.comment.taskId
                        == cellData.comment.taskId)) {
                    iterator.remove();

                }
            }
        }

        stickComments.add(0, cellData);
        mergedComments.clear();
        mergedComments.addAll(stickComments);
        mergedComments.addAll(commentList);
        stickTotalNumber++;
        totalNumber++;
    }

    /**
     * Restores fields to their initializer values, except updateTime, stickToast and
     * mediaCommentListData, which keep whatever they held.
     */
    public void reset() {
        banComment = false;
        banFace = false;
        banPicComment = true;
        banGifSuggest = true;
        repostParams = null;
        groupInfo = null;

        postCount = 0;
        nextRequestCount = 20;

        mergedComments.clear();

        commentList.clear();
        hasMore = true;
        totalNumber = 0;

        stickComments.clear();
        stickHasMore = true;
        stickTotalNumber = -1;
        fromCache = false;

        errorCode = -1;
        isFirstPage = true;

        firstPageData = null;
        banForward = false;
        commentTips = null;
        hasFold = false;
        foldCount = 0;
        sortType = 0;
    }

    /**
     * Removes every cell in cells whose cellId equals filterId, but counts only removed cells of
     * cellType 1. For example, matches of type 1 and type 5 remove two cells and return 1. A
     * filterId of zero or less removes nothing and returns 0.
     */
    public final int removeCellsById(List<CommentCell> cells, long filterId) {
        if (filterId <= 0) {
            return 0;
        }
        Iterator<CommentCell> iterator = cells.iterator();
        int removeCount = 0;
        while (iterator.hasNext()) {
            final CommentCell cell = iterator.next();
            if (cell.cellId == filterId) {
                iterator.remove();
                if (cell.cellType == 1) {
                    removeCount += 1;
                }
            }
        }
        return removeCount;
    }


    /**
     * Removes cells whose comment carries taskId. A taskId of zero or less, and cells without a
     * comment, are left alone.
     */
    public final void removeCellsByTask(List<CommentCell> cells, long taskId) {
        if (taskId <= 0) {
            return;
        }
        Iterator<CommentCell> iterator = cells.iterator();
        while (iterator.hasNext()) {
            final CommentCell cell = iterator.next();
            if (cell.comment != null && cell.comment.taskId == taskId) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the first cell in mergedComments whose comment has canStick set, which parsing sets
     * for tag 2, or null if there is none.
     */
    public CommentCell findStickCell() {
        if (mergedComments.size() > 0) {
            for (CommentCell cell : mergedComments) {
                if (cell.comment != null && cell.comment.canStick) {
                    return cell;
                }
            }
        }
        return null;
    }


}
