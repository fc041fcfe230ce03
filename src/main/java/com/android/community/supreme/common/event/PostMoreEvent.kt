/*
 * Event that carries a single action string and no other data.
 */
package com.android.community.supreme.common.event

class PostMoreEvent(val actionType: String)
