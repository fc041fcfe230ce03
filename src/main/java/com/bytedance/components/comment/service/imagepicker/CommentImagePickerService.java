/*
 * Contract for an image picker: start a pick from an Activity, report the selected image as a
 * String, and add or remove listeners of the empty CommentImagePickerListener type.
 */
package com.bytedance.components.comment.service.imagepicker;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface CommentImagePickerService {

    void pickImage(Activity activity);

    String getSelectedImage();

    void registerListener(CommentImagePickerListener listener);

    void unregisterListener(CommentImagePickerListener listener);


    interface CommentImagePickerListener {

    }
}
