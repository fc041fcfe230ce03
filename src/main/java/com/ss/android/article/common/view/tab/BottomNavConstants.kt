/*
 * String keys identifying the bottom navigation tabs, plus fixed positions of the stream and video
 * tabs.
 */
package com.ss.android.article.common.view.tab

// tab的key
const val TAB_DEFAULT = "tab_default"
const val TAB_STREAM = "tab_stream"
const val TAB_VIDEO = "tab_video"
const val TAB_NOVEL = "tab_novel"
const val TAB_TASK = "tab_task"
const val TAB_MINE = "tab_mine"
const val TAB_CUSTOM = "tab_custom"
const val TAB_HUOSHAN = "tab_huoshan"
const val TAB_GAME = "tab_game"
const val TAB_LOCAL = "tab_local"
/**
 * The long-video key's string differs from the constant's name.
 */
const val TAB_LONG_VIDEO = "tab_cinemanew"

// TabStream的位置
const val TAB_POS_STREAM = 0

const val TAB_POS_VIDEO = 1
