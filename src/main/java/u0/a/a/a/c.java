/*
 * Holds constant a = 0 and, unlike a, has a constructor that does not throw.
 */
package u0.a.a.a;

public class c {
    public static final int a = 0;

    static {
        c.class.getName().replace('.', '/');
    }
}
