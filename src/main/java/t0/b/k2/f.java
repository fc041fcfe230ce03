/*
 * Shared h whose a() returns System.nanoTime(), a monotonic nanosecond reading.
 */
package t0.b.k2;

import org.jetbrains.annotations.NotNull;

public final class f extends h {
    @NotNull
    public static final f a = new f();

    @Override // t0.b.k2.h
    public long a() {
        return System.nanoTime();
    }
}
