package com.bytedance.ugc.ugcapi.infiniteflow

/**
 * Handed to InfiniteFlowAttachService when an infinite flow is attached to a list.
 */
interface IInfiniteFlowAttachCallback
