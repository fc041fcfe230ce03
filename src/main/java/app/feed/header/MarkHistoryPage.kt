package app.feed.header

import cn.lorrarex.android.toolkit.router.PageInfo

/** True when this page or one it was opened from is the mark-history list (MainActivity names it so). */
fun PageInfo.isMarkHistoryPage(): Boolean = name == "mark_history_list" || parent?.isMarkHistoryPage() == true
