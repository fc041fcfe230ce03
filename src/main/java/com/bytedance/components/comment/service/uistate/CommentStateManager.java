/*
 * Holds one process-wide ICommentStateUpdateHelper in a static field, read through
 * getCommentStateUpdateImpl, which returns null until register or registerIfNeed has run. register
 * replaces any stored helper, while registerIfNeed only fills an empty slot.
 */
package com.bytedance.components.comment.service.uistate;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CommentStateManager {

    private static ICommentStateUpdateHelper sCommentStateUpdateImpl;

    public static ICommentStateUpdateHelper getCommentStateUpdateImpl() {
        return sCommentStateUpdateImpl;
    }

    public static void register(@NonNull ICommentStateUpdateHelper impl) {
        sCommentStateUpdateImpl = impl;
    }
    public static void registerIfNeed(@NonNull ICommentStateUpdateHelper impl) {
        if (sCommentStateUpdateImpl == null) {
            sCommentStateUpdateImpl = impl;
        }
    }
}
