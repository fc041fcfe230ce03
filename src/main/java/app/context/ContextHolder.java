/*
 * Holds a Context in a static weak reference; getContext returns null until contextRef is set, or
 * once the Context has been collected.
 */
package app.context;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * 持有 Context 弱引用的类
 */
public final class ContextHolder {

    public static WeakReference<Context> contextRef = new WeakReference<>(null);

    @Nullable
    public static Context getContext() {
        return contextRef.get();
    }
}
