// Stand-in for the vendor's common SDK: the app identity facts the SDKs read from the application.
package com.ss.android.common;

import android.content.Context;

public interface AppContext {
    Context getContext();

    String getAppName();

    String getStringAppName();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    String getManifestVersion();

    int getManifestVersionCode();

    String getChannel();

    String getTweakedChannel();

    String getFeedbackAppKey();

    int getAid();

    String getAbVersion();

    String getAbClient();

    String getAbGroup();

    String getAbFeature();

    long getAbFlag();

    // Android 14's Context.getDeviceId() returns int, so the device id is read through getDeviceId_2.
    default String getDeviceId_2() {
        return null;
    }

    default String getReleaseBuild() {
        return "";
    }

    default String getSdkAppId() {
        return "";
    }
}
