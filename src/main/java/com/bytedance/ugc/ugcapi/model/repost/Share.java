package com.bytedance.ugc.ugcapi.model.repost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What sharing a post shows: the link and the card's title, text and image.
 */
public class Share implements Serializable {
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("share_title")
    public String share_title;
    @SerializedName("share_desc")
    public String share_desc;
    @SerializedName("share_cover")
    public String share_cover;
}
