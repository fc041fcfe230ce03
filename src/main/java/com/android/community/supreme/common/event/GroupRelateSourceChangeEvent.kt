package com.android.community.supreme.common.event

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass

/**
 * 圈子 相关来源，批量更新事件
 */
class GroupRelateSourceChangeEvent(
    val groupId: Long,
    val action: CommonApi.ActionType,
    val changedList: List<SourceOuterClass.Source>
)
