/*
 * Static front for an optional image picker. Until registerImpl supplies a
 * CommentImagePickerService, pickImage and the listener calls do nothing, and getSelectedImage
 * returns null. After registration, each call goes straight to the registered service.
 */
package com.bytedance.components.comment.service.imagepicker;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class CommentImagePickerManager {

    /**
     * Null until registerImpl is called; passing null to registerImpl makes every call a no-op
     * again.
     */
    private static CommentImagePickerService instance;

    public static void registerImpl(CommentImagePickerService impl) {
        instance = impl;
    }

    public static void pickImage(Activity activity) {
        if (instance != null) {
            instance.pickImage(activity);
        }
    }

    public static String getSelectedImage() {
        if (instance == null) {
            return null;
        }
        return instance.getSelectedImage();
    }

    public static void registerListener(CommentImagePickerService.CommentImagePickerListener listener) {
        if (instance != null) {
            instance.registerListener(listener);
        }
    }

    public static void unregisterListener(CommentImagePickerService.CommentImagePickerListener listener) {
        if (instance != null) {
            instance.unregisterListener(listener);
        }
    }


}
