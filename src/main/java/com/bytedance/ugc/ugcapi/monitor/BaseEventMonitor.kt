package com.bytedance.ugc.ugcapi.monitor

/**
 * 事件监控基类
 */
abstract class BaseEventMonitor
