/*
 * Entry points for sharing a Media item from a small-video detail screen. Callers can trigger the
 * bottom share button (which takes a Runnable callback), open the more panel with a DetailParams
 * config, or share straight to a ShareChannel. A listener can be registered for the panel, and
 * getDialogIsShowing lets callers check whether a dialog is up.
 */
package com.bytedance.services.tiktok.api.share;

import android.app.Activity;

import com.ss.android.ugc.detail.detail.model.Media;

import app.detail.control.DetailParams;
import d.c.d1.a.model.ShareChannel;

import org.json.JSONObject;

public interface ISmallVideoDetailShare {
    boolean getDialogIsShowing();

    void onClickBottomShare(Activity activity, String source, Media media, JSONObject extraParams, Runnable callback);

    void onClickMoreShare(Activity activity, String source, DetailParams panelConfig, Media media, JSONObject extraParams);

    void setSharePanelListener(ISharePanelListener listener);

    void share(Activity activity, Media media, ShareChannel shareContent, JSONObject extraParams);
}
