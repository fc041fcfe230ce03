/*
 * Shared no-op j: m() returns 0 and l() does nothing.
 */
package t0.b.k2;

import org.jetbrains.annotations.NotNull;

public final class g implements j {
    @NotNull
    public static final g a = new g();

    @Override // t0.b.k2.j
    public int m() {
        return 0;
    }

    @Override // t0.b.k2.j
    public void l() {
    }
}
