/*
 * Holds constant a = 0; constructing an instance throws AssertionError.
 */
package u0.a.a.a;

public final class a {
    public static final int a = 0;

    static {
        a.class.getName().replace('.', '/');
    }

    public a() {
        throw new AssertionError();
    }
}
