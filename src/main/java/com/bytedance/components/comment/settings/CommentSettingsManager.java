/*
 * Supplies the comment settings source through instance(). It starts as a CommentSettingsImpl
 * created at class load, and each register call replaces it outright. The private constructor
 * leaves only the static methods.
 */
package com.bytedance.components.comment.settings;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.comment.settings.impl.CommentSettingsImpl;

@Keep
public class CommentSettingsManager {
    private static ICommentSettings sCommentSettingsImpl = new CommentSettingsImpl();

    private CommentSettingsManager() {
    }

    public static ICommentSettings instance() {
        return sCommentSettingsImpl;
    }

    public static void register(@NonNull ICommentSettings impl) {
        sCommentSettingsImpl = impl;
    }
}
