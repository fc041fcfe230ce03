// Stand-in for the network kernel's base library (a Chromium base fork): a one-result callback.
package com.ttnet.org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
