// Stand-in for the vendor's common SDK: a callback registered with CallbackCenter.
package com.ss.android.common.callback;

public interface SSCallback {
    Object onCallback(Object... args);
}
