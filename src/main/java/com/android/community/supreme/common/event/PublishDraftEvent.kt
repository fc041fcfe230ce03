/*
 * Event for a group's draft, telling listeners whether the draft was updated, removed or neither,
 * optionally with its content.
 */
package com.android.community.supreme.common.event

import publish.content.ArticleContentBean

class PublishDraftEvent
constructor(
    val groupId: Long,
    private val draftAction: Int = DRAFT_NONE,
    val draftBean: ArticleContentBean? = null
) {

    fun isDraftUpdate(): Boolean = draftAction == DRAFT_UPDATE

    fun isDraftRemove(): Boolean = draftAction == DRAFT_REMOVE

    // Any other action value makes both checks false.
    companion object {
        const val DRAFT_NONE = 0
        const val DRAFT_UPDATE = 1
        const val DRAFT_REMOVE = 2
    }
}
