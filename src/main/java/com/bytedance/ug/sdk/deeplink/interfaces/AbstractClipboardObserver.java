package com.bytedance.ug.sdk.deeplink.interfaces;

/** An observer of clipboard text; observers are ordered by priority and kept one per class. */
public abstract class AbstractClipboardObserver {

    public String getClassName() {
        return getClass().getName();
    }

    public abstract int getPriority();
}
