package com.bytedance.components.comment.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Setting: the size limits (KB) for compressing comment images before upload. */
@Keep
public class ImageUploadStrategy implements Serializable {
    @SerializedName("tt_normal_image_max_size")
    public int ttNormalImageMaxSize = 280;
    @SerializedName("tt_vertical_image_max_size")
    public int ttVerticalImageMaxSize = 1024;
    @SerializedName("tt_horizonal_image_max_size")
    public int ttHorizonalImageMaxSize = 500;
    @SerializedName("tt_should_use_new_compress_strategy")
    public int ttShouldUseNewCompressStrategy;
}
