package com.bytedance.article.common.model.feed;

/**
 * Some notes for client UI design: <br/>
 * following video feeds and quality board feeds should not be shown here.<br/>
 */
public enum CtrlFlag {

    /**
     * 是否在VideoTab中
     */
    onVideoTab,
    /**
     * 是否在视频tab中的热点子tab(originalvideo+quality feed)
     */
    onHotSoonVideoTab,
    /**
     * 热点视频流的首条(Prefix) 决定紧挨着的两个flag的含义
     */
    onTopHotSoon,
    /**
     * onTopAweme and onMoreShortVideo are the two flags right after onTopHotSoon that its note
     * ties to it. Inserting a constant between them breaks that pairing and shifts ordinals.
     */
    onTopAweme,
    onMoreShortVideo,
    onMoreShortVideoFocus,
    onMoreShortVideoVideo,
    needFilterShortVideoAd,
    onMoreShortVideoFocusDraw,
    onMoreShortVideoHistory,
    onMoreShortVideoPush,
    onMoreShortVideoSearch,
    onMoreShortVideoProfile,
    onMoreShortVideoVerticalCategory,
    onMoreGameShortVideo,
    onImmerseVideoCategory,
    onOpenInnerFeedCategory,//开放内部投放广告
}
