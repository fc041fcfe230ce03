// Stand-in for the vendor's JS bridge SDK: the service through which the host app configures the bridge.
package com.bytedance.sdk.bridge.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.sdk.bridge.BridgeConfig;

public interface BridgeService extends IService {
    BridgeConfig initBridgeConfig();

    /** The host's lazy bridge settings (partner key, app id, device id). */
    Object initBridgeLazyConfig();

    void initBridgeSDK();

    void reportErrorInfo(String tag, String msg);
}
