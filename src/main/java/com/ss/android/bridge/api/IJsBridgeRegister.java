/*
 * Service for setting up the JS bridge, resolving a bridge context to its URI, and deciding
 * whether a URL may use the bridge.
 */
package com.ss.android.bridge.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import deps.platform.bridge.core.CommentItemLayout;

public interface IJsBridgeRegister extends IService {
    @Deprecated
    void register();

    @Deprecated
    void initJsBridgeSDK();

    void initJsIndexInitializer();

    String getUri(IBridgeContext obj);

    boolean auth(String url, CommentItemLayout holder);
}
