package com.bytedance.ugc.ugcbase.event

/**
 * 通知 指定的频道页面当前已经显示了
 */
data class UgcAggListFragmentShowEvent(
    // wtt.xxx
    public val category: String? = null,

    // 是否可见
    public val isVisible: Boolean = false
)
