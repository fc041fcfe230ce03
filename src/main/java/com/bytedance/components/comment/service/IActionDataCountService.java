package com.bytedance.components.comment.service;

/** Keeps the app's shared counts (comments, reposts, diggs, deletions) in step with comment pages. */
public interface IActionDataCountService {
    void syncCommentCount(long groupId, int commentCount);

    void syncAllStatus(long id, int commentCount, int forwardCount, int diggCount, boolean userDigg);

    void updateCommentForwardCount(long id, int commentDelta, int forwardDelta);

    void updateDiggStatus(long id, boolean digg);

    void updateDeleteStatus(long id);
}
