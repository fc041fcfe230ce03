/*
 * Paged list of media comments read by Gson from the named server fields, plus client-side state.
 * merge appends each new page, skips cells already present, and takes the paging flags from it.
 * The delete methods remove cells by cell id or by publish task id. The publish methods put a
 * local comment at the head, then swap it for the published one. mTotalNumber is kept in step with
 * these changes, and deleteCell never lets it go below zero.
 */
package com.bytedance.components.comment.model;

import androidx.annotation.Keep;

import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.util.GsonBooleanTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class MediaCommentListData {
    @SerializedName("media_comment")
    public List<CommentCell> mData = new ArrayList<>();
    @SerializedName("media_comment_total_num")
    public int                mTotalNumber = 0;
    /**
     * Read through GsonBooleanTypeAdapter instead of Gson's default boolean handling, as is
     * mEnable below.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    @SerializedName("media_comment_has_more")
    public boolean            mHasMore     = true;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    @SerializedName("media_comment_enable")
    public boolean            mEnable      = false;

    public long mFetchTime;

    public boolean isFirstPage = true;

    /**
     * -1 means no error is recorded; clear resets it to this value.
     */
    public int error = -1;

    public MediaCommentListData() {
    }

    /**
     * Set by the first non-null merge and reset by clear, so it separates a list that was never
     * loaded from an empty load.
     */
    private boolean hasInited;

    public boolean isHasInited() {
        return hasInited;
    }

    public boolean isNoComments() {
        // An empty list counts as no comments only once mHasMore is false.
        return !mHasMore && mData.size() == 0;
    }

    public void clear() {
        mData.clear();
        mHasMore = true;
        mTotalNumber = 0;
        hasInited = false;
        error = -1;
        isFirstPage = true;
    }

    public void merge(MediaCommentListData commentListData) {
        if (commentListData == null) {
            return;
        }

        if(!hasInited){
            hasInited = true;
        }

        List<CommentCell> tmpData = commentListData.mData;
        if (tmpData != null && tmpData.size() > 0) {
            for (CommentCell cell : tmpData) {
                // contains uses CommentCell.equals, so a cell already listed from an earlier page
                // is skipped. Each check is a linear scan of mData.
                if (!mData.contains(cell)) {
                    mData.add(cell);
                }
            }
        }

        mHasMore = commentListData.mHasMore;
        //if comments is empty, don't update comment count.
        if(tmpData != null && !tmpData.isEmpty()) {
            mTotalNumber = commentListData.mTotalNumber;
        }
        mFetchTime = commentListData.mFetchTime;
        error=commentListData.error;
        isFirstPage = commentListData.isFirstPage;
    }
    private int deleteCellInList(List<CommentCell> dataList, long cellId) {
        int deleteCount = 0;
        // Ids of zero or below match nothing, so nothing is removed.
        if (cellId <= 0) {
            return deleteCount;
        }
        Iterator<CommentCell> it = dataList.iterator();
        while (it.hasNext()) {
            CommentCell cell = it.next();
            if (cell.cellId == cellId) {
                it.remove();

                // Every cell with the id is removed, but only type 1 cells count. Removing one
                // type 1 cell and one other cell lowers the total by 1.
                if (cell.cellType == 1) {
                    deleteCount++;
                }
            }
        }
        return deleteCount;
    }

    private void deleteFakeCommentInList(List<CommentCell> dataList, long taskId) {
        // Task ids of zero or below are ignored.
        if (taskId <= 0) {
            return;
        }
        Iterator<CommentCell> it = dataList.iterator();
        while (it.hasNext()) {
            CommentCell cell = it.next();
            CommentItem comment = cell.comment;
            if (comment != null && comment.taskId == taskId) {
                it.remove();
            }
        }
    }

    public void deleteCell(long cellId){
        int deleteCount = deleteCellInList(mData, cellId);
        mTotalNumber -= deleteCount;
        // Clamp so the total never goes negative after a delete.
        if (mTotalNumber <= 0) {
            mTotalNumber = 0;
        }
    }

    public void deleteFakeComment(long taskId) {
        deleteFakeCommentInList(mData, taskId);
    }

    public void addNewPublishingComment(CommentCell cell) {
        // Comments still being published go to the top without changing mTotalNumber.
        mData.add(0, cell);
    }

    public void addNewPublishedComment(CommentCell cell) {
        // A cell with the same task id is removed and its multiMedia is copied to the new cell.
        // The published cell then goes to the top and the total rises by 1; a placeholder with
        // taskId 7 is replaced and 10 becomes 11. With taskId 0 nothing is removed.
        if(cell.comment !=null && cell.comment.taskId != 0){
            Iterator<CommentCell> it = mData.iterator();
            CommentItem comment;
            while (it.hasNext()) {
                CommentCell entry = it.next();
                if (entry.comment != null) {
                    comment = entry.comment;
                    if(comment.taskId == cell.comment.taskId){
                        cell.comment.multiMedia = comment.multiMedia;
                        it.remove();
                    }
                }
            }
        }
        mData.add(0, cell);
        mTotalNumber++;
    }
}
