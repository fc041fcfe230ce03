package com.ss.android.ugc.detail.detail.ui.v2.framework.component.share

/**
 *  使用默认分享按钮行为的组件
 * */
class TikTokUnderShareComponent : AbsShareComponent() {

}
