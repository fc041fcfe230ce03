// Stand-in for the vendor's app context service: facts about the running app (the application implements it).
package com.bytedance.services.app.common.context.api;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface AppCommonContext extends IService {
    Context getContext();

    String getChannel();

    int getAid();

    String getVersion();

    int getVersionCode();

    default boolean isAppForeground() {
        return false;
    }
}
