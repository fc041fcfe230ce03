/*
 * Holds a digg view helper, CommentDiggViewHelperImpl by default, and gives each caller whatever
 * that helper's newInstance returns. registerDiggViewHelper swaps the helper that later calls use.
 */
package com.bytedance.components.comment.service.dorvetia;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.comment.service.digg.CommentDiggViewHelperImpl;

@Keep
public class CommentDiggManager {

    private static ICommentDiggViewHelper sDggViewHelper = new CommentDiggViewHelperImpl();

    public static ICommentDiggViewHelper getDiggViewHelper() {
        return sDggViewHelper.newInstance();
    }

    public static void registerDiggViewHelper(@NonNull ICommentDiggViewHelper impl) {
        sDggViewHelper = impl;
    }
}
