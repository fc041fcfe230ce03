/*
 * Same shape as PostDeleteEvent: one Long post id and nothing else.
 */
package com.android.community.supreme.common.event

class PostDeleteSuccessEvent(val postId: Long)
