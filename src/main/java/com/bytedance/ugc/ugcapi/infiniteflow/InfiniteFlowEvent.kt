package com.bytedance.ugc.ugcapi.infiniteflow

/**
 * 无限流事件
 */
class InfiniteFlowEvent
