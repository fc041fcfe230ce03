/*
 * Carries a comment update to the JS side. Reading value turns Long comment and reply ids into
 * strings and stamps the type field into the same JSONObject.
 */
package com.bytedance.components.comment.event

import org.json.JSONObject

/**
 * 通知JS评论的一些更新
 * type 用来区分更新的类型，JS这边可以判断执行不同的逻辑
 */
data class JsCommentUpdateEvent(val code: Int, val type: String, val data: JSONObject) {

    /**
     * Each read changes data in place rather than working on a copy. Repeated reads are harmless
     * because the ids are already strings after the first one.
     */
    val value: JSONObject
        get() {
            checkIdType("comment_id", data.opt("comment_id"))
            checkIdType("reply_id", data.opt("reply_id"))
            data.put("type", type)
            return data
        }

    // Long 类型的 id 转成字符串
    private fun checkIdType(key: String, id: Any?) {
        // Only Long ids are converted. A Long 123 becomes "123", and Int or String ids are left as
        // they are.
        if (id is Long) {
            data.put(key, data.optLong(key, 0).toString())
        }
    }

    companion object {
        const val JS_TYPE_DIGG_COMMENT = "digg_comment"
        const val JS_TYPE_DISLIKE_COMMENT = "dislike_comment"
        const val JS_TYPE_DIGG_REPLY = "digg_comment_reply"
        const val JS_TYPE_DISLIKE_REPLY = "dislike_comment_reply"
        const val JS_TYPE_DELETE_COMMENT = "delete_comment"
        const val JS_TYPE_DELETE_REPLY = "delete_comment_reply"
        const val JS_TYPE_STICK_COMMENT = "stick_comment"
        const val JS_TYPE_UNSTICK_COMMENT = "unstick_comment"
    }
}
