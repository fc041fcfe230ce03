/*
 * Default, inactive GIF chooser: enable returns false, and newGifLayoutHelper builds a
 * GifLayoutHelper whose methods do nothing. A subclass overrides the Impl methods and calls
 * register to become the instance behind the static methods. GifLayoutListener declares callbacks
 * for the layout closing, a GIF being chosen and an image path being chosen.
 */
package com.bytedance.components.comment.service.gifchooser;

import android.app.Dialog;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ss.android.image.Image;

@Keep
public class CommentGifLayoutService {


    @Keep
    public interface GifLayoutListener {
        void onGifLayoutClosed();

        void onGifSelected(Image image);

        void onImagePathSelected(String path);
    }

    @Keep
    public static class GifLayoutHelper {
        public void close() {
        }

        public void bindDialog(Dialog dialog, GifLayoutListener listener) {
        }

        public void showGifLayout(boolean show) {
        }
    }

    @NonNull
    private static CommentGifLayoutService instance = new CommentGifLayoutService();

    public final void register() {
        instance = this;
    }


    public static GifLayoutHelper newGifLayoutHelper() {
        return instance.newGifLayoutHelperImpl();
    }

    public GifLayoutHelper newGifLayoutHelperImpl() {
        return new GifLayoutHelper();
    }

    /**
     * Reports whether the registered instance turns the chooser on; the base answer is false.
     */
    public static boolean enable() {
        return instance.enableImpl();
    }

    public boolean enableImpl() {
        return false;
    }


}
