package com.bytedance.ugc.ugcapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the feed shows a repost cell, as the server sends it in "stream_ui".
 */
public class StreamUICtrl implements Serializable {
    @SerializedName("layout_style")
    public int layoutStyle;
}
