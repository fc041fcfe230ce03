/*
 * Provides a view of feature switches and numeric options for short-video feed, detail and music
 * collection screens. Every member is a query, except setMusicCollectionStyle, which pairs with
 * getMusicCollectionStyle.
 */
package com.bytedance.services.tiktok.api;

public interface ITiktokSettings {
    boolean enablePlogAnimationOptimise();

    boolean enableShortVideoJsonOpt();

    int getDetailNavProfileFlag();

    int getDetailSwipeUpOption();

    int getDetailVideoCacheConfig();

    int getFeedPreLoadMoreStyle();

    String getMusicCollectionShootButtonText();

    int getMusicCollectionStyle();

    int getOverDueGap();

    String getSmallShortCategory();

    boolean isClickShortVideoEnterSmallDetail();

    boolean isMinimalismAbtest();

    boolean isShortVideoNorteMexEnabled();

    boolean isShowSearchIconInDetail();

    boolean isSmallShortFullscreenEnabled();

    boolean isTikTokInsertVideoToSystemDir();

    boolean isTikTokSupportAddWaterMark();

    void setMusicCollectionStyle(int style);

    boolean smallVideo21HasPlayIcon();

    boolean smallVideo21HasTitle();

    int smallVideoImpressPercent();
}
