/*
 * Holds three named s symbols, the a-wrapped LOCKED and UNLOCKED values, and a factory that
 * returns a new c.
 */
package t0.b.m2;

import t0.b.j2.s;

public final class f {
    public static final s a = new s("UNLOCK_FAIL");
    public static final s b = new s("LOCKED");
    public static final s c = new s("UNLOCKED");
    public static final a d = new a(f.b);
    public static final a e = new a(f.c);

    public static b a(boolean locked, int mask) {
        // Bit 1 of mask forces locked to false, so a(true, 1) still builds c(false).
        if ((mask & 1) != 0) {
            locked = false;
        }
        return new c(locked);
    }
}
