/*
 * Contract for disliking a comment Slice item, with a View given as the anchor.
 */
package com.bytedance.components.comment.service;

import android.view.View;

import androidx.annotation.Keep;

import app.slice.core.Slice;

@Keep
public interface ICommentDislikeService {
    void dislikeComment(Slice item, View anchorView);

}
