package com.bytedance.components.comment.service;

/** Told when a comment image opens in the image viewer. */
public interface IPreviewImageEnterListener {
    void toEnterImageActivity();
}
