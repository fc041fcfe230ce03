/*
 * Serializable Gson model for four repost and comment regions, each an ItemData holding an enable
 * flag and a title.
 */
package com.bytedance.components.comment.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CommentRepostData implements Serializable {
    /**
     * Gson calls this no-argument constructor before filling fields, so a region missing from the
     * JSON keeps enable 1 and its default title; a region that is present replaces the whole
     * ItemData.
     */
    public CommentRepostData() {
        firstCommentRegion = new ItemData();
        firstCommentRegion.enable = 1;
        firstCommentRegion.title = "同时转发";

        detailCommentRegion = new ItemData();
        detailCommentRegion.enable = 1;
        detailCommentRegion.title = "同时转发";

        repostCommentRegion = new ItemData();
        repostCommentRegion.enable = 1;
        repostCommentRegion.title = "同时转发";
        
        // The repost region gets a title of its own, while the three comment regions above share
        // one.
        repostRegion = new ItemData();
        repostRegion.enable = 1;
        repostRegion.title = "同时评论";
    }

    @SerializedName("first_comment_region")
    public ItemData firstCommentRegion;

    @SerializedName("detail_comment_region")
    public ItemData detailCommentRegion;

    @SerializedName("repost_comment_region")
    public ItemData repostCommentRegion;

    @SerializedName("repost_region")
    public ItemData repostRegion;

    @Keep
    public static class ItemData implements Serializable {
        public int enable;

        public String title;
    }
}
