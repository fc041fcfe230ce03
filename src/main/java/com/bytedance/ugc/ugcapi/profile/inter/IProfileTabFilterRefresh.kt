/*
 * Contract for fragments that take ProfileTabFilterActionEvent; ProfileTabFilterEventRegister
 * forwards events to it only while filterKey is null.
 */
package com.bytedance.ugc.ugcapi.profile.inter

import com.bytedance.ugc.ugcapi.profile.event.ProfileTabFilterActionEvent

/**
 * 需要监听千人千面Tab过滤器事件的Fragment需要实现此接口，即可接收到动作事件
 */
interface IProfileTabFilterRefresh {
    fun onTabFilterAction(event: ProfileTabFilterActionEvent)

    val filterKey: String?
}
