/*
 * Overridable default for emoji features. The static entry points forward to whichever instance
 * last called register. The base instance does nothing, returns null views and builds a no-op
 * CommentEmojiHelper. A subclass overrides the Impl-suffixed methods and calls register with the
 * Application. That call both installs the subclass and stores the Application later handed to
 * saveCommonEmojiListImpl.
 */
package com.bytedance.components.comment.service.emoji;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CommentEmojiService {

    private Application application;

    @Keep
    public static class CommentEmojiHelper {
        public void refreshTheme() {
        }

        public View getEmojiBoard() {
            return null;
        }

        public void init(Context context) {
        }

        public Object getEmojiHelper() {
            return null;
        }
    }

    @NonNull
    private static CommentEmojiService instance = new CommentEmojiService();

    public final void register(Application application) {
        // Installs this object before registerImpl runs, so a static call made from inside
        // registerImpl already reaches the subclass.
        instance = this;
        this.application = application;
        registerImpl(application);
    }

    public void registerImpl(Application application) {

    }

    public static void saveCommonEmojiList(String name, long groupId, long imprId) {
        // Before any register call, application is still null here, and the base
        // saveCommonEmojiListImpl ignores all its arguments.
        instance.saveCommonEmojiListImpl(instance.application, name, groupId, imprId);
    }

    public void saveCommonEmojiListImpl(Context application, String name, long groupId, long imprId) {

    }

    public static CommentEmojiHelper newCommentEmojiHelper() {
        return instance.newCommentEmojiHelperImpl();
    }

    public CommentEmojiHelper newCommentEmojiHelperImpl() {
        return new CommentEmojiHelper();
    }


    //设置emoji面板的高度

    public static void setEmojiViewHeight(View root, int emojiViewHeight) {
        instance.setEmojiViewHeightImpl(root, emojiViewHeight);
    }

    public void setEmojiViewHeightImpl(View root, int emojiViewHeight) {

    }
}
