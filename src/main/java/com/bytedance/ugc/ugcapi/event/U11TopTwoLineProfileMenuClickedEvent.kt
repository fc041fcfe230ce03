/*
 * Immutable data class carrying a profile menu click's user, item, category and report fields.
 */
package com.bytedance.ugc.ugcapi.event

/**
 * Equality covers all ten properties, including itemData through its own equals.
 */
data class U11TopTwoLineProfileMenuClickedEvent(
    val userId: Long,
    val id: Long,
    val isOriginPost: Boolean,
    val isStick: Boolean,
    val itemType: Int,
    val categoryName: String?,
    val itemData: Any?,
    val hashcode: Int,
    val isQuestionPayMode: Boolean,
    val reportSource: Int
)
