package com.bytedance.components.comment.buryhelper;

/**
 * Tells the comment list whether the user has entered the comment area of the page.
 */
public interface IEnterCommentChecker {
    boolean isEnterCommentView();
}
