/*
 * Service interface, extending IService, that groups short-video operations. It offers paired
 * getters and setters for flags such as the last share channel, the debug and local test panels,
 * the network pre-check, the huoshan AB info and the performance option. It also builds the
 * small-video activity Intent, controls card preloading, and hands out the separate
 * ITiktokSettings view through getSettings.
 */
package com.bytedance.services.tiktok.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.tiktok.base.model.base.Forum;
import com.bytedance.tiktok.base.model.base.UserInfo;

import org.json.JSONObject;

public interface ITiktokService extends IService {
    void addLiveUserWithAnimation(UserInfo userInfo);

    boolean canPreFetchMainTab();

    int checkPreloadedType();

    boolean enableDetailPageUseDataLoader();

    String getHuoshanAbInfo();

    int getLastShareChannel();

    boolean getMediaMakerItemClickedBefore(int item);

    JSONObject getPublisherConfig();

    boolean getRefactorTikTokPreCheckNet();

    ITiktokSettings getSettings();

    Forum getShortVideoForum(CellRef cellRef);

    /**
     * The getter returns an int, while its counterpart updateShortVideoPerformanceOpt takes a
     * boolean.
     */
    int getShortVideoPerformanceOpt();

    Intent getSmallVideoActivityIntent(Context context, Uri uri, Bundle bundle);

    boolean isCardPreloadEnable();

    boolean isOpenLocalTestPanel();

    boolean isOpenVideoDebugPanel();

    boolean isSearchBarShow();

    boolean isTiktokPartyHashTagEnable();

    boolean isTiktokPublishedFromTop();

    int reTryType();

    void setLastShareChannel(int channel);

    void setOpenLocalTestPanel(boolean open);

    void setOpenVideoDebugPanel(boolean open);

    void setRefactorTikTokPreCheckNet(boolean enable);

    void stopCardPreloadTask();

    void updateHuoshanAbInfo(String abInfo);

    /**
     * This pairs with getMediaMakerItemClickedBefore; both are keyed by the same int item.
     */
    void updateMediaMakerItemClickedState(int item, boolean clicked);

    void updateShortVideoPerformanceOpt(boolean enable);
}
