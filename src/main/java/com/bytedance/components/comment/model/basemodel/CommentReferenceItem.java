package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The comment or reply that a reply answers: just its id, text and author. */
@Keep
public class CommentReferenceItem implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("text")
    public String content;
    @SerializedName("content_rich_span")
    public String contentRichSpan;
}
