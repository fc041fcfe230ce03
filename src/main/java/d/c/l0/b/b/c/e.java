package d.c.l0.b.b.c;

/**
 * The settings code's cache of the current process name; null until it is resolved.
 */
public final class e {
    public static volatile String a;
}
