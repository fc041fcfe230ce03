package com.bytedance.ugc.ugcapi.business_processor

/**
 * 业务处理器
 * 实现该接口表示自定义业务处理器
 */
interface IBusinessProcessor {
}
