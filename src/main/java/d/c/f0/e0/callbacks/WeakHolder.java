/*
 * Base class that holds its value through a weak reference in ref, so the value can still be
 * collected.
 */
package d.c.f0.e0.callbacks;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public abstract class WeakHolder<T> {
    @Nullable
    public WeakReference<T> ref;

    public WeakHolder(T t) {
        this.ref = new WeakReference<>(t);
    }
}
