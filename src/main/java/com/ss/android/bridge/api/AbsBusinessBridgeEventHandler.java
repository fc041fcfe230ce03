/*
 * No-op base implementation of the business bridge event handler: handle reports every event as
 * unhandled by returning false, and the lifecycle and callback methods do nothing, so subclasses
 * override only what they need.
 */
package com.ss.android.bridge.api;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AbsBusinessBridgeEventHandler implements IBusinessBridgeEventHandler{

    @Override
    public boolean handle(@NotNull String eventName, @NotNull Object param, @NotNull WebView webView) {
        return false;
    }

    @Override
    public void onHandlerDestroy(@NotNull IBusinessBridgeEventHandler handler) {

    }

    @Override
    public void removeBusinessBridgeCallback(@Nullable Class<?> callbackClass) {

    }

    @Override
    public void addBusinessBridgeCallback(@NotNull Class<?> callbackClass, @Nullable IBusinessBridgeCallback businessBridgeCallback) {

    }
}
