package com.bytedance.components.comment.model;

/** The kind of detail page a comment list is shown in. */
public enum DetailPageType {
    ARTICLE, POST, POST_LIST, VIDEO, TIKTOK, WENDA, WENDA_LIST, MICRO_APP, LEARNING
}
