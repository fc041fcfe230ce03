/*
 * Event that carries only a post id as a Long.
 */
package com.android.community.supreme.common.event

class PostDeleteEvent(val postId: Long)
