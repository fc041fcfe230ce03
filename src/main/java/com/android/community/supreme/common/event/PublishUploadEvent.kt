/*
 * Event reporting a group's publish upload: its state, progress, retry flag and resulting post,
 * where each check method reads only the state.
 */
package com.android.community.supreme.common.event

import com.android.community.supreme.generated.Feed

import app.publish.state.PublishState

open class PublishUploadEvent
constructor(

    val groupId: Long,
    val state: PublishState,
    val progress :Int=0,
    val isRetry: Boolean = false,
    val result: Feed.Post? = null) {

    fun isUploadStart(): Boolean {
        return state.value == 0
    }

    fun isUploadComplete(): Boolean {
        return state.value == 2
    }

    fun isUploadFail(): Boolean {
        return state.isPublished()
    }

    fun isUploading(): Boolean {
        return state.isDraft()
    }
}
