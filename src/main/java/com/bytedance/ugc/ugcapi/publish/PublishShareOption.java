/*
 * Holds share options: a group id, a share id, a channel, a repost flag and an item type. The
 * TYPE_ constants name the values 1 to 3.
 */
package com.bytedance.ugc.ugcapi.publish;

public class PublishShareOption {
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_POST = 1;
    public long groupId;
    public int itemType;
    public String shareChannel;
    public long shareId;
    public boolean shouldRepost;
}
