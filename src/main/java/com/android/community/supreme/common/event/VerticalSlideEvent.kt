/*
 * Event carrying only a group id, with no other payload.
 */
package com.android.community.supreme.common.event

class VerticalSlideEvent(val groupId: Long)
