package com.bytedance.components.comment.network.publish;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The rich parts of a comment being published: mentioned users and topics, and the text spans. */
@Keep
public class CommentRichSpanRelated implements Serializable {
    public String mention_user;
    public String mention_concern;
    public String text_rich_span;

    @Override
    public String toString() {
        return "CommentRichSpanRelated{mention_user=" + mention_user + ", mention_concern=" + mention_concern
                + ", text_rich_span=" + text_rich_span + "}";
    }
}
