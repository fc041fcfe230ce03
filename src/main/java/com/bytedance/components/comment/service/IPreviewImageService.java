package com.bytedance.components.comment.service;

import android.content.Context;
import android.widget.ImageView;

import com.ss.android.image.Image;

import java.util.List;

/** Opens the full-screen preview of a comment's images at the given index. */
public interface IPreviewImageService {
    void previewImage(Context context, List<Image> images, int position);

    void previewImage(ImageView fromView, List<Image> thumbImages, List<Image> images, int position);
}
