/*
 * Service contract through which bridge code gets storage, checks caller identity per platform,
 * registers handlers tied to a lifecycle, dispatches JS events to a web view, and builds platform,
 * handler and page modules.
 */
package com.ss.android.bridge.api;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.bridge.api.util.IBridgeStorageManager;

import org.jetbrains.annotations.NotNull;

public interface BridgeDepend extends IService {
    /**
     * Platform codes passed as the platform argument to isSafeIdentification and
     * createPlatformModule.
     */
    int PLATFORM_WEB = 0;
    int PLATFORM_RN = 1;
    int PLATFORM_LYNX = 2;
    /**
     * Exact string that LynxBridgeAuthFilter compares URLs against.
     */
    String LYNX_SCHEMA = "sslocal://lynx_bridge";

    IBridgeStorageManager getStorageManager();

    boolean isSafeIdentification(Object obj, int platform);

    void registerHandlerWithLifecycle(LifecycleBusinessBridgeHandler handler, Lifecycle lifecycle);

    void unregisterHandlerWithLifecycle(LifecycleBusinessBridgeHandler handler);

    void registerJsHandlerWithLifecycle(IBusinessBridgeEventHandler handler, Lifecycle lifecycle);

    void handleJsEvent(String eventName, Object param, WebView webView);

    void removeBusinessHandler(@NotNull LifecycleBusinessBridgeHandler handler);

    <T> T createPlatformModule(Class<T> moduleClazz, int platform);

    <H extends IBridgeHandler> H createBridgeHandler(Class<H> handlerClazz) throws BridgeModuleException;

    <T> T createCommonPageModule(Class<T> moduleClazz) throws BridgeModuleException;
}
