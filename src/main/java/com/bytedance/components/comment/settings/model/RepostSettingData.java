package com.bytedance.components.comment.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Setting: how the "repost as well" box of the comment input starts (1 checked, 3 or 4 remembered). */
@Keep
public class RepostSettingData implements Serializable {
    @SerializedName("comment_repost_check_box_type")
    public int commentRepostCheckBoxType;
}
