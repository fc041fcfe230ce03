package com.bytedance.tiktok.base.listener;

import d.c.d1.a.model.DetailAudioInfo;
import d.c.d1.a.model.DetailMediaItem;

/**
 * @Desc: 监听模块内状态改变
 */
public interface ITiktokStateChangeListener {
    /**
     * 模块内容区域放大缩小时
     *
     * @param scale   true：放大，false：缩小
     * @param groupId 大图的groupId
     */
    void onScaleStateChanged(boolean scale, long groupId);

    /**
     * 短视频滑动后回调
     *
     * @param mediaItem 当前页面的item
     */
    void onShortVideoScrolled(DetailMediaItem mediaItem);

    /**
     * 声音共鸣: 来自短视频页面面板 -> 跳转到视频详情页 -> 用户点击返回. 退出时回调, 回退到短视频播放
     * @param detailAudioInfo
     */
    void onExit(DetailAudioInfo detailAudioInfo);

    /**
     * 上/下滑时定位
     *
     * @param groupId 原groupId
     */
    void onNeedLocation(long groupId);
}
