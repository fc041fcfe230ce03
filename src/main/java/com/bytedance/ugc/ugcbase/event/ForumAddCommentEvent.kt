/*
 * Mutable event holding an id plus related concern id, title and schema.
 */
package com.bytedance.ugc.ugcbase.event

data class ForumAddCommentEvent(
    public var id: Long = 0,

    // 关联的 话题ID
    public var relatedConcernId: Long = 0,
    public var relatedConcernTitle: String? = null,
    public var relatedConcernSchema: String? = null,
)
