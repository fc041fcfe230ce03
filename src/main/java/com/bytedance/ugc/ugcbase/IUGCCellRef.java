package com.bytedance.ugc.ugcbase;

/**
 * Marks a feed cell that holds UGC content (post, repost, video).
 */
public interface IUGCCellRef {
}
