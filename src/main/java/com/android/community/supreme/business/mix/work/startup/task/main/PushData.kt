package com.android.community.supreme.business.mix.work.startup.task.main

/**
 * 推送数据包装
 */
data class PushData(
    val did: String?,
    val iid: String?,
    val clientUdid: String?
)
