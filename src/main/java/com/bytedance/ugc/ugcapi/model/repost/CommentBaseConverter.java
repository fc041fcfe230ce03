package com.bytedance.ugc.ugcapi.model.repost;

/**
 * Declares no fields or methods.
 */
public class CommentBaseConverter {
}
