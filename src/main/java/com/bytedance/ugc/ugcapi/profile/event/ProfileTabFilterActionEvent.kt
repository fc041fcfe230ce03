package com.bytedance.ugc.ugcapi.profile.event

/**
 * tab用以刷新数据的事件
 */
class ProfileTabFilterActionEvent
