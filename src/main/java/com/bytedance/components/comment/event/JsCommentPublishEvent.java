/*
 * Carries a comment or reply published from JS, as its JSON data. type is TYPE_JS_COMMENT (1) or
 * TYPE_JS_PEPLY (2). The constructor leaves commentId unset.
 */
package com.bytedance.components.comment.event;

import org.json.JSONObject;

public class JsCommentPublishEvent {

    public static final int TYPE_JS_COMMENT = 1;
    public static final int TYPE_JS_PEPLY = 2;
    public int type;
    public String commentId;
    public JSONObject data;

    public JsCommentPublishEvent(int type, JSONObject data) {
        this.type = type;
        this.data = data;
    }
}
