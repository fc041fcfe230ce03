/*
 * Contract for forwarding comments. One call takes the content id, comment id, group info and
 * scheme strings. The other forwards or shares a comment detail built from an UpdateItem.
 */
package com.bytedance.components.comment.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

@Keep
public interface IForwardCommentService {
    void forwardComment(long contentId, boolean forwardOld, String forwardName, GroupInfo groupInfo, long commentId, String scheme, String from, String forwardDetailScheme);

    void forwardOrShareCommentDetail(Context context, UpdateItem updateItem);
}
