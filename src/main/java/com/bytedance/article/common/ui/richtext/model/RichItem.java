package com.bytedance.article.common.ui.richtext.model;

/**
 * One step of a repost chain: who wrote it, the text and its rich content as JSON; merged into
 * "//@user:text" by RichContentUtils.generateContentRichSpan.
 */
public class RichItem {
    public long user_id;
    public String user_name;
    public String content;
    public String richContentStr;
}
