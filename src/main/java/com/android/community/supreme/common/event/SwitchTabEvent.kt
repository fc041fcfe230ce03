package com.android.community.supreme.common.event

/**
 * Asks the main screen to select the bottom tab named tabName ("识区", "推荐", "点亮"; an empty name
 * selects none). With isToMainTab only the bar index changes.
 */
class SwitchTabEvent(val tabName: String, val isToMainTab: Boolean = false)
