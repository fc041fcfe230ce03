package com.android.community.supreme.common.event

/**
 * 圈子任务完成事件
 * @param groupId 圈子id
 * @param taskType 任务类型
 * @param extra 扩展数据
 */
class GroupTaskFinishEvent(val groupId: Long, val taskType: Int, val extra: Any? = null)
