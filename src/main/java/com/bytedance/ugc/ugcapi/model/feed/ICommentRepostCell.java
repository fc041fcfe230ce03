/*
 * A marker type joining comment-repost cells to the shared cell-reference contract without adding
 * members.
 */
package com.bytedance.ugc.ugcapi.model.feed;

import com.bytedance.ugc.ugcbase.IUGCCellRef;

public interface ICommentRepostCell extends IUGCCellRef {
}
