package com.ss.android.download.api.download;

import org.json.JSONObject;

/**
 * The event labels, tags and extras that a download button reports with.
 */
public interface DownloadEventConfig {
    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int downloadScene);

    boolean isEnableClickEvent();

    String getClickButtonTag();

    String getClickItemTag();

    String getRefer();

    void setRefer(String refer);

    Object getExtraEventObject();

    JSONObject getParamsJson();

    JSONObject getExtraJson();

    String getClickLabel();

    String getClickContinueLabel();

    String getClickPauseLabel();

    String getClickStartLabel();

    String getStorageDenyLabel();

    String getClickInstallLabel();
}
