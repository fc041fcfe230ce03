/*
 * Sends coroutine Runnables to a t0.b.k2.a instance created once in the constructor. dispatch and
 * dispatchYield both call a.e, and each falls back to f0.h when a.e throws
 * RejectedExecutionException.
 */
package t0.b.k2;

import java.util.concurrent.RejectedExecutionException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

import t0.b.f0;
import t0.b.v0_2;

@InternalCoroutinesApi
public class c extends v0_2 {
    public final int b;
    public final int c_3;
    public final long d;
    public final String e;
    public t0.b.k2.a a_5;

    public c(int size, int maxSize, String name, int mask) {
        // Mask bits pick defaults: bit 1 takes size from l.b, bit 2 takes maxSize from l.c_3, and
        // bit 4 sets the name to DefaultDispatcher. For example, mask 5 keeps only the passed
        // maxSize.
        size = (mask & 1) != 0 ? l.b : size;
        maxSize = (mask & 2) != 0 ? l.c_3 : maxSize;
        name = (mask & 4) != 0 ? "DefaultDispatcher" : name;
        this.b = size;
        this.c_3 = maxSize;
        this.d = l.d;
        this.e = name;
        this.a_5 = new t0.b.k2.a(this.b, this.c_3, this.d, this.e);
    }

    @Override // t0.b.v0_2
    public void dispatch(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {
        try {
            t0.b.k2.a.e(this.a_5, runnable, null, false, 6);
        } catch (RejectedExecutionException unused) {
            f0.h.v(runnable);
        }
    }

    @Override // t0.b.v0_2
    public void dispatchYield(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {
        try {
            // Same call as dispatch, but with true and 2 in place of false and 6.
            t0.b.k2.a.e(this.a_5, runnable, null, true, 2);
        } catch (RejectedExecutionException unused) {
            f0.h.dispatchYield(coroutineContext, runnable);
        }
    }
}
