/*
 * Holds one ITiktokStateChangeListener for the whole process as a lazily created singleton.
 * register stores the listener behind a weak reference, and get hands it out once and then clears
 * it.
 */
package com.bytedance.tiktok.base.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener;

import java.lang.ref.WeakReference;

public class TiktokStateManager {

    /**
     * A weak reference, so holding the listener here does not keep it alive, and get can return
     * null once it has been collected.
     */
    private WeakReference<ITiktokStateChangeListener> mRef;

    private static volatile TiktokStateManager sInstance;

    private TiktokStateManager() {
    }

    @NonNull
    public static TiktokStateManager getInstance() {
        // Double-checked locking, with sInstance marked volatile so other threads see the fully
        // built instance.
        if (sInstance == null) {
            synchronized (TiktokStateManager.class) {
                if (sInstance == null) {
                    sInstance = new TiktokStateManager();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public ITiktokStateChangeListener get() {
        WeakReference<ITiktokStateChangeListener> ref = mRef;
        ITiktokStateChangeListener listener = null;
        if (ref != null) {
            listener = ref.get();
            // Clears the reference, so a second get returns null until register is called again.
            mRef = null;
        }
        return listener;
    }

    public void register(@NonNull ITiktokStateChangeListener listener) {
        // Replaces any listener registered before.
        mRef = new WeakReference<>(listener);
    }
}
