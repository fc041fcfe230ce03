package com.bytedance.article.common.model.event;

/**
 * Posted on the message bus when the mention (@user) or topic (#topic) picker returns: what was
 * picked, for which input (sourceId) and where the caret was when the picker opened.
 */
public class MentionResultEvent {
    public String id;
    public String name;
    public String schema;
    public String sourceId;
    public boolean isTopic;
    public boolean is_empty;
    public boolean is_valid;
    public int selectPosition;
}
