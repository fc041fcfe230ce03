// Stand-in for the vendor's common utility SDK: a lazily made, process-wide instance.
package com.ss.android.common.util;

public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) instance = create();
            }
        }
        return instance;
    }
}
