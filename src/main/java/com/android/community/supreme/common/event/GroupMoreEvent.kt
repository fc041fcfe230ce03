/*
 * Event with an action string and an optional position string.
 */
package com.android.community.supreme.common.event

class GroupMoreEvent(val actionType: String, val position: String = "") // position代表更多弹窗的位置，若不是在其他地方弹出更多，可以不写
