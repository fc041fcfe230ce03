package com.bytedance.ugc.ugcbase.event

/**
 * 跳转“互动” Tab
 **/
class DetailGoForwardTabEvent {
  // 暂无扩展参数
}
